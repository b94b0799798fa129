/*
 * Checks the dashboard's news tab. After tab 4 is selected, the page fragment tagged "f4" shows
 * the status texts in the stored French, a refresh picks up values changed with StandIn.setStatus,
 * and the notifications switch subscribes to and unsubscribes from a messaging topic. pull fakes a
 * finger drag so the SwipeRefreshLayout starts refreshing, and listenerOf reads its private
 * listener so the test can run the refresh itself. StandIn.reset runs after the test.
 */
package app.community;

import static com.pririnex.educational.career.activities.Dashboards.await;
import static com.pririnex.educational.career.activities.Dashboards.idle;
import static com.pririnex.educational.career.activities.Dashboards.onboarded;
import static com.pririnex.educational.career.activities.Dashboards.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;

import app.util.AppPreferences;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** J7: the news tab of the dashboard, from the stand-in's status.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class NewsFragmentTest {

    @After
    public void reset() {
        StandIn.reset();
    }

    /**
     * Reads a TextView's text by id; a view of another type throws ClassCastException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A finger pulls the page down from its top. */
    private static void pull(View view) {
        // All events share the down time t, and event times grow with y so the drag lasts one
        // second.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag starts at y 10 in the middle of the width, near the top of the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // There are thirty moves, at y 30, 60 and so on up to 900, each 30 px lower, so the drag
        // covers 890 px from the down point.
        for (int y = 30; y <= 900; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event at y 900 and time t + 1000 ends the gesture where the last move left it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
    }

    private static Object listenerOf(SwipeRefreshLayout swipe) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            return f.get(swipe);
        } catch (ReflectiveOperationException e) {
            // A missing or blocked field fails the test with the cause attached.
            throw new AssertionError(e);
        }
    }

    @Test
    public void statusInTheStoredLanguageRefreshAndNotificationsSwitch() {
        AppPreferences prefs = onboarded("fr", "student", "secondary");
        // POST_NOTIFICATIONS is granted before the dashboard opens, for the switch checked at the
        // end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        DashboardActivity d = open();
        d.binding.tabLayout.getTabAt(4).select();
        View page = d.getSupportFragmentManager().findFragmentByTag("f4").requireView();
        // The values are read only once the loading view is GONE.
        await(() -> page.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals("Statut de Massar", text(page, R.id.titleText));
        assertEquals("Le service fonctionne normalement", text(page, R.id.subtitleText));
        // The online count is only checked to be a number from 1200 to 1800, not an exact value.
        int online = Integer.parseInt(text(page, R.id.valueText));
        assertTrue(online >= 1200 && online <= 1800);
        assertEquals("utilisateurs connectés", text(page, R.id.valueSubtitleText));
        // The update button stays GONE with the version the status first gives.
        assertEquals(View.GONE, page.findViewById(R.id.updateButton).getVisibility());

        // pull to refresh: a newer version allowed, opening hours instead of the online count
        StandIn.setStatus("allowed_version", 2);
        StandIn.setStatus("header_content", "opening_hours");
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
        pull(swipe);
        // The pull alone is enough to set the refreshing state.
        assertTrue(swipe.isRefreshing());
        // The spinner calls the page's listener when its view animation ends on a drawn frame,
        // and Robolectric draws no frames: the listener is called as that frame would.
        ((SwipeRefreshLayout.OnRefreshListener) listenerOf(swipe)).onRefresh();
        await(() -> text(page, R.id.valueText).equals("08:00 - 20:00"));
        // Refreshing is turned off once the new status is shown.
        assertFalse(swipe.isRefreshing());
        assertEquals("Heures d'ouverture", text(page, R.id.valueSubtitleText));
        assertEquals(View.VISIBLE, page.findViewById(R.id.updateButton).getVisibility());
        // The update button opens this app's store page.
        page.findViewById(R.id.updateButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.pririnex.educational.career",
                shadowOf(d).getNextStartedActivity().getDataString());

        // the switch subscribes to the status topic, then unsubscribes
        View toggle = page.findViewById(R.id.notificationsSwitch);
        toggle.performClick();
        // idle(500) after each tap lets the subscription and the toast finish before they are
        // checked.
        idle(500);
        assertTrue(prefs.isMassarStatusNotifications());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("MassarStatus"));
        assertEquals(d.getString(R.string.news_status_turned_on), ShadowToast.getTextOfLatestToast());
        toggle.performClick();
        idle(500);
        // A second tap reverses all three: the preference, the topic subscription and the toast.
        assertFalse(prefs.isMassarStatusNotifications());
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("MassarStatus"));
        assertEquals(d.getString(R.string.news_status_turned_off), ShadowToast.getTextOfLatestToast());
    }
}
