package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.pririnex.educational.career.EduCareerApplication;

import app.util.AppPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.StandIn;

/** The dashboard as a user past onboarding opens it, for the dashboard job tests (J4-J7, J22). */
public final class Dashboards {
    private Dashboards() {
    }

    /** The prefs a user has after onboarding (J2) and the launch (J1); the device is online. */
    public static AppPreferences onboarded(String locale, String type, String level) {
        // StandIn starts before anything fetches the config.
        StandIn.start();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network reports a Wi-Fi transport, so the app sees the device as online.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        AppPreferences prefs = EduCareerApplication.getAppState();
        prefs.saveLocale(locale, "MA");
        prefs.setUserType(type);
        prefs.setUserLevel(level);
        prefs.setAppVersionCode(1);
        // With isFirstUse false in "AppFiles" the launch counts as past the first use. Mode 0 is
        // MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppFiles", 0).edit().putBoolean("isFirstUse", false).apply();
        return prefs;
    }

    /** Starts the dashboard and waits until its config has been applied. */
    public static DashboardActivity open() {
        // a fresh process: no sheet of an earlier test holds the shared sheet lock
        EduCareerApplication.sheetOpen = false;
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The config arrives on another thread. After it is set, another second of idling lets the
        // UI updates posted with it run.
        await(() -> EduCareerApplication.getAppConfig() != null);
        idle(1000);
        return dashboard;
    }

    /**
     * Idles the main looper and lets the stand-in's answers (other threads) arrive until done.
     * done is asked once a round and never again after it holds, so it may take what it checks.
     */
    public static void await(BooleanSupplier done) {
        // A 20-second deadline makes a config that never arrives fail with "timed out" instead of
        // hanging.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            idle(50);
            try {
                // idle only moves the main looper's clock; the real sleep gives the threads
                // answering for StandIn time to deliver.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle(long millis) {
        // This advances Robolectric's clock and runs main-looper tasks due within millis; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Fetches the config again, as the dashboard does when the network comes back. */
    public static void networkBack(DashboardActivity dashboard) {
        // The config is cleared first so that the await below waits for a new fetch, not for the
        // config already held.
        EduCareerApplication.setAppConfig(null);
        ConnectivityManager cm = dashboard.getSystemService(ConnectivityManager.class);
        // Every registered network callback is told the network is available, as the system would
        // do.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(cm.getActiveNetwork());
        await(() -> EduCareerApplication.getAppConfig() != null);
        idle(1000);
    }
}
