package com.pririnex.educational.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;

import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.appopen.AppOpenManager;

/** J23: the app's start sets the preferences, the night mode from the stored theme, the ads and the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class EduCareerApplicationTest {
    /**
     * Robolectric has already run this application's onCreate() once before each test.
     */
    private final EduCareerApplication app = (EduCareerApplication) RuntimeEnvironment.getApplication();

    /** Earlier tests' undestroyed activities would follow the night-mode changes below (see SettingsActivityTest). */
    @Before
    public void onlyThisTestsActivities() {
        // This is a private static field of AppCompatDelegate, read by reflection, so the name
        // must match the library's.
        ReflectionHelpers.<Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
    }

    /** A start of the process with the preferences as the last run left them. */
    private void restart(String theme, boolean openAds) {
        // commit() writes before it returns, so the onCreate() below reads the new values.
        app.getSharedPreferences("AppFiles", 0).edit()
                .putString("isDarkThemeEnabled", theme).putBoolean("isUsingAppOpenAds", openAds).commit();
        app.onCreate();
    }

    private long openAdManagers() {
        // This is the private callback list of Application. Each start with the flag on adds
        // another AppOpenManager and none is removed: 1, then 1, then 2.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        return callbacks.stream().filter(c -> c instanceof AppOpenManager).count();
    }

    @Test
    public void startSetsPreferencesNightModeAdsAndTheAppOpenAd() {
        // the first start (no stored flag) enables the app-open ad
        assertEquals(1, openAdManagers());
        assertNotNull(EduCareerApplication.getAppState());
        // The first registered test device id must be this exact value.
        assertEquals("5061FD6ACE1E8E18A46375606B5EB14E", MobileAds.getRequestConfiguration().getTestDeviceIds().get(0));

        restart("true", false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, openAdManagers());

        restart("false", true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(2, openAdManagers());
        // Android keeps one SharedPreferences per name, so this checks that the app holds the
        // "AppFiles" instance.
        assertEquals(app.getSharedPreferences("AppFiles", 0), EduCareerApplication.getPreferences());

        // "System" keeps following the system after a restart, as choosing it in the settings set it
        restart("auto", false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
