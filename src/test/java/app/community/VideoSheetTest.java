/*
 * Drives the Courses tab through level, sub-level, subject and course cards, then checks four
 * things: the course opens a sheet tagged "coursePreview"; its player is handed the HLS stream of
 * that course; picking another course from the sheet's own list swaps both the title and the
 * stream; and the fullscreen button moves the player into a landscape dialog and back. The test
 * ends by dismissing the sheet and waiting for the static EduCareerApplication.sheetOpen flag to
 * clear.
 */
package app.community;

import static app.community.CoursesFragmentTest.await;
import static app.community.CoursesFragmentTest.card;
import static app.community.CoursesFragmentTest.openCourses;
import static app.community.CoursesFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J9: a course of the Courses tab opens the video sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class VideoSheetTest {

    /**
     * Reads the URI of the player's current media item. Callers first wait until
     * getCurrentMediaItem() is non-null, because it is dereferenced here without a check.
     */
    private static String streamOf(Player player) {
        return String.valueOf(player.getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void courseOpensTheSheetWhosePlayerGetsTheStream() {
        // The four clicks follow the course tree in order, and each click fills the list that the
        // next card is looked up in.
        DashboardActivity dashboard = openCourses("secondary");
        View page = CoursesFragmentTest.page(dashboard);
        card(page, R.id.levelsRecyclerView, "2nd year of bac").performClick();
        card(page, R.id.subLevelsRecyclerView, "Sciences mathématiques").performClick();
        card(page, R.id.subjectsRecyclerView, "Mathématiques").performClick();
        card(page, R.id.coursesRecyclerView, "La dérivation").performClick();

        // The sheet is added asynchronously, so the test waits for the fragment first and then for
        // its view before any widget is read.
        await(() -> dashboard.getSupportFragmentManager().findFragmentByTag("coursePreview") != null);
        VideoSheet sheet = (VideoSheet) dashboard.getSupportFragmentManager().findFragmentByTag("coursePreview");
        await(() -> sheet.getView() != null);
        View view = sheet.getView();
        assertEquals("La dérivation", ((TextView) view.findViewById(R.id.courseTitle)).getText().toString());
        // the video config from the video host names the stand-in's stream, which the player receives
        PlayerView playerView = view.findViewById(R.id.playerView);
        // Polls until there is a player and it holds an item, since streamOf would throw on a null
        // item.
        await(() -> playerView.getPlayer() != null && playerView.getPlayer().getCurrentMediaItem() != null);
        assertEquals("https://player.vimeo.com/video/700001202/hls/master.m3u8", streamOf(playerView.getPlayer()));
        // HLS cannot play here: the player reports it, and the list takes taps again
        await(() -> playerView.getPlayer().getPlayerError() != null);

        // The sheet lists the chosen subject's courses, including the one playing. The same view
        // and playerView are then polled, so the tap must update this sheet in place.
        assertEquals(List.of("Limites et continuité", "La dérivation", "Les nombres complexes"), rows(view, R.id.coursesRecyclerView));
        card(view, R.id.coursesRecyclerView, "Les nombres complexes").performClick();
        await(() -> ((TextView) view.findViewById(R.id.courseTitle)).getText().toString().equals("Les nombres complexes"));
        // The stream is checked inside the wait because the item may still be the previous
        // course's for a while after the title has changed.
        await(() -> playerView.getPlayer().getCurrentMediaItem() != null
                && streamOf(playerView.getPlayer()).equals("https://player.vimeo.com/video/700001203/hls/master.m3u8"));

        // The first tap must give landscape, a showing dialog and a player taken out of
        // main_media_frame. The second tap must restore portrait and put the same PlayerView back
        // into main_media_frame.
        View fullscreen = playerView.findViewById(R.id.exo_fullscreen);
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, dashboard.getRequestedOrientation());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(playerView.getParent() == view.findViewById(R.id.main_media_frame));
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, dashboard.getRequestedOrientation());
        assertSame(view.findViewById(R.id.main_media_frame), playerView.getParent());

        // Dismissal is asynchronous, so the test waits for the flag instead of asserting it at
        // once.
        sheet.dismiss();
        await(() -> !EduCareerApplication.sheetOpen);
    }
}
