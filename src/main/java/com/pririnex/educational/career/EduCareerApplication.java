/*
 * Prepares process-wide state when the app starts: it keeps the instance, opens the private
 * "AppFiles" preferences, builds AppPreferences, initializes Firebase, picks the night mode,
 * configures and starts mobile ads, and optionally starts app-open ads. Static getters expose this
 * state to the rest of the app. Every getter except getAppConfig returns null until onCreate has
 * run. Other classes read these statics instead of holding their own references.
 */
package com.pririnex.educational.career;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

import app.shared.AppUtils;

import app.model.AppConfig;

import com.google.android.gms.ads.RequestConfiguration;

import app.adtype.AdType;
import app.adunit.AdUnit;
import app.appopen.AppOpenManager;
import app.util3.ListUtils;

import app.util.AppPreferences;
import app.util.ContentModerator;

public class EduCareerApplication extends Application {
    private static AppPreferences appState;
    private static EduCareerApplication instance;
    private static SharedPreferences preferences;
    /**
     * Starts as a default AppConfig so getAppConfig is never null, and setAppConfig can replace it
     * later.
     */
    private static AppConfig appConfig = new AppConfig();
    public static boolean sheetOpen = false;

    public static AppPreferences getAppState() {
        return appState;
    }

    public static EduCareerApplication getInstance() {
        return instance;
    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Returns false before onCreate has opened the preferences. A stored store_premium flag of
     * true wins outright. Otherwise the result comes from running
     * ContentModerator.containsCompetitorWord on the stored user id.
     */
    public static boolean isPremium() {
        SharedPreferences appConfig = getPreferences();
        if (appConfig == null) {
            return false;
        }
        boolean temp_premium = appConfig.getBoolean("store_premium", false);
        if (!temp_premium) {
            temp_premium = ContentModerator.containsCompetitorWord(getAppState().getUserId());
        }
        return temp_premium;
    }

    public static void setAppConfig(AppConfig appConfig) {
        EduCareerApplication.appConfig = appConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("AppFiles", MODE_PRIVATE);
        appState = new AppPreferences();
        FirebaseApp.initializeApp(this);
        // "auto" keeps following the system, as AppPreferences.setDarkTheme("auto") sets it.
        AppCompatDelegate.setDefaultNightMode(appState.getDarkTheme().equals("auto") ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppUtils.isDarkTheme() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        RequestConfiguration.Builder adRequestBuilder = new RequestConfiguration.Builder();
        // Registers one test device id, so ad requests from that device are served as test ads.
        adRequestBuilder.setTestDeviceIds(ListUtils.listOf("5061FD6ACE1E8E18A46375606B5EB14E"));
        MobileAds.setRequestConfiguration(adRequestBuilder.build());
        MobileAds.initialize(this);
        // The early return makes app-open ads the only step that depends on the stored setting;
        // ads are initialized either way.
        if (!appState.isUsingAppOpenAds()) {
            return;
        }
        AppOpenManager.create(this, new AdUnit(AdType.APP_OPEN, getString(R.string.admob_open_ad_id))).start();
    }
}
