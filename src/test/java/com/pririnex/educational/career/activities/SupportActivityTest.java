/*
 * Opens SupportActivity from a dashboard built by AppStart and checks the tutorials list it loads
 * in the stored language, and its retry page when loading fails. Tests that put the tutorials
 * resource into a failure mode through StandIn undo it in finally, so later tests load normally
 * even when the wait times out. waitForSteps waits for an adapter with at least one laid-out row,
 * then idles 2000 ms before rows are read.
 */
package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririnex.educational.career.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** J20 from the home card: tutorials.json from the stand-in, the retry page, the banner ad (stand-in: no fill). */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
    /**
     * Key that StandIn uses to make only this resource fail or answer with an error.
     */
    private static final String TUTORIALS = "appdata.example/help_center/tutorials.json";

    private static SupportActivity open(DashboardActivity dashboard) {
        // The cast fails the test with ClassCastException if this dock item starts any other
        // activity.
        dashboard.findViewById(R.id.dock6).performClick();
        return (SupportActivity) AppStart.next(dashboard);
    }

    private static void waitForSteps(SupportActivity support) {
        RecyclerView data = support.findViewById(R.id.dataRecycler);
        // An adapter alone is not enough: getChildCount counts laid-out rows, and getChildAt(0)
        // later needs one.
        AppStart.waitFor(() -> data.getAdapter() != null && data.getChildCount() > 0);
        AppStart.idle(2000);
    }

    @Test
    public void tutorialsShowInTheStoredLanguage() {
        SupportActivity support = open(AppStart.dashboard("ar", "secondary"));
        waitForSteps(support);
        RecyclerView data = support.findViewById(R.id.dataRecycler);
        assertEquals(3, data.getAdapter().getItemCount());
        // The first row's title comes from the data in the stored language "ar".
        assertEquals("اختر مستواك الدراسي", ((TextView) data.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, support.findViewById(R.id.loadingRecycler).getVisibility());
        assertEquals(View.GONE, support.findViewById(R.id.noInternetLayout).getVisibility());
        // the banner was requested; the ads stand-in never fills it, so its holder stays hidden
        assertEquals(View.GONE, support.findViewById(R.id.adHolder).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheRetryPageAndRetryLoads() {
        DashboardActivity dashboard = AppStart.dashboard("fr", "secondary");
        // Set before opening, so the very first load fails.
        StandIn.serverDown(TUTORIALS, true);
        SupportActivity support = open(dashboard);
        try {
            AppStart.waitFor(() -> support.findViewById(R.id.noInternetLayout).getVisibility() == View.VISIBLE);
        } finally {
            StandIn.serverDown(TUTORIALS, false);
        }
        RecyclerView data = support.findViewById(R.id.dataRecycler);
        // A failed load leaves the list with no adapter.
        assertEquals(null, data.getAdapter());
        support.findViewById(R.id.reconnect).performClick();
        waitForSteps(support);
        // After the retry, titles come in "fr", the language the dashboard was built with.
        assertEquals("Choisissez votre niveau", ((TextView) data.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, support.findViewById(R.id.noInternetLayout).getVisibility());
    }

    @Test
    public void anErrorPageShowsTheRetryPage() {
        DashboardActivity dashboard = AppStart.dashboard("fr", "secondary");
        // An error status rather than a dropped connection must also lead to the retry page;
        // passing 0 in finally clears it.
        StandIn.serverError(TUTORIALS, 503);
        SupportActivity support = open(dashboard);
        try {
            AppStart.waitFor(() -> support.findViewById(R.id.noInternetLayout).getVisibility() == View.VISIBLE);
        } finally {
            StandIn.serverError(TUTORIALS, 0);
        }
    }
}
