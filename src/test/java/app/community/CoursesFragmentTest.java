/*
 * Drives the dashboard's Courses tab through Robolectric. openCourses saves a student's locale,
 * type and level, builds the DashboardActivity, selects tab 3 and waits for that page's view.
 * Every check goes through await, which pumps the main looper and sleeps in turns until a
 * condition holds, so page changes and course loads can finish. rows and card read list titles
 * only once a list is fully laid out. The dashboard and page fields are set by open and shared by
 * the helpers, and tearDown calls StandIn.reset after each test because tests change it with
 * coursesFailure.
 */
package app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;

import app.util.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** J8: the Courses tab of the dashboard, against the stand-in's courses.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CoursesFragmentTest {
    /**
     * Set by open; the helpers that read dashboard or page need open to have run first.
     */
    private DashboardActivity dashboard;
    private View page;

    /** A student's dashboard (school level as onboarding saved it) moved to the Courses tab. */
    static DashboardActivity openCourses(String level) {
        StandIn.start();
        // The preferences are written before buildActivity so the dashboard reads this locale,
        // student type and level when it is created; the level decides which levels the first page
        // lists, as the secondary and preparatory cases show.
        AppPreferences prefs = new AppPreferences();
        prefs.saveLocale("en", "US");
        prefs.setUserType("student");
        prefs.setUserLevel(level);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Selecting tab 3 only starts the page change and the fragment may not exist yet, so the
        // await below polls page until its view is non-null.
        dashboard.binding.tabLayout.getTabAt(3).select();
        await(() -> page(dashboard) != null);
        return dashboard;
    }

    static View page(DashboardActivity dashboard) {
        // The fragment is found by the tag "f3" for the pager position of the Courses tab; null
        // comes back both when it is not added yet and when it has no view.
        Fragment tab = dashboard.getSupportFragmentManager().findFragmentByTag("f3");
        return tab == null ? null : tab.getView();
    }

    static void await(BooleanSupplier done) {
        // The deadline is wall-clock time, 20 seconds from now, checked on every pass.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // Each pass advances the paused main looper by 100 ms, running the tasks and
            // animations due in that time, then sleeps 20 ms of real time so work on other threads
            // can progress; for example, a 300 ms slide is done after three passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so a condition met on the last pass
        // still passes and only a real timeout fails with this message.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The titles of a list once it is shown and laid out. */
    static List<String> rows(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        // A list counts as ready only when it is visible, not shifted by a slide (translationX 0),
        // has an adapter and has one child per item; the last part means every row is bound, which
        // holds only for lists short enough for the 360x720dp screen set in @Config.
        await(() -> list.isShown() && list.getTranslationX() == 0 && list.getAdapter() != null
                && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> out = new ArrayList<>();
        // Each row's text comes from its view with id title, in child order, which matches item
        // order once all items are laid out.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return out;
    }

    static MaterialCardView card(View page, int listId, String title) {
        // rows waits for the list first, so indexOf sees every title; for example, "2nd year of
        // bac" among the three secondary levels gives row 2.
        int row = rows(page, listId).indexOf(title);
        // A missing title fails with the title itself as the message.
        assertTrue(title, row >= 0);
        // The child at that row is the one rows just read, since the list is laid out; its
        // cardView is returned so tests can click it or read its stroke.
        return ((RecyclerView) page.findViewById(listId)).getChildAt(row).findViewById(R.id.cardView);
    }

    private void awaitTitle(int text) {
        // Waits until the first view with id title in the page shows the given string resource;
        // the tests use this header to know which step the page is on.
        await(() -> ((TextView) page.findViewById(R.id.title)).getText().toString().equals(dashboard.getString(text)));
    }

    private String panelTitle() {
        // Reads the title inside the noInternetLayout panel, which is separate from the page
        // header that awaitTitle reads.
        return ((TextView) page.findViewById(R.id.noInternetLayout).findViewById(R.id.title)).getText().toString();
    }

    private void back() {
        // Goes through the activity's OnBackPressedDispatcher as a system back press does, so the
        // page's own back callbacks receive it.
        dashboard.getOnBackPressedDispatcher().onBackPressed();
    }

    private void open(String level) {
        dashboard = openCourses(level);
        page = page(dashboard);
    }

    @After
    public void tearDown() {
        // Runs after every test so a failure set with coursesFailure does not carry into the next
        // test.
        StandIn.reset();
    }

    @Test
    public void levelTrackSubjectGiveTheCoursesAndBackStepsUp() {
        open("secondary");
        // A secondary student gets these three levels in this order.
        assertEquals(List.of("Common core", "1st year of bac", "2nd year of bac"), rows(page, R.id.levelsRecyclerView));
        // Each card click starts loading the next step; rows then waits for that step's list
        // before reading it.
        card(page, R.id.levelsRecyclerView, "2nd year of bac").performClick();
        assertEquals(List.of("Sciences physiques", "Sciences de la vie et de la terre", "Sciences mathématiques"),
                rows(page, R.id.subLevelsRecyclerView));
        awaitTitle(R.string.courses_choose_sublevel);
        card(page, R.id.subLevelsRecyclerView, "Sciences mathématiques").performClick();
        card(page, R.id.subjectsRecyclerView, "Mathématiques").performClick();
        assertEquals(List.of("Limites et continuité", "La dérivation", "Les nombres complexes"), rows(page, R.id.coursesRecyclerView));
        awaitTitle(R.string.courses_choose_course);

        back();
        awaitTitle(R.string.courses_choose_subject);
        // Back from the courses step shows the subjects again, with the chosen subject's card at
        // stroke 7.
        assertEquals(7, card(page, R.id.subjectsRecyclerView, "Mathématiques").getStrokeWidth());
        back();
        awaitTitle(R.string.courses_choose_sublevel);
        // the last track is remembered
        assertEquals(7, card(page, R.id.subLevelsRecyclerView, "Sciences mathématiques").getStrokeWidth());
        // Unselected cards keep stroke 3, so the stroke width is what marks the selection.
        assertEquals(3, card(page, R.id.subLevelsRecyclerView, "Sciences physiques").getStrokeWidth());
        back();
        awaitTitle(R.string.courses_choose_level);
        // on the first page back leaves the tab
        back();
        // Back on the levels step leaves the Courses tab, and the pager moves from item 3 to item
        // 2.
        await(() -> dashboard.binding.viewpager.getCurrentItem() == 2);
    }

    @Test
    public void levelWithoutTracksSkipsThatPage() {
        open("preparatory");
        card(page, R.id.levelsRecyclerView, "Middle school, year 3").performClick();
        assertEquals(List.of("Mathématiques", "Physique-Chimie", "Sciences de la vie et de la terre", "Langue française"),
                rows(page, R.id.subjectsRecyclerView));
        awaitTitle(R.string.courses_choose_subject);
        // A level with no tracks goes straight from levels to subjects, and the tracks list stays
        // GONE.
        assertEquals(View.GONE, page.findViewById(R.id.subLevelsRecyclerView).getVisibility());
        // The on-screen back button, not the system back, returns to levels; rows then checks that
        // the levels list is shown and laid out again.
        page.findViewById(R.id.backButton).performClick();
        awaitTitle(R.string.courses_choose_level);
        rows(page, R.id.levelsRecyclerView);
    }

    @Test
    public void subjectWithoutCoursesShowsNoData() {
        open("preparatory");
        card(page, R.id.levelsRecyclerView, "Middle school, year 3").performClick();
        card(page, R.id.subjectsRecyclerView, "Sciences de la vie et de la terre").performClick();
        View panel = page.findViewById(R.id.noInternetLayout);
        // A subject with no courses shows the panel with the not-available title instead of a
        // course list.
        await(() -> panel.isShown() && panelTitle().equals(dashboard.getString(R.string.courses_not_available_title)));
        TextView button = panel.findViewById(R.id.reconnect);
        // Here the panel's button is labelled back, and tapping it hides the panel and leaves all
        // four subjects listed.
        assertEquals(dashboard.getString(R.string.btn_back), button.getText().toString());
        button.performClick();
        await(() -> !panel.isShown());
        assertEquals(4, rows(page, R.id.subjectsRecyclerView).size());
    }

    @Test
    public void serverErrorShowsNoInternetAndRetryOrBackReturn() {
        open("secondary");
        View panel = page.findViewById(R.id.noInternetLayout);
        TextView button = panel.findViewById(R.id.reconnect);
        // coursesFailure(500) is set before the level is clicked, so the first request of the path
        // is affected; the panel then shows the short no-internet title with a retry button.
        StandIn.coursesFailure(500);
        card(page, R.id.levelsRecyclerView, "Common core").performClick();
        await(() -> panel.isShown() && panelTitle().equals(dashboard.getString(R.string.msg_no_internet_short)));
        assertEquals(dashboard.getString(R.string.btn_retry), button.getText().toString());
        button.performClick();
        // Retry hides the panel, and the header is back on the levels step.
        await(() -> !panel.isShown());
        awaitTitle(R.string.courses_choose_level);

        // After coursesFailure(0), the clicks below must load tracks and subjects again.
        StandIn.coursesFailure(0);
        card(page, R.id.levelsRecyclerView, "Common core").performClick();
        card(page, R.id.subLevelsRecyclerView, "Tronc commun scientifique").performClick();
        // The failure is set again only before the subject click, so this time the panel comes up
        // on a later step of the path.
        StandIn.coursesFailure(503);
        card(page, R.id.subjectsRecyclerView, "Mathématiques").performClick();
        await(panel::isShown);
        // back returns to the page the request left
        back();
        await(() -> !panel.isShown());
        awaitTitle(R.string.courses_choose_subject);
        // The subjects loaded before the failure are still listed, all four.
        assertEquals(4, rows(page, R.id.subjectsRecyclerView).size());
    }
}
