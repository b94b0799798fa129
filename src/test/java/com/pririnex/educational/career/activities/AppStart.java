package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pririnex.educational.career.EduCareerApplication;

import app.util.AppPreferences;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.StandIn;

/** The app's start for the job tests: MainActivity as launched, then the activities it starts. */
final class AppStart {
    private AppStart() {
    }

    /** A user past the onboarding settings (J2) launches the app: MainActivity, then the dashboard with its config. */
    static DashboardActivity dashboard(String locale, String level) {
        StandIn.start();
        // start() is called by every test. reset() puts the server back in its first state for
        // this test.
        StandIn.reset();
        // The locale and level are stored before MainActivity is built, so its start reads them.
        AppPreferences prefs = EduCareerApplication.getAppState();
        prefs.saveLocale(locale, "MA");
        prefs.setUserLevel(level);
        // MainActivity is expected to start the dashboard. Any other activity fails this cast.
        DashboardActivity dashboard = (DashboardActivity) next(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The dashboard fetches its config in the background. The extra second lets the views that
        // depend on it update.
        waitFor(() -> EduCareerApplication.getAppConfig() != null);
        idle(1000);
        return dashboard;
    }

    /** Waits for the activity the app starts from this one and starts it as the system would. */
    static Activity next(Activity from) {
        // This is an array so the lambda can keep the intent it took, since taking one removes it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(type, started[0]).setup().get();
            assertNotNull(next);
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier done) {
        Dashboards.await(done);
    }

    static void idle(long millis) {
        Dashboards.idle(millis);
    }
}
