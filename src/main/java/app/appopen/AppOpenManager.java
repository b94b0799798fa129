/*
 * Tracks when the app returns to the foreground through activity lifecycle callbacks and holds at
 * most one preloaded app-open ad. start registers the callbacks and begins the first load.
 * onActivityStarted and onActivityStopped keep a count of started activities, and showAd runs when
 * that count goes from 0 to 1. A shown ad is taken out of appOpenAd, and its dismissal triggers
 * loadAd for the next one.
 */
package app.appopen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.adunit.AdUnit;

/**
 * Keeps one app-open ad loaded and shows it each time the app comes back to the foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private final AdUnit adUnit;
    /**
     * Null while a load is running, after a failed load, and after the ad has been handed to
     * showAd.
     */
    private AppOpenAd appOpenAd;
    /**
     * Stops a second load request while one is in flight.
     */
    private boolean loading;
    /**
     * True from show until dismissal, so a second start does not show an ad over the first.
     */
    private boolean showing;
    /**
     * The number of the app's activities currently started; 0 means none is visible.
     */
    private int startedActivities;

    private AppOpenManager(Application application, AdUnit adUnit) {
        this.application = application;
        this.adUnit = adUnit;
    }

    public static AppOpenManager create(Application application, AdUnit adUnit) {
        return new AppOpenManager(application, adUnit);
    }

    /**
     * Call once per instance, because registering again would deliver every callback twice and
     * skew the count.
     */
    public void start() {
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    private void loadAd() {
        // Skips the request when a load is running or an ad is already waiting.
        if (loading || appOpenAd != null) {
            return;
        }
        loading = true;
        AppOpenAd.load(application, adUnit.getId(), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        loading = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load leaves appOpenAd null, so the next return to the
                        // foreground retries through showAd.
                        loading = false;
                    }
                });
    }

    private void showAd(Activity activity) {
        // With no ad ready, or one already on screen, a load is requested instead and nothing is
        // shown this time.
        if (showing || appOpenAd == null) {
            loadAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                showing = false;
                loadAd();
            }
        });
        showing = true;
        AppOpenAd ad = appOpenAd;
        // The field is cleared before show so the same ad is never shown twice; the dismiss
        // callback then loads its replacement.
        appOpenAd = null;
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Coming back from the background: no other activity of the app was started.
        if (startedActivities++ == 0) {
            showAd(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
