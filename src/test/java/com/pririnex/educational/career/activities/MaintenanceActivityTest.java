/*
 * Checks that a config reporting the service as down sends the dashboard to the maintenance
 * screen. It also checks that the screen shows the config's title, subtitle and link button.
 * Before each test the device gets a Wi-Fi network and the preferences of a user past first use.
 * After each test StandIn is reset and every controller in opened is destroyed. fromDashboard
 * builds a dashboard and polls for its next started activity. maintenance() checks that activity
 * is MaintenanceActivity, builds it from the intent and reads its private binding by reflection.
 */
package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import app.binding.ActivityMaintenanceBinding;
import standin.StandIn;

/** J3: when the served config says the service is down, the dashboard opens the maintenance screen. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void onlineUser() {
        StandIn.start();
        // The active network is given Wi-Fi capabilities, so connectivity checks see an online
        // device.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // A stored level and locale with isFirstUse false describe a user already past onboarding.
        app.getSharedPreferences("AppFiles", 0).edit().putString("user_lvl", "secondary")
                .putString("app_locale", "fr").putBoolean("isFirstUse", false).commit();
    }

    /**
     * Every controller built is recorded here so reset() can destroy it. The test calls
     * maintenance() twice, so it records two dashboards and two maintenance screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void reset() {
        StandIn.reset();
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    /** Opens the dashboard and waits for the activity it starts next. */
    private Intent fromDashboard(Application app) throws InterruptedException {
        // The dashboard is left running here and destroyed in reset(); the poll is the same 300
        // rounds of 100 ms looper time and 50 ms sleep as the launch test.
        opened.add(Robolectric.buildActivity(DashboardActivity.class).setup());
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("the dashboard opened nothing");
    }

    private ActivityMaintenanceBinding maintenance() throws InterruptedException {
        Intent next = fromDashboard(app);
        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MaintenanceActivity> screen = Robolectric.buildActivity(MaintenanceActivity.class, next).setup();
        opened.add(screen);
        // "binding" must match the name of the activity's private field, since it is read by
        // reflection.
        return ReflectionHelpers.getField(screen.get(), "binding");
    }

    @Test
    public void serviceDownShowsTheConfigMessageAndItsLink() throws Exception {
        // These values are set before maintenance() builds the dashboard, so they are in the
        // config it receives.
        StandIn.setConfig("app_status", false);
        StandIn.setConfig("maintenanceTitle", "Travaux");
        StandIn.setConfig("maintenanceSubtitle", "Retour à 14 h.");
        StandIn.setConfig("maintenanceButtonLink", "https://vendor.example/apps/app/scripts/goto/contact.html");
        ActivityMaintenanceBinding screen = maintenance();
        assertEquals("Travaux", screen.maintenanceTitle.getText().toString());
        assertEquals("Retour à 14 h.", screen.maintenanceDescription.getText().toString());
        assertEquals(View.VISIBLE, screen.maintenanceButton.getVisibility());
        assertEquals("En savoir plus", screen.maintenanceButton.getText().toString());

        screen.maintenanceButton.performClick();
        // The tap starts an ACTION_VIEW intent whose data is exactly the configured link.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://vendor.example/apps/app/scripts/goto/contact.html", view.getDataString());

        // a config without button text: no button
        StandIn.setConfig("maintenanceButtonText", null);
        // maintenance() builds a new dashboard, which receives the changed config; with no button
        // text the button is GONE.
        assertEquals(View.GONE, maintenance().maintenanceButton.getVisibility());
    }
}
