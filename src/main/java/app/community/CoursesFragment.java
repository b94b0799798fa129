/*
 * Runs a drill-down browser inside one screen that goes from levels to optional sublevels, then
 * subjects, then video courses, with a shared panel for the no-data and no-internet cases. The
 * page lives in CoursesViewModel as an observed step, and updateUi shows only the recycler for
 * that step, so navigation sets or posts a step instead of toggling views by hand. Each choice is
 * stored in the view model, which loads the next list and calls back into onSublevelsResult or
 * onCoursesResult; those post the next step and build the adapter on the main thread. Back
 * navigation fades out the current list first, then handleBackState picks the earlier step.
 * onCreateView must create the binding and view model before initFields and setupViews, which read
 * both.
 */
package app.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;

import app.adapters.CourseListAdapter;
import app.adapters.LevelListAdapter;
import app.adapters.SubjectListAdapter;
import app.adapters.VideoCourseAdapter;
import app.binding.CoursesFragmentBinding;
import app.chat.CoursesViewModel;
import app.chat.CoursesViewModel.CoursesStep;
import app.shared.AppUtils;
import app.shared.UiUtils;
import app.util.AppPreferences;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.anim.AnimUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.courses.LevelsResponse;
import app.courses.SessionModel;

public class CoursesFragment extends Fragment {

    private Activity activity;
    private CoursesViewModel viewModel;
    private AppPreferences preferences;
    /**
     * Filled by onCoursesResult and read by setupCoursesAdapter; stays null until the first
     * courses response arrives.
     */
    private List<LevelsResponse.Level> courseItems;
    /**
     * Built in initFields and given only to the courses list; the other three lists get their own
     * managers in setupRecyclerViews.
     */
    private LinearLayoutManager layoutManager = null;
    private CoursesFragmentBinding binding;

    private RecyclerView levelsRecycler;
    private RecyclerView sublevelsRecycler;
    private RecyclerView subjectsRecycler;
    private RecyclerView coursesRecycler;

    /**
     * Used as the end action after the no-data panel fades out, so the screen returns to the
     * subjects list.
     */
    private void showSubjects() {
        viewModel.setStep(CoursesStep.SUBJECTS);
    }

    /**
     * Maps the step being left to the one before it, and treats a null step as LEVELS. There is no
     * LEVELS case because goBack returns before reaching here on that page. NO_INTERNET re-sets
     * whatever step was last recorded with setCurrentStep, so the page shown before the error is
     * reloaded on screen.
     */
    private void handleBackState(CoursesViewModel.CoursesStep step) {

        if (step != null) {
            switch (step) {
                case SUBLEVELS -> {
                    viewModel.setStep(CoursesStep.LEVELS);
                }
                case SUBJECTS -> {
                    // This can be either sublevels or levels as per situation
                    Integer subLevelCount = viewModel.getSubLevelCount().getValue();
                    // A missing count counts as 1. Example: count 3 goes back to SUBLEVELS, while
                    // 0 (set by onSublevelsResult when a level has none) or 1 goes straight to
                    // LEVELS.
                    int sublevels = subLevelCount != null ? subLevelCount : 1;
                    if (sublevels > 1) {
                        viewModel.setStep(CoursesStep.SUBLEVELS);
                    } else {
                        viewModel.setStep(CoursesStep.LEVELS);
                    }
                }
                case COURSES -> {
                    viewModel.setStep(CoursesStep.SUBJECTS);
                }
                case NO_DATA -> {
                    // Fades the panel out first, then always lands on SUBJECTS, whichever load
                    // produced the empty result.
                    AnimUtils.animateVisibilityThen(binding.noInternet.getRoot(), false, this::showSubjects);
                }
                case NO_INTERNET -> viewModel.setStep(viewModel.getCurrentStep());
            }
        } else {
            viewModel.setStep(CoursesStep.LEVELS);
        }
    }

    /**
     * Callback given to viewModel.loadCourses. A null response only posts NO_DATA and builds no
     * adapter. The adapter is set through runOnMainThread, so this can be called from a background
     * callback. Only the COURSES step is recorded as current, so an error page reached after an
     * empty result restores the earlier recorded page.
     */
    void onCoursesResult(LevelsResponse response) {
        if (response == null) {
            viewModel.postStep(CoursesStep.NO_DATA);
            return;
        }

        Integer count = response.getCount();
        courseItems = response.getItems();
        // A zero count shows the no-data panel, but the adapter below is still rebuilt from
        // whatever items came back.
        if (count == 0) {
            viewModel.postStep(CoursesStep.NO_DATA);
        } else {
            CoursesStep step = CoursesStep.COURSES;
            viewModel.postStep(step);
            viewModel.setCurrentStep(step);
        }
        AppUtils.runOnMainThread(this::setupCoursesAdapter);
    }


