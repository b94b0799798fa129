/*
 * Robolectric tests that lay out the app's list adapters in a real RecyclerView. They check row
 * text, highlight stroke widths, click callbacks and what each click saves in preferences. Every
 * callback appends to picked, so each test ends by asserting the order of its own picks.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.courses.LevelsResponse;
import app.courses.SessionModel;
import app.model.TutorialStep;

/** The course pickers' rows (J8, J9) and the help centre's rows (J20). */
@RunWith(RobolectricTestRunner.class)
public class CourseAdaptersTest {
    private static final Gson GSON = new Gson();
    private AppCompatActivity activity;
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Forces measure and layout at 1080 by 4000 pixels, so rows are bound and present as children
     * before the assertions read them.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The row index is taken as the child index, which holds because the tall list lays out these
     * short lists from position 0.
     */
    private static MaterialCardView card(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.cardView);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void pickersHighlightTheSavedChoiceAndSaveTheNewOne() {
        List<Map<String, Object>> levels = new ArrayList<>();
        levels.add(Map.of("id", 11, "level", "1st bac"));
        levels.add(Map.of("id", 12, "level", "2nd bac"));
        RecyclerView levelList = show(new LevelListAdapter(new ArrayList<>(levels), activity, id -> picked.add("level " + id)));
        assertEquals("2nd bac", text(levelList, 1, R.id.title));
        card(levelList, 1).performClick();

        SessionModel session = GSON.fromJson("{\"sublevels\":[{\"id\":\"pc\",\"title\":\"PC\"},{\"id\":\"sm\",\"title\":\"SM\"}],"
                + "\"subjects\":[{\"id\":\"math\",\"title\":\"Maths\"},{\"id\":7,\"title\":\"Philo\"}]}", SessionModel.class);
        // This is stored before the adapter is created, so sublevel sm is drawn as the saved
        // choice.
        EduCareerApplication.getAppState().setLastSelectedSublevelId("sm");
        RecyclerView sublevels = show(new CourseListAdapter(session.getSublevels(), activity, id -> picked.add("sublevel " + id)));
        // The saved choice gets the thicker stroke: 7 for sm at row 1, and 3 for the unselected
        // row 0.
        assertEquals(3, card(sublevels, 0).getStrokeWidth());
        assertEquals(7, card(sublevels, 1).getStrokeWidth());
        card(sublevels, 0).performClick();
        assertEquals("pc", EduCareerApplication.getAppState().getLastSelectedSublevelId());

        // numeric subject ids arrive as strings
        RecyclerView subjects = show(new SubjectListAdapter(session.getSubjects(), activity, id -> picked.add("subject " + id)));
        card(subjects, 1).performClick();
        // Subject 7 arrived as a JSON number, yet the saved id is the text "7".
        assertEquals("7", EduCareerApplication.getAppState().getLastSelectedSubjectId());

        assertEquals(List.of("level 12", "sublevel pc", "subject 7"), picked);
    }

    @Test
    public void courseListSavesTheCourseAndTheSheetListWaitsForTheVideo() {
        LevelsResponse response = GSON.fromJson("{\"count\":2,\"items\":[{\"title\":\"Limites\",\"videoId\":\"700001201\"},"
                + "{\"title\":\"Dérivation\",\"videoId\":\"700001202\"}]}", LevelsResponse.class);
        // Unlike the compact list below (flag false), this list saves the clicked videoId under
        // courses_last_selected_course_id in the AppFiles preferences.
        RecyclerView courses = show(new VideoCourseAdapter(response.getItems(), true, activity, (id, title) -> picked.add(title + " " + id)));
        card(courses, 1).performClick();
        assertEquals("700001202", activity.getSharedPreferences("AppFiles", 0).getString("courses_last_selected_course_id", ""));

        // the compact list in the video sheet ignores taps while a video loads
        VideoCourseAdapter compact = new VideoCourseAdapter(response.getItems(), false, activity, (id, title) -> picked.add(title + " " + id));
        RecyclerView sheet = show(compact);
        // Row 1 is highlighted because its videoId was just saved by the click on the other
        // adapter.
        assertEquals(7, card(sheet, 1).getStrokeWidth());
        card(sheet, 0).performClick();
        compact.setLoading(false);
        card(sheet, 0).performClick();

        // There are two entries: the full list's tap on row 1, and the compact tap made after
        // setLoading(false). The first compact tap added nothing.
        assertEquals(List.of("Dérivation 700001202", "Limites 700001201"), picked);
    }

    @Test
    public void tutorialRowsShowWhatEachStepHasInTheAppLanguage() {
        TutorialStep tutorial = GSON.fromJson("{\"EduCareerTutorial\":["
                + "{\"image\":\"https://appdata.example/help_center/images/step1.png\",\"isImaged\":true,\"isSubtitled\":true,\"isTitled\":true,"
                + "\"title_ar\":\"اختر\",\"title_fr\":\"Choisissez\",\"subtitle_ar\":\"من الإعدادات\",\"subtitle_fr\":\"Dans les réglages\"},"
                + "{\"image\":\"\",\"isImaged\":false,\"isSubtitled\":false,\"isTitled\":true,\"title_ar\":\"شارك\",\"title_fr\":\"Participez\"}]}",
                TutorialStep.class);
        // Stable ids must be set before the adapter is attached. The later getItemId check expects
        // 1 for row 1.
        TutorialAdapter adapter = new TutorialAdapter(tutorial.getSteps(), activity);
        adapter.setHasStableIds(true);
        RecyclerView rows = show(adapter);
        // Arabic is the default language
        assertEquals("اختر", text(rows, 0, R.id.title));
        assertEquals("من الإعدادات", text(rows, 0, R.id.subtitle));
        // Step 0 has isImaged and isSubtitled true, so its image shows; step 1 has both false, so
        // its image and subtitle are GONE.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.subtitle).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.image).getVisibility());
        assertEquals(1, adapter.getItemId(1));

        EduCareerApplication.getAppState().saveLocale("fr", "FR");
        // A new TutorialAdapter is shown after the locale change, and its rows carry the _fr
        // titles.
        rows = show(new TutorialAdapter(tutorial.getSteps(), activity));
        assertEquals("Choisissez", text(rows, 0, R.id.title));
        assertEquals("Participez", text(rows, 1, R.id.title));

        List<String> placeholders = new ArrayList<>();
        for (int i = 0; i < 10; i++) placeholders.add("p" + i);
        assertTrue(show(new PlaceholderAdapter(placeholders, activity)).getChildCount() > 0);
    }
}
