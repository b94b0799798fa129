/*
 * Holds the selection state of a course browser (level, sub-level and subject key) as LiveData,
 * and uses that state to fetch subjects and courses from a backend over HTTP. Callers set the
 * level, sub-level and subject key first, then call loadSubjects or loadCourses. Each load reads
 * the current values at call time, builds a query URL, parses the JSON reply with Gson and hands
 * the result to a callback. A network error never reaches the callback; it posts NO_INTERNET to
 * the step LiveData instead, so whatever observes step must handle that case. The set… methods
 * must run on the main thread, while postStep and setCourseCount may be called from any thread.
 */
package app.chat;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.net.HttpClient;

import java.util.function.Consumer;

import app.courses.LevelsResponse;
import app.courses.SessionModel;

public class CoursesViewModel extends ViewModel {

    private final MutableLiveData<Integer> level = new MutableLiveData<>(0);
    private final MutableLiveData<String> subLevel = new MutableLiveData<>("");
    private final MutableLiveData<Integer> subLevelCount = new MutableLiveData<>(0);

    /**
     * Unlike the other counters, this starts as null and stays null until a course reply has been
     * parsed.
     */
    private final MutableLiveData<Integer> courseCount = new MutableLiveData<>(null);

    private final MutableLiveData<String> subjectName = new MutableLiveData<>("");
    private final MutableLiveData<String> subjectKey = new MutableLiveData<>("");

    /**
     * This is a plain field, not LiveData, so writing it notifies no observers, unlike step.
     */
    private CoursesStep currentStep = null;

    private final MutableLiveData<CoursesStep> step = new MutableLiveData<>(CoursesStep.LEVELS);

    /**
     * Level, sub-level and subject key are read once when the method is called, so changes made
     * while the request is in flight do not affect it. The two strings are URL-encoded and the
     * level is appended as decimal text; for level 2, sub-level "a b" and key "x", the query is
     * level=2&subLevel=a%20b&subjectKey=x.
     */
    public void loadCourses(Consumer<LevelsResponse> onResult) {
        final HttpClient client = new HttpClient();

        Integer level = getLevel().getValue();
        String subLevel = getSubLevel().getValue();
        String subjectKey = getSubjectKey().getValue();

        Log.d("CoursesViewModel", "Loading courses of subject " + subjectKey + " with level: " + level + " and sub-level: " + subLevel);

        client.getText("https://app-backend.example/apps/educationalcareer/courses/scripts/get_courses.php?level=" + level + "&subLevel=" + Uri.encode(subLevel) + "&subjectKey=" + Uri.encode(subjectKey), new HttpClient.TextCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    LevelsResponse levelsResponse = new Gson().fromJson(response, LevelsResponse.class);

                    // getCoursesCount returns an Integer but setCourseCount takes an int, so a
                    // reply without a count fails on unboxing. That, a malformed body or a null
                    // Gson result all land in the catch below and produce onResult(null).
                    Integer coursesCount = levelsResponse.getCoursesCount();
                    setCourseCount(coursesCount);

                    Log.d("CoursesViewModel", "Received " + coursesCount + " courses.");

                    onResult.accept(levelsResponse);
                } catch (Exception e) {
                    onResult.accept(null);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("CoursesViewModel", "Request failed to respond with error: " + errorMessage);

                // The callback is not invoked on this path; the failure shows only through step,
                // which is posted so it works on whatever thread the client calls back on.
                postStep(CoursesViewModel.CoursesStep.NO_INTERNET);
            }
        });
    }

    public void loadSubjects(Consumer<SessionModel> onResult) {
        final HttpClient client = new HttpClient();

        // Only the level is sent here; the subject request does not use the sub-level or the
        // subject key.
        client.getText("https://app-backend.example/apps/educationalcareer/courses/scripts/get_subjects.php?level=" + getLevel().getValue(), new HttpClient.TextCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    SessionModel sessionModel = new Gson().fromJson(response, SessionModel.class);

                    onResult.accept(sessionModel);
                } catch (Exception e) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    // The raw reply is attached as a custom key before the exception is recorded,
                    // so the crash report carries the text that failed to parse.
                    crashlytics.setCustomKey("response", response);
                    crashlytics.recordException(e);

                    onResult.accept(null);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("CoursesViewModel", "Request failed to respond with error: " + errorMessage);

                postStep(CoursesViewModel.CoursesStep.NO_INTERNET);
            }
        });
    }

    public LiveData<String> getSubLevel() {
        return subLevel;
    }

    public CoursesStep getCurrentStep() {
        return currentStep;
    }

    public LiveData<Integer> getLevel() {
        return level;
    }

    public LiveData<CoursesStep> getStep() {
        return step;
    }

    public LiveData<Integer> getSubLevelCount() {
        return subLevelCount;
    }

    public LiveData<String> getSubjectKey() {
        return subjectKey;
    }

    /**
     * Uses postValue, so it can be called from the network callback off the main thread; observers
     * see the value later, and of several quick posts only the last may be delivered.
     */
    public void setCourseCount(int courseCount) {
        this.courseCount.postValue(courseCount);
    }

    public void postStep(CoursesStep step) {
        this.step.postValue(step);
    }

    public void setSubLevel(String subLevel) {
        this.subLevel.setValue(subLevel);
    }

    public void setCurrentStep(CoursesStep currentStep) {
        this.currentStep = currentStep;
    }

    public void setLevel(int level) {
        this.level.setValue(level);
    }

    /**
     * Unlike postStep, setValue must be called on the main thread and updates observers
     * immediately.
     */
    public void setStep(CoursesStep step) {
        this.step.setValue(step);
    }

    public void setSubLevelCount(int subLevelCount) {
        this.subLevelCount.setValue(subLevelCount);
    }

    public void setSubjectKey(String subjectKey) {
        this.subjectKey.setValue(subjectKey);
    }

    /**
     * Four browsing stages plus NO_INTERNET, which both load methods post on a network failure,
     * and NO_DATA.
     */
    public enum CoursesStep {
        LEVELS,
        SUBLEVELS,
        SUBJECTS,
        COURSES,
        NO_INTERNET,
        NO_DATA
    }
}
