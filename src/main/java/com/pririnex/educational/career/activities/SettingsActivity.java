/*
 * Runs a five-page setup flow in a ViewPager: language, user type, school level, theme, and then a
 * media-permission page. Each choice is written through AppPreferences as soon as its card is
 * tapped. onCreate must call initViews, then startSetup, then initialize, because
 * restoreSelections and the snapshot need the card arrays and preferences. Page changes feed
 * showStep, which swaps the shared title by sliding it out and back in, and isAnimating blocks the
 * continue button while that slide runs. On leaving, a settings string taken at start is compared
 * with the current one, and a difference or a raised theme or locale flag restarts the process
 * into DashboardActivity.
 */
package com.pririnex.educational.career.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.functions.customs.CustomViewPager;

import app.anim.AnimUtils;
import app.util3.AppLanguage;
import app.base.BaseActivity;
import app.binding.ActivitySettingsBinding;
import app.dialog.DialogHelper;
import app.shared.AppUtils;
import app.shared.UiUtils;
import app.util.AppPreferences;

import java.util.Objects;

import java.util.Map;

/**
 * Every delayed step is posted through a Handler on the main looper, so each callback in this
 * class runs on the UI thread.
 */
public class SettingsActivity extends BaseActivity {

    // ================================
    // Permissions
    // ================================

    private final ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * These are parallel arrays of twelve entries filled by collectCards. Indices 0–2 are the
     * language page, 3–5 user type, 6–8 school level and 9–11 theme, so card i, label i and icon i
     * always belong to the same selector.
     */
    private MaterialCardView[] cards;
    private TextView[] labels;
    private ImageView[] icons;
    // ================================
    // Views and Bindings
    // ================================

    private ActivitySettingsBinding binding;
    private CustomViewPager viewPager;
    // ================================
    // Data and State
    // ================================

    private Vibrator vibrator;
    private DialogHelper dialogs;
    private Animation floatAnimation;
    private OnBackPressedCallback backCallback;
    /**
     * Holds the comma-joined settings string from buildStateSnapshot. It is taken in initialize
     * and replaced by the saved copy on recreation, so it reflects the settings from when the
     * screen was first opened, and finishOrRestartApp compares against it.
     */
    private String initialState;
    private boolean isAnimating = false;      // Animation guard flag.
    private boolean isLocaleChanging = false; // Language-change guard flag.
    private boolean isThemeChanging = false;  // Theme-change guard flag.
    /**
     * Gates the icon rotation loop. Only startIconRotation reads it, so clearing it in onDestroy
     * stops the loop at the start of the next cycle rather than partway through one.
     */
    private boolean isRotating = true;
    /**
     * Raw preferences file "AppFiles", used only for the isFirstUse flag in completeOnboarding.
     */
    private SharedPreferences prefs;
    private AppPreferences preferences;

