/*
 * Robolectric tests of CoursesViewModel's two callback-based loads, loadSubjects for a level and
 * loadCourses for a level, track and subject, checked against the courses data that StandIn
 * serves. The subjects and courses helpers wrap each load and wait for its first callback value,
 * which may be null, and ids flattens the answers into lists of ids for comparison. Further tests
 * cover the error paths. An HTTP error moves getStep to NO_INTERNET and never calls back. An
 * answer with status 200 that cannot be read calls back with null and leaves the step at LEVELS.
 * For these answers an AnswerProxy replaces the server's response while it is open.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.CoursesViewModel.CoursesStep;
import app.courses.LevelsResponse;
import app.courses.SessionModel;
import standin.StandIn;

/** The courses tab's requests (J8) against the stand-in's courses.json, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class CoursesViewModelTest {
    /**
     * The host whose answers AnswerProxy replaces in unreadableAnswersGiveNull.
     */
    private static final String HOST = "app-backend.example";

    /**
     * Polls the condition for up to 20 seconds, idling the main looper and sleeping 20 ms between
     * checks so that main-thread posts and callbacks can run, then fails with "timed out" if the
     * condition still does not hold; a condition that is already true skips the loop.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Runs loadSubjects and returns the first value passed to its callback, which is null when the
     * answer could not be read.
     */
    private static SessionModel subjects(CoursesViewModel vm) throws InterruptedException {
        List<SessionModel> out = new ArrayList<>();
        vm.loadSubjects(out::add);
        await(() -> !out.isEmpty());
        return out.get(0);
    }

    /**
     * Runs loadCourses with whatever level, track and subject were set last, and returns the first
     * callback value, which may be null.
     */
    private static LevelsResponse courses(CoursesViewModel vm) throws InterruptedException {
        List<LevelsResponse> out = new ArrayList<>();
        vm.loadCourses(out::add);
        await(() -> !out.isEmpty());
        return out.get(0);
    }

    /**
     * Maps each item to its id by type, keeping the order; an item that is neither a Sublevel nor
     * a Subject is cast to Level and gives its video id.
     */
    private static List<String> ids(List<? extends Object> items) {
        return items.stream().map(o -> o instanceof SessionModel.Sublevel ? ((SessionModel.Sublevel) o).getId()
                : o instanceof SessionModel.Subject ? ((SessionModel.Subject) o).getId()
                : ((LevelsResponse.Level) o).getVideoId()).collect(Collectors.toList());
    }

    @Test
    public void levelsGiveSublevelsSubjectsAndCourses() throws Exception {
        StandIn.start();
        CoursesViewModel vm = new CoursesViewModel();

        // a secondary level has tracks, and every track shares the level's subjects
        vm.setLevel(12);
        SessionModel bac = subjects(vm);
        assertEquals(List.of("pc", "svt", "sm"), ids(bac.getSublevels()));
        assertEquals(List.of("math", "pc", "svt", "philo"), ids(bac.getSubjects()));
        // Index 2 is the third track, "sm", which matches the ids asserted above.
        assertEquals("Sciences mathématiques", bac.getSublevels().get(2).getTitle());

        // the courses of level + track + subject
        vm.setSubLevel("sm");
        vm.setSubjectKey("math");
        LevelsResponse math = courses(vm);
        // The count of 3 agrees with the three ids asserted next.
        assertEquals(Integer.valueOf(3), math.getCount());
        assertEquals(List.of("700001201", "700001202", "700001203"), ids(math.getItems()));
        assertEquals("Limites et continuité", math.getItems().get(0).getTitle());

        // a middle-school level has no tracks: null, so the page is skipped; sub-level goes as ""
        vm.setLevel(9);
        SessionModel college = subjects(vm);
        // A level without tracks gives null here, not an empty list.
        assertNull(college.getSublevels());
        assertEquals(List.of("math", "pc", "svt", "fr"), ids(college.getSubjects()));
        vm.setSubLevel("");
        vm.setSubjectKey("pc");
        assertEquals(List.of("700000904"), ids(courses(vm).getItems()));

        // a subject with no course yet answers count 0 (the no-data panel)
        vm.setSubjectKey("svt");
        // A subject with no courses still gets a readable answer; its count is 0.
        assertEquals(Integer.valueOf(0), courses(vm).getCoursesCount());
        // Successful loads, including an empty one, leave the step at LEVELS.
        assertEquals(CoursesStep.LEVELS, vm.getStep().getValue());
    }

    @Test
    public void httpErrorGoesToNoInternetWithoutResult() throws Exception {
        StandIn.start();
        CoursesViewModel vm = new CoursesViewModel();
        vm.setLevel(13); // unknown level: the server answers 404
        List<Object> results = new ArrayList<>();
        vm.loadSubjects(results::add);
        // Nothing is asserted on results here; the wait ends once the failed request has set the
        // step to NO_INTERNET.
        await(() -> vm.getStep().getValue() == CoursesStep.NO_INTERNET);

        // Resetting the step first keeps the next wait from passing at once on the NO_INTERNET
        // value left by the first request.
        vm.setStep(CoursesStep.SUBJECTS);
        vm.loadCourses(results::add);
        await(() -> vm.getStep().getValue() == CoursesStep.NO_INTERNET);
        // Neither failed load called its callback.
        assertTrue(results.isEmpty());
    }

    @Test
    public void unreadableAnswersGiveNull() throws Exception {
        CoursesViewModel vm = new CoursesViewModel();
        vm.setLevel(12);
        // While the proxy is open, requests to HOST get status 200 with this body, and closing it
        // at the end of the block restores the normal answers.
        try (AnswerProxy ignored = new AnswerProxy(HOST, 200, "<html>Service Unavailable</html>")) {
            // An unreadable body gives a null result instead of an error step.
            assertNull(subjects(vm));
        }
        // a course list without its count is as bad as no JSON at all
        try (AnswerProxy ignored = new AnswerProxy(HOST, 200, "{\"items\":[{\"title\":\"x\",\"videoId\":\"1\"}]}")) {
            assertNull(courses(vm));
        }
        try (AnswerProxy ignored = new AnswerProxy(HOST, 200, "not json")) {
            assertNull(courses(vm));
        }
        // the proxy is gone: the stand-in answers again
        vm.setSubLevel("pc");
        vm.setSubjectKey("pc");
        LevelsResponse pc = courses(vm);
        assertNotNull(pc);
        assertEquals(Integer.valueOf(2), pc.getCount());
        // The three unreadable answers before this never moved the step off LEVELS.
        assertEquals(CoursesStep.LEVELS, vm.getStep().getValue());
    }
}