    /**
     * Each click passes the chosen id together with this same session, so the subjects shown next
     * come from the response that held the sublevels and no new request is made. The list is then
     * scrolled to the sublevel saved in preferences.
     */
    private void setupSublevelsAdapter(List sublevelsItems,
                                       SessionModel session
    ) {
        sublevelsRecycler.setAdapter(
                new CourseListAdapter(
                        sublevelsItems,
                        activity,
                        (id) -> onSublevelSelected(session, id)
                )
        );
        // Example: saved id "b" with ids [a, b, c] gives 1; no match gives 0.
        int indexOfSelection = findSelectedSublevelIndex(sublevelsItems);
        sublevelsRecycler.scrollToPosition(indexOfSelection);
    }


    /**
     * Records SUBLEVELS as current as well as posting it, so a later NO_INTERNET back restores
     * this page.
     */
    private void showSublevelsPage() {
        CoursesStep step = CoursesStep.SUBLEVELS;

        viewModel.postStep(step);
        viewModel.setCurrentStep(step);
    }

    /**
     * Linear scan using Objects.equals, so a null saved id only matches an item whose id is also
     * null. Any exception while reading, such as a null list, is swallowed and gives index 0, the
     * same as no match.
     */
    private int findSelectedSublevelIndex(List<SessionModel.Sublevel> sublevels) {
        try {
            String selectedSubLevel = preferences.getLastSelectedSublevelId();
            for (int i = 0; i < sublevels.size(); i++) {
                String currentId = sublevels.get(i).getId();
                boolean matched = Objects.equals(currentId, selectedSubLevel);
                if (matched) return i;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Same lookup as findSelectedSublevelIndex, but against the saved subject id; it returns 0
     * when nothing matches or reading fails.
     */
    private int findSelectedSubjectIndex(List<SessionModel.Subject> subjects) {
        try {
            String selected = preferences.getLastSelectedSubjectId();
            for (int i = 0; i < subjects.size(); i++) {
                String currentId = subjects.get(i).getId();
                boolean matched = Objects.equals(currentId, selected);
                if (matched) return i;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Records the sublevel in the view model, then shows the subjects already held in the session.
     */
    private void onSublevelSelected(SessionModel sessionData, String sublevelId) {
        viewModel.setSubLevel(sublevelId);
        loadSubjects(sessionData);
    }

    /**
     * Callback from viewModel.loadSubjects after a level is chosen. A null sublevel list means the
     * level has none. In that case the sublevel is cleared to "", the count is set to 0, and the
     * screen goes straight to subjects, so back from subjects returns to LEVELS.
     */
    void onSublevelsResult(SessionModel response) {
        if (response == null) {
            viewModel.postStep(CoursesStep.NO_DATA);
            return;
        }

        List sublevels = response.getSublevels();

        if (sublevels == null) {
            viewModel.setSubLevel("");
            viewModel.setSubLevelCount(0);
            loadSubjects(response);
            return;
        }

        // Stores the count that handleBackState reads. With exactly one sublevel this page is
        // still shown, but back from subjects skips it, because 1 is not greater than 1.
        viewModel.setSubLevelCount(response.getSublevels().size());

        // Fades out the list for the current step before posting SUBLEVELS; the adapter is
        // installed in parallel on the main thread.
        AnimUtils.animateVisibilityThen(getCurrentRecyclerView(), false, this::showSublevelsPage);
        AppUtils.runOnMainThread(() -> setupSublevelsAdapter(sublevels, response));
    }

    /**
     * Records SUBJECTS as current so a NO_INTERNET back returns to the subject list.
     */
    private void showSubjectsPage() {
        CoursesStep step = CoursesStep.SUBJECTS;
        viewModel.postStep(step);
        viewModel.setCurrentStep(step);
    }
    private void setupSubjectsAdapter(List subjectsList) {

        // Set up the adapter
        subjectsRecycler.setAdapter(
                new SubjectListAdapter(subjectsList,
                        activity,
                        (subjectId) -> {
                            // The chosen id becomes the subject key, and the courses request
                            // follows.
                            onSubjectSelected(subjectId);
                        }
                )
        );
        // Select the previously selected subject by the user
        int indexOfSelection = findSelectedSubjectIndex(subjectsList);
        // Falls back to the top when no saved subject matches.
        subjectsRecycler.scrollToPosition(indexOfSelection);
    }

    /**
     * Only stores the key, hides the list and starts the request; the page changes when
     * onCoursesResult posts a step.
     */
    private void onSubjectSelected(String subjectId) {
        viewModel.setSubjectKey(subjectId);
        AnimUtils.animateVisibility(getCurrentRecyclerView(), false);
        loadCourses();
    }

    /**
     * The fade targets whichever list the current step shows, which is levels when there are no
     * sublevels and sublevels otherwise, before the step switches to SUBJECTS.
     */
    private void loadSubjects(SessionModel nextSession) {
        AnimUtils.animateVisibilityThen(getCurrentRecyclerView(), false, this::showSubjectsPage);
        final var subjects = nextSession.getSubjects();
        AppUtils.runOnMainThread(() -> setupSubjectsAdapter(subjects));
    }

    /**
     * Records LEVELS as current before requesting, so it is the page a NO_INTERNET back restores
     * until a later page is recorded.
     */
    private void selectLevel(int position) {
        viewModel.setLevel(position);
        viewModel.setCurrentStep(CoursesStep.LEVELS);
        // The result goes to onSublevelsResult, which decides between the sublevel page and the
        // subject page.
        viewModel.loadSubjects(this::onSublevelsResult);
    }

    private void loadCourses() {
        viewModel.loadCourses(this::onCoursesResult);
    }

    private void initFields() {

        this.activity = requireActivity();
        // Needs the host to be DashboardActivity, since the preferences object is taken from it.
        this.preferences = getDashboard().appPreferences;
        this.layoutManager = new LinearLayoutManager(requireActivity());
    }

    private void setupRecyclerViews() {
        levelsRecycler = binding.levelsRecyclerView;
        sublevelsRecycler = binding.subLevelsRecyclerView;
        subjectsRecycler = binding.subjectsRecyclerView;
        coursesRecycler = binding.coursesRecyclerView;

        levelsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        sublevelsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        subjectsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The courses list uses the layoutManager field built in initFields instead of a fresh
        // one.
        coursesRecycler.setLayoutManager(layoutManager);

        OverScrollDecoratorHelper.setUpOverScroll(levelsRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(sublevelsRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(subjectsRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(coursesRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    /**
     * The recycler fields are assigned before observeState, because updateUi reads all four of
     * them on every step change.
     */
    private void setupViews() {
        setupRecyclerViews();
        observeState();
        // Keeps size changes inside the panel from also animating its parent layouts.
        binding.noInternet.contentLayout.getLayoutTransition().setAnimateParentHierarchy(false);

        // The set of levels shown depends on the user level stored in preferences; see
        // buildLevelItems.
        var levelItems = buildLevelItems(preferences.getUserLevel());
        levelsRecycler.setAdapter(
                new LevelListAdapter(
                        levelItems, activity,
                        this::onLevelClicked
                )
        );

        // The no-internet panel button runs onPanelActionClicked and the header back button runs
        // onBackButtonClicked; both end in goBack for the error steps.
        binding.noInternet.actionButton.setOnClickListener(this::onPanelActionClicked);
        // The header back button has the same effect as a system back on any page but LEVELS.
        binding.backButton.setOnClickListener(this::onBackButtonClicked);
    }

    private DashboardActivity getDashboard() {
        return (DashboardActivity) requireActivity();
    }

    /**
     * Returns the list to fade for the current step; NO_DATA, NO_INTERNET and a null step all fall
     * back to the levels list.
     */
    private RecyclerView getCurrentRecyclerView() {
        CoursesViewModel.CoursesStep step = viewModel.getStep().getValue();
        new StringBuilder().append("Current RecyclerView from state: ").append(step);

        if (step != null) {
            switch (step) {
                case LEVELS -> {
                    return levelsRecycler;
                }
                case SUBLEVELS -> {
                    return sublevelsRecycler;
                }
                case SUBJECTS -> {
                    return subjectsRecycler;
                }
                case COURSES -> {
                    return coursesRecycler;
                }
                default -> {
                }
            }
        }
        return levelsRecycler;
    }


    /**
     * Opens the course preview as a bottom sheet, but only while attached to an activity.
     */
    private void openCoursePreview(String videoId, String courseName) {
        if (getActivity() == null) return;

        var fm = getActivity().getSupportFragmentManager();
        // Only one preview sheet opens at a time: an existing tagged sheet or a set
        // sheetOpen flag blocks another.
        if (fm.findFragmentByTag("coursePreview") != null
                || EduCareerApplication.sheetOpen) return;
        // Set before show so that a second quick tap is blocked even before the tagged sheet can
        // be found.
        EduCareerApplication.sheetOpen = true;
        new StringBuilder().append("Selected course name: ").append(courseName).append(" | video ID: ").append(videoId);
        var args = new Bundle();
        args.putString("courseName", courseName);
        args.putString("videoId", videoId);
        // The sheet reads the course name and video id from these arguments.
        VideoSheet dialog = new VideoSheet();
        dialog.setArguments(args);
        dialog.show(fm, "coursePreview");
    }

    /**
     * Observes with the view lifecycle, so updates stop once the view is destroyed even while the
     * fragment lives on.
     */
    private void observeState() {
        viewModel.getStep().observe(getViewLifecycleOwner(), this::updateUi);
    }

    private void setupCoursesAdapter() {
        coursesRecycler.setAdapter(
                new VideoCourseAdapter(
                        courseItems,
                        true,
                        activity,
                        this::openCoursePreview
                )
        );
    }

    /**
     * Every step change starts from all four lists hidden, so at most one is visible afterwards.
     */
    private void hideAll() {
        UiUtils.setVisibleIf(levelsRecycler, false);
        UiUtils.setVisibleIf(sublevelsRecycler, false);
        UiUtils.setVisibleIf(subjectsRecycler, false);
        UiUtils.setVisibleIf(coursesRecycler, false);
    }

    /**
     * COURSES leaves the back button as SUBJECTS set it, which is visible. NO_DATA and NO_INTERNET
     * reuse one panel with different texts and hide the title. The panel button reads back or
     * retry, and onPanelActionClicked routes both to goBack.
     */
    private void updateUi(CoursesViewModel.CoursesStep step) {
        new StringBuilder().append("Current courses page: ").append(step);

        // Returns early when the fragment is detached, because getString needs a context.
        if (getContext() == null) return;

        var noInternetPanel = binding.noInternet.getRoot();
        hideAll();
        UiUtils.setVisibleIf(binding.dataRecyclers, true);
        UiUtils.setVisibleIf(noInternetPanel, false);

        switch (step) {
            case LEVELS -> {
                AnimUtils.changeTitle(
                        binding.titleHolder,
                        binding.title,
                        getString(R.string.courses_choose_level)
                );
                AnimUtils.animateVisibility(levelsRecycler, true);
                this.binding.backButton.setVisibility(View.GONE);
            }
            case SUBLEVELS -> {
                AnimUtils.changeTitle(
                        binding.titleHolder,
                        binding.title,
                        getString(R.string.courses_choose_sublevel)
                );
                AnimUtils.animateVisibility(sublevelsRecycler, true);
                this.binding.backButton.setVisibility(View.VISIBLE);
            }
            case SUBJECTS -> {
                AnimUtils.changeTitle(
                        binding.titleHolder,
                        binding.title,
                        getString(R.string.courses_choose_subject)
                );
                AnimUtils.animateVisibility(subjectsRecycler, true);
                this.binding.backButton.setVisibility(View.VISIBLE);
            }
            case COURSES -> {
                AnimUtils.changeTitle(
                        binding.titleHolder,
                        binding.title,
                        getString(R.string.courses_choose_course)
                );
                AnimUtils.animateVisibility(coursesRecycler, true);
            }
            case NO_DATA -> {
                binding.noInternet.titleText.setText(
                        getString(R.string.courses_not_available_title)
                );
                binding.noInternet.descriptionText.setText(
                        getString(R.string.courses_not_available_desc)
                );
                binding.noInternet.actionButton.setText(
                        getString(R.string.btn_back)
                );

                AnimUtils.animateVisibility(noInternetPanel, true);
                AnimUtils.animateVisibility(this.binding.titleHolder, false);
                UiUtils.setVisibleIf(this.binding.noInternet.actionButton, true);
                UiUtils.setVisibleIf(this.binding.noInternet.descriptionText, true);
            }
            case NO_INTERNET -> {
                binding.noInternet.titleText.setText(getString(R.string.msg_no_internet_short));
                binding.noInternet.descriptionText.setText(getString(R.string.msg_no_internet_desc));
                binding.noInternet.actionButton.setText(getString(R.string.btn_retry));

                AnimUtils.animateVisibility(this.binding.titleHolder, false);
                AnimUtils.animateVisibility(noInternetPanel, true);
                UiUtils.setVisibleIf(this.binding.noInternet.actionButton, true);
                UiUtils.setVisibleIf(this.binding.noInternet.descriptionText, true);
            }
        }

        // A nonzero translationX means an error page slid the title away, so it is animated back
        // for the normal pages.
        switch (step) {
            case LEVELS, SUBLEVELS, SUBJECTS, COURSES -> {
                if (binding.titleHolder.getTranslationX() != 0)
                    AnimUtils.animateVisibility(this.binding.titleHolder, true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = CoursesFragmentBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the step survives when the view is rebuilt.
        viewModel = new ViewModelProvider(this).get(CoursesViewModel.class);

        initFields();
        setupViews();
        return binding.getRoot();
    }

    /**
     * Fades out the levels list before asking for that level's sublevels.
     */
    private void onLevelClicked(int position) {
        AnimUtils.animateVisibility(getCurrentRecyclerView(), false);
        selectLevel(position);
    }

    /**
     * A null step is treated as LEVELS, where the button re-sets the same step. The error steps go
     * back, and other pages ignore the click.
     */
    private void onPanelActionClicked(View view) {
        CoursesViewModel.CoursesStep currentPage = viewModel.getStep().getValue();
        if (currentPage == null) currentPage = CoursesStep.LEVELS;

        switch (currentPage) {
            case LEVELS -> viewModel.setStep(CoursesStep.LEVELS);
            case NO_INTERNET, NO_DATA -> goBack();
            default -> {
            }
        }
    }

    private void onBackButtonClicked(View view) {
        goBack();
    }

    /** False on the first page (LEVELS), where back leaves the tab instead. */
    public boolean canGoBack() {
        return viewModel.getStep().getValue() != CoursesStep.LEVELS;
    }

    /**
     * Captures the step before the fade, so handleBackState works on the page the user tapped back
     * from, even if the step changes during the animation.
     */
    public void goBack() {
        if (viewModel.getStep().getValue() == CoursesStep.LEVELS) return;

        CoursesStep step = viewModel.getStep().getValue();
        AnimUtils.animateVisibilityThen(
                getCurrentRecyclerView(),
                false, () -> handleBackState(step)
        );
    }

    /**
     * Maps the user level to a half-open slice [from, to) of the educationalLevels array, and each
     * item's id is its index plus 1. Example: "preparatory" takes indexes 6, 7 and 8 with ids 7, 8
     * and 9, while any other value takes indexes 0 to 11. If no application instance exists, a
     * single placeholder item with id 0 is returned.
     */
    public ArrayList<Map<String, Object>> buildLevelItems(String userLevel) {
        int fromIndex;
        int toIndex;

        var app = EduCareerApplication.getInstance();
        Map<String, Object> item;
        List<String> educationalLevels;
        var arrayList = new ArrayList<Map<String, Object>>();

        if (app == null) {
            educationalLevels = Collections.singletonList(
                    getString(R.string.msg_not_available_currently)
            );
            item = new HashMap<>();
            item.put("level", educationalLevels.get(0));
            item.put("id", 0);
            arrayList.add(item);
            return arrayList;
        }
        educationalLevels =
                Arrays.asList(getResources().getStringArray(R.array.educationalLevels));

        switch (userLevel) {
            case "secondary" -> {
                fromIndex = 9;
                toIndex = 12;
            }
            case "preparatory" -> {
                fromIndex = 6;
                toIndex = 9;
            }
            case "elementary" -> {
                fromIndex = 0;
                toIndex = 6;
            }
            default -> {
                fromIndex = 0;
                toIndex = 12;
            }
        }
        for (var i = fromIndex; i < toIndex; ++i) {
            item = new HashMap<>();
            item.put("level", educationalLevels.get(i));
            item.put("id", i + 1);
            arrayList.add(item);
        }
        return arrayList;
    }

    /**
     * Package-level accessor for the last course list; null before any courses response.
     */
    List<LevelsResponse.Level> getCourseItems() {
        return courseItems;
    }

    @Override
    public void onDestroy() {
        // Clears the activity reference when the fragment is destroyed.
        activity = null;
        super.onDestroy();
    }
}