    public SettingsActivity() {
        // Registered in the constructor so the launcher exists before the activity starts, which
        // the Activity Result API requires; results go to onPermissionResult.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult
        );
    }

    /**
     * Persists the level, highlights card 6 and clears 7 and 8, then advances one page, so picking
     * a level also acts as pressing continue. The other two level handlers follow the same
     * pattern.
     */
    private void onElementaryClicked(View view) {
        preferences.setUserLevel("elementary");
        setCardSelected(6, true);
        setCardSelected(7, false);
        setCardSelected(8, false);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    private void onPreparatoryClicked(View view) {
        preferences.setUserLevel("preparatory");
        setCardSelected(6, false);
        setCardSelected(7, true);
        setCardSelected(8, false);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    private void onSecondaryClicked(View view) {
        preferences.setUserLevel("secondary");
        setCardSelected(6, false);
        setCardSelected(7, false);
        setCardSelected(8, true);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * Raises isThemeChanging before the equality check, so tapping the theme already in use still
     * counts as a theme change when finishOrRestartApp decides whether to restart. Only a real
     * change writes the preference and moves the highlight to card 9.
     */
    private void onLightThemeClicked(View view) {
        isThemeChanging = true;
        if (preferences.getDarkTheme().equals("false")) return;
        preferences.setDarkTheme("false", this);
        setCardSelected(9, true);
        setCardSelected(10, false);
        setCardSelected(11, false);
    }

    private void onPermissionResult(Map<String, Boolean> permissions) {
        // Setup continues when at least one requested media permission was granted; when every one
        // is denied, the storage rationale is shown instead.
        if (permissions.containsValue(true)) completeOnboarding();
        else dialogs.showPermissionRationale("storage");
    }

    private void playFloatAnimation() {
        binding.page4.contentImage.startAnimation(floatAnimation);
    }

    private void clickContinueButton() {
        binding.btnContinue.performClick();
    }

    private void resetIconRotation() {
        AnimUtils.animate(binding.page5.icon, "rotation", 0.0, 200);
        new Handler(Looper.getMainLooper()).postDelayed(this::startIconRotation, 2500);
    }

    private void tiltIcon() {
        AnimUtils.animate(binding.page5.icon, "rotation", -10.0, 450);
        new Handler(Looper.getMainLooper()).postDelayed(this::resetIconRotation, 450);
    }

    private void halfRotateIcon() {
        AnimUtils.animate(binding.page5.icon, "rotation", 180.0, 200);
        new Handler(Looper.getMainLooper()).postDelayed(this::tiltIcon, 2500);
    }

    private void setTitleTexts(String title, String description) {
        binding.titleText.setText(title);
        binding.descriptionText.setText(description);
    }

    /**
     * Starts a repeating chain on the page-5 icon. It turns to 190° over 450 ms, then
     * halfRotateIcon goes to 180° and holds 2500 ms, tiltIcon goes to -10° over 450 ms, and
     * resetIconRotation returns to 0° and holds 2500 ms before this method runs again, about 5.9 s
     * per cycle. Each step schedules the next one itself.
     */
    private void startIconRotation() {
        // The flag is checked only here, so steps already queued still finish their cycle after
        // isRotating is cleared.
        if (!isRotating) return;

        AnimUtils.animate(binding.page5.icon, "rotation", 190.0, 450);
        new Handler(Looper.getMainLooper()).postDelayed(this::halfRotateIcon, 450);
    }

    /**
     * Colors one selector. Selected uses the selected background plus the selected color for
     * stroke, label and icon; unselected uses the normal background, the not-selected stroke and
     * the black-white color. The tint list gives pressed and unpressed states the same color, so
     * pressing never changes the icon. cardIndex must be within 0–11.
     */
    private void setCardSelected(int cardIndex, boolean isSelected) {
        if (isSelected) {
            cards[cardIndex].setBackgroundColor(getColorRes(R.color.buttonCardSelectedBackgroundColor));
            cards[cardIndex].setStrokeColor(getColorRes(R.color.buttonCardSelectedColor));
            labels[cardIndex].setTextColor(getColorRes(R.color.buttonCardSelectedColor));
            icons[cardIndex].setImageTintList(new ColorStateList(
                    new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}},
                    new int[]{getColorRes(R.color.buttonCardSelectedColor), getColorRes(R.color.buttonCardSelectedColor)}
            ));
        } else {
            cards[cardIndex].setBackgroundColor(getColorRes(R.color.backgroundColor));
            cards[cardIndex].setStrokeColor(getColorRes(R.color.buttonCardNotSelectedColor));
            labels[cardIndex].setTextColor(getColorRes(R.color.iconsColorBlackWhite));
            icons[cardIndex].setImageTintList(new ColorStateList(
                    new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}},
                    new int[]{getColorRes(R.color.iconsColorBlackWhite), getColorRes(R.color.iconsColorBlackWhite)}
            ));
        }
    }

    /**
     * Receives the index of each newly selected page. Pages 0–3 start their float image, hide the
     * deny button and slide the shared title and description out and back. The new text is set at
     * 280 ms, after the 250 ms slide-out has ended and before the slide-in starts at 350 ms, so
     * the swap is never seen.
     */
    private void showStep(int index) {
        switch (index) {
            case 0:
                binding.page1.contentImg.startAnimation(floatAnimation);
                binding.btnDisagree.setVisibility(View.GONE);
                showTitleDelayed(getString(R.string.settings_choose_language), getString(R.string.settings_choose_language_desc));
                binding.btnContinue.setText(getString(R.string.btn_continue));
                break;
            case 1:
                binding.page2.contentImg.startAnimation(floatAnimation);
                binding.btnDisagree.setVisibility(View.GONE);

                showTitleDelayed(getString(R.string.settings_choose_user_type), getString(R.string.settings_choose_user_type_desc));
                binding.btnContinue.setText(getString(R.string.btn_continue));

                // Labels are set again on every visit, so they take the strings from the
                // activity's current resources.
                labels[3].setText(getString(R.string.settings_user_type_student));
                labels[4].setText(getString(R.string.settings_user_type_parent));
                labels[5].setText(getString(R.string.settings_user_type_teacher));

                break;
            case 2:
                binding.page3.contentImage.startAnimation(floatAnimation);
                binding.btnDisagree.setVisibility(View.GONE);

                showTitleDelayed(getString(R.string.settings_choose_user_level), getString(R.string.settings_choose_user_level_desc));
                binding.btnContinue.setText(getString(R.string.btn_continue));

                labels[6].setText(getString(R.string.settings_user_level_elementary));
                labels[7].setText(getString(R.string.settings_user_level_preparatory));
                labels[8].setText(getString(R.string.settings_user_level_secondary));
                break;
            case 3:

                binding.page4.contentImage.startAnimation(floatAnimation);
                binding.btnDisagree.setVisibility(View.GONE);

                showTitleDelayed(getString(R.string.settings_theme_title), getString(R.string.settings_theme_desc));
                binding.btnContinue.setText(getString(R.string.btn_continue));

                labels[9].setText(getString(R.string.settings_theme_light));
                labels[10].setText(getString(R.string.settings_theme_dark));
                labels[11].setText(getString(R.string.settings_theme_auto));

                break;
            case 4:
                // The permission page has its own title and description. The shared ones therefore
                // slide out with resume false and stay hidden, and the early return skips the
                // slide-in below.
                binding.btnDisagree.setVisibility(View.VISIBLE);
                binding.page5.title.setText(getString(R.string.settings_storage_permission));
                binding.page5.description.setText(getString(R.string.settings_storage_permission_desc));
                binding.btnContinue.setText(getString(R.string.btn_accept));
                binding.btnDisagree.setText(getString(R.string.btn_deny_permission));

                slideOutView(binding.titleText, false);
                slideOutView(binding.descriptionText, false);
                return;
        }
        slideOutView(binding.titleText, true);
        slideOutView(binding.descriptionText, true);
    }

    private void showTitleDelayed(String title, String description) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> setTitleTexts(title, description), 280);
    }

    /**
     * Highlights the stored choice in each group. Only the true branch of setCardSelected is used
     * here, so other cards keep whatever colors they already have. A value matching no case, such
     * as an empty user level, leaves that group unhighlighted, and onNextClicked then treats the
     * level as not chosen.
     */
    private void restoreSelections() {

        switch (preferences.getLocaleCode()) {
            case "en":
                setCardSelected(0, true);
                break;
            case "fr":
                setCardSelected(1, true);
                break;
            case "ar":
                setCardSelected(2, true);
                break;
        }

        switch (preferences.getUserType()) {
            case "student":
                setCardSelected(3, true);
                break;
            case "parent":
                setCardSelected(4, true);
                break;
            case "teacher":
                setCardSelected(5, true);
                break;
        }

        switch (preferences.getUserLevel()) {
            case "elementary":
                setCardSelected(6, true);
                break;
            case "preparatory":
                setCardSelected(7, true);
                break;
            case "secondary":
                setCardSelected(8, true);
                break;
        }

        switch (preferences.getDarkTheme()) {
            case "false":
                setCardSelected(9, true);
                break;
            case "true":
                setCardSelected(10, true);
                break;
            case "auto":
                setCardSelected(11, true);
                break;
        }
    }

    /**
     * Leaves the screen, restarting the whole process when settings moved. Example: the screen
     * opened with level elementary and the user picked secondary. The snapshot strings differ, so
     * a toast is shown, DashboardActivity starts in a new task and Runtime.exit ends the process.
     * With nothing changed and no flag raised, the activity just finishes.
     */
    private void finishOrRestartApp() {
        // Cancels animation before leaving the screen
        if (floatAnimation != null) {
            floatAnimation.cancel();
            floatAnimation = null;
        }

        if (!initialState.equals(buildStateSnapshot()) || isThemeChanging || isLocaleChanging) {
            AppUtils.showToast(getString(R.string.msg_app_is_restarting));
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            Runtime.getRuntime().exit(0);

        } else finish();
    }

    // ================================
    // Utilities and Aliases
    // ================================

    private int getColorRes(int resId) {
        return getResources().getColor(resId);
    }

    /**
     * Joins locale, country, level, theme and user type with ", ", so a change to any one of the
     * five gives a different string. Example: a theme going from "false" to "auto" changes the
     * fourth field, which finishOrRestartApp detects.
     */
    private String buildStateSnapshot() {
        return preferences.getLocale() + ", " + preferences.getLocaleCountry() + ", " + preferences.getUserLevel() + ", " + preferences.getDarkTheme() + ", " + preferences.getUserType();
    }

    /**
     * On page 0, back closes the screen through finishOrRestartApp only when the "from" extra is
     * exactly "home" or "p_space", since matches needs the whole string to fit. With no extra, as
     * on first run, the task is moved to the background instead of finishing. On later pages, back
     * moves one page left.
     */
    private void setupBackHandler() {
        String from = getIntent().getStringExtra("from");

        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (viewPager.getCurrentItem() == 0) { // First page
                    // Check if the Activity was opened from "home" or "p_space"
                    if (from != null && from.matches("home|p_space")) {
                        finishOrRestartApp();
                    } else {
                        moveTaskToBack(true);
                    }
                    return;
                }

                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        };
        // The callback is tied to this activity's lifecycle; onDestroy also removes it explicitly.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    // ================================
    // Setup
    // ================================
    private void collectCards() {
        // The order here defines the index mapping used by every setCardSelected call and click
        // listener.
        cards = new MaterialCardView[]{
                binding.page1.card1, binding.page1.card2, binding.page1.card3,
                binding.page2.card1, binding.page2.card2, binding.page2.card3,
                binding.page3.firstCard, binding.page3.secondCard, binding.page3.thirdCard,
                binding.page4.firstCard, binding.page4.secondCard, binding.page4.thirdCard
        };

        labels = new TextView[]{
                binding.page1.selector1Text, binding.page1.selector2Text, binding.page1.selector3Text,
                binding.page2.selector1Text, binding.page2.selector2Text, binding.page2.selector3Text,
                binding.page3.selector1Text, binding.page3.selector2Text, binding.page3.selector3Text,
                binding.page4.selector1Text, binding.page4.selector2Text, binding.page4.selector3Text
        };

        icons = new ImageView[]{
                binding.page1.selector1Icon, binding.page1.selector2Icon, binding.page1.selector3Icon,
                binding.page2.selector1Icon, binding.page2.selector2Icon, binding.page2.selector3Icon,
                binding.page3.selector1Icon, binding.page3.selector2Icon, binding.page3.selector3Icon,
                binding.page4.selector1Icon, binding.page4.selector2Icon, binding.page4.selector3Icon
        };

    }

    /**
     * Must run first in onCreate, because it creates preferences and the card arrays that
     * restoreSelections, buildStateSnapshot and all click handlers use.
     */
    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        prefs = getSharedPreferences("AppFiles", MODE_PRIVATE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        dialogs = new DialogHelper(this);
        floatAnimation = AnimationUtils.loadAnimation(this, R.anim.floating_animation);
        preferences = new AppPreferences();

        collectCards();

        // Locale cards
        cards[0].setOnClickListener(this::onEnglishClicked);
        cards[1].setOnClickListener(this::onFrenchClicked);
        cards[2].setOnClickListener(this::onArabicClicked);

        // User types
        cards[3].setOnClickListener(this::onStudentClicked);
        cards[4].setOnClickListener(this::onParentClicked);
        cards[5].setOnClickListener(this::onTeacherClicked);

        // User levels
        cards[6].setOnClickListener(this::onElementaryClicked);
        cards[7].setOnClickListener(this::onPreparatoryClicked);
        cards[8].setOnClickListener(this::onSecondaryClicked);

        // app theme
        cards[9].setOnClickListener(this::onLightThemeClicked);
        cards[10].setOnClickListener(this::onDarkThemeClicked);
        cards[11].setOnClickListener(this::onAutoThemeClicked);

        // The deny button skips the permission request and goes straight to completeOnboarding.
        binding.btnDisagree.setOnClickListener(this::onSkipClicked);
        binding.btnContinue.setOnClickListener(this::onNextClicked);
    }

    /**
     * Clears isAnimating when the slide-in starts, not when its 200 ms animation ends, so continue
     * works again while the view is still fading in.
     */
    private void slideInView(View view) {
        AnimUtils.animate(view, "alpha", 1F, 200);
        AnimUtils.animate(view, "translationX", 0F, 200);
        isAnimating = false;
    }

    /**
     * Runs 250 ms after the slide-out and parks the view 100 px to the right, so the slide-in
     * comes from that side. With resume false, the view stays at alpha 0 and only the guard is
     * cleared.
     */
    private void slideInDelayed(View view, boolean resume, Handler handler) {
        view.setTranslationX(100);
        if (resume) {
            handler.postDelayed(() -> slideInView(view), 100);
            return;
        }
        isAnimating = false;
    }

    /**
     * Posted from startSetup, so the first page's image starts animating on a later main-thread
     * turn, once the view is attached.
     */
    private void playFloatOnStep() {
        binding.page1.contentImg.startAnimation(floatAnimation);
    }

    // ================================
    // Click Handlers
    // ================================

    private void onEnglishClicked(View view) {
        // The locale handlers leave card highlighting to restoreSelections. A repeated tap on the
        // current language returns before raising isLocaleChanging.
        if (preferences.getLocale().equals(AppLanguage.ENGLISH)) return;
        isLocaleChanging = true;
        preferences.applyLocale(this, AppLanguage.ENGLISH);
    }

    private void onFrenchClicked(View view) {
        if (preferences.getLocale().equals(AppLanguage.FRENCH)) return;
        isLocaleChanging = true;
        preferences.applyLocale(this, AppLanguage.FRENCH);
    }

    private void onDarkThemeClicked(View view) {
        isThemeChanging = true;
        if (preferences.getDarkTheme().equals("true")) return;
        preferences.setDarkTheme("true", this);
        setCardSelected(9, false);
        setCardSelected(10, true);
        setCardSelected(11, false);
    }

    private void onAutoThemeClicked(View view) {
        isThemeChanging = true;
        if (preferences.getDarkTheme().equals("auto")) return;
        preferences.setDarkTheme("auto", this);
        setCardSelected(9, false);
        setCardSelected(10, false);
        setCardSelected(11, true);
    }

    private void onSkipClicked(View view) {
        completeOnboarding();
    }

    private void onNextClicked(View view) {
        // A tap that arrives during a title slide is dropped.
        if (isAnimating) return;

        // Security
        if (AppUtils.isAppInstalled(this)) {
            dialogs.showMessage(getString(R.string.msg_old_app_installed));
            AppUtils.uninstallApp(this);
            return;
        }

        int currentPage = viewPager.getCurrentItem();

        // Pages 0 and 1 go straight to the plain advance. Page 2 needs a stored level. Page 3 ends
        // setup early when media permission is already held, skipping the permission page. Page 4
        // ends setup or requests the permissions.
        switch (currentPage) {

            case 2:
                // An empty level means none was chosen: the phone vibrates for 100 ms, the
                // selector row shakes, and the page stays.
                if (preferences.getUserLevel().equals("")) {
                    vibrator.vibrate(100);
                    AnimUtils.shake(binding.page3.levelsSelectorsHolder);
                    return;
                }

                break;
            case 3:
                if (UiUtils.hasMediaPermission(this)) {
                    completeOnboarding();
                    return;
                }
                break;

            case 4:
                // When "Accept" is clicked
                if (UiUtils.hasMediaPermission(this)) {
                    completeOnboarding();
                    return;
                }

                // When "Accept" is clicked, but it's denied from previous asks
                permissionLauncher.launch(UiUtils.getMediaPermissions());
                dialogs.showMessage(getString(R.string.msg_click_authorize));
                break;
        }

        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

    }

    private void onArabicClicked(View view) {
        if (preferences.getLocale().equals(AppLanguage.ARABIC)) return;
        isLocaleChanging = true;
        preferences.applyLocale(this, AppLanguage.ARABIC);
    }

    /**
     * Same pattern as the level handlers, for cards 3–5: store the type, move the highlight,
     * advance one page.
     */
    private void onStudentClicked(View view) {
        preferences.setUserType("student");
        setCardSelected(3, true);
        setCardSelected(4, false);
        setCardSelected(5, false);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    private void onParentClicked(View view) {
        preferences.setUserType("parent");
        setCardSelected(3, false);
        setCardSelected(4, true);
        setCardSelected(5, false);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    private void onTeacherClicked(View view) {
        preferences.setUserType("teacher");
        setCardSelected(3, false);
        setCardSelected(4, false);
        setCardSelected(5, true);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    // ================================
    // Page Navigation
    // ================================
    public void setupPager() {
        // Each selected page index is passed to showStep.
        viewPager.setAdapter(new PagesAdapter());
        UiUtils.addOnPageSelectedListener(viewPager, this::showStep);
    }

    /**
     * Slides the view 500 px left while fading it out over 200 ms, then after 250 ms hands off to
     * slideInDelayed with the same Handler. isAnimating is set here and cleared later in
     * slideInView or slideInDelayed.
     */
    public void slideOutView(View view, boolean resume) {
        isAnimating = true;

        AnimUtils.animate(view, "translationX", -500, 200);
        AnimUtils.animate(view, "alpha", 0F, 200);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> slideInDelayed(view, resume, handler), 250);
    }

    /**
     * Without a "from" extra, this is the first-run path. On the very first use, a non-cancelable
     * dialog must be confirmed, which stores isFirstUse as false before opening DashboardActivity;
     * after that, DashboardActivity opens directly. With a "from" extra, only "home" leads to
     * finishOrRestartApp, and other values do nothing here.
     */
    public void completeOnboarding() {

        String from = getIntent().getStringExtra("from");
        if (from == null) {

            // Defaults to true, so a missing key counts as first use.
            if (prefs.getBoolean("isFirstUse", true)) {

                String title = getString(R.string.msg_before_start_title);
                String desc = getString(R.string.msg_before_start_desc);
                String btnText = getString(R.string.btn_okay);

                new DialogHelper(this).show(new DialogHelper.DialogListener() {

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                prefs.edit().putBoolean("isFirstUse", false).apply();
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), DashboardActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        },
                        title,
                        desc,
                        btnText,
                        "",
                        R.drawable.img_school_stuff,
                        "#4b899e").setCancelable(false);

            } else {

                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), DashboardActivity.class);
                startActivity(intent);
                finish();

            }

        } else {

            if (Objects.equals(getIntent().getStringExtra("from"), "home")) finishOrRestartApp();

        }

    }

    /**
     * Starts the icon loop, highlights the stored choices and animates the first page; it needs
     * initViews to have run.
     */
    public void startSetup() {
        startIconRotation();
        restoreSelections();

        binding.page1.contentImg.post(this::playFloatOnStep);
    }

    /**
     * The snapshot is taken here, after restoreSelections but before any tap. On recreation,
     * onRestoreInstanceState runs after onCreate and replaces it with the saved copy.
     */
    public void initialize() {
        setupBackHandler();
        initialState = buildStateSnapshot();
        setupPager();
    }

    // ================================
    // Override Methods
    // ================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        initViews();
        startSetup();
        initialize();
    }

    @Override
    protected void onDestroy() {
        preferences = null;
        dialogs = null;
        // Ends the icon loop at its next cycle start, before each page's running animation is
        // cleared.
        isRotating = false;

        binding.page1.contentImg.clearAnimation();
        binding.page2.contentImg.clearAnimation();
        binding.page3.contentImage.clearAnimation();
        binding.page4.contentImage.clearAnimation();
        binding.page5.icon.clearAnimation();

        if (backCallback != null) backCallback.remove();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This key is present only when a theme tap happened before recreation. The float on the
        // theme page is replayed after 180 ms, and isThemeChanging is raised again so that leaving
        // still restarts.
        if (savedInstanceState.containsKey("recreatingFromDarkMode")) {

            boolean isRecreatingFromDarkMode = savedInstanceState.getBoolean("recreatingFromDarkMode");

            if (isRecreatingFromDarkMode) {
                new Handler(Looper.getMainLooper()).postDelayed(this::playFloatAnimation, 180);

                initialState = savedInstanceState.getString("sharedPrefStates");
                isThemeChanging = true;
            }

        }

        if (savedInstanceState.containsKey("isUpdatingLocale")) {
            boolean isLocaleUpdating = savedInstanceState.getBoolean("isUpdatingLocale", false);

            if (isLocaleUpdating) {
                // After 300 ms the continue button is pressed, which goes through onNextClicked
                // and its guards, so the pager moves on from the page it was on.
                AppUtils.postDelayed(300, this::clickContinueButton);
                // The flag is not set again here: kept set, every later recreate pressed continue
                // once more, so a rotation on the first page moved on by itself. finishOrRestartApp
                // still sees the locale change through the snapshot restored below.
            }

        }

        // The snapshot from when the screen was first opened survives every recreate.
        if (savedInstanceState.containsKey("sharedPrefStates"))
            initialState = savedInstanceState.getString("sharedPrefStates");

    }

    // Save state before recreation
    @Override
    public void onSaveInstanceState(Bundle state) {
        // Flags are written only when raised, but the snapshot is always saved, so it survives any
        // number of recreations.
        if (isThemeChanging) {
            state.putBoolean("recreatingFromDarkMode", true);
            state.putString("sharedPrefStates", initialState);
        }

        if (isLocaleChanging) state.putBoolean("isUpdatingLocale", true);
        state.putString("sharedPrefStates", initialState);

        super.onSaveInstanceState(state);
    }

    /**
     * Pages are views from the activity binding rather than being inflated per position. Each page
     * therefore keeps its state, and the references in cards, labels and icons stay valid.
     */
    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 5; // 5 pages
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position gets a fresh empty holder, and the page's own root is moved into it.
            View view = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_empty, null);
            LinearLayout linearLayout = view.findViewById(R.id.linear1);
            LinearLayout[] pages = new LinearLayout[]{
                    binding.page1.getRoot(),
                    binding.page2.getRoot(),
                    binding.page3.getRoot(),
                    binding.page4.getRoot(),
                    binding.page5.getRoot()
            };

            for (int i = 0; i < 5; i++) {
                if (position == i) {
                    // A view can have only one parent, so the page is detached from its previous
                    // holder or from the trash container before being added.
                    ViewGroup parent = (ViewGroup) pages[i].getParent();
                    if (parent != null) parent.removeView(pages[i]);
                    linearLayout.addView(pages[i]);
                }
            }
            container.addView(view, 0);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // The holder goes into binding.trash, so the page inside stays attached until
            // instantiateItem moves it again.
            binding.trash.addView(view); // Keep the page view instead of discarding it
        }

        @Override
        public Parcelable saveState() {
            // The adapter saves no state.
            return null;
        }
    }

}
