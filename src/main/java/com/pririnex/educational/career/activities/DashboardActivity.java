/*
 * Runs the app's five-page dashboard: a ViewPager2 of fragments tied to a TabLayout, plus a shared
 * toolbar whose title, description, menu icon and offset follow the selected page, an announcement
 * card and an ad banner. onCreate inflates the binding, initComponents creates the helpers and
 * view models and wires the listeners, and setupDashboard fills the header, builds the pager and
 * tabs, manages the push topic and registers back handling; later steps read fields set by earlier
 * ones. Remote config arrives through the connectivity view model into applyConfig, which drives
 * the maintenance, update, announcement and ad state. Pages are reached by the pager's
 * "f"+position fragment tags, and UiStateViewModel LiveData drives tab, swipe and connection
 * changes.
 */
package com.pririnex.educational.career.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.base.BaseActivity;
import base.PermissionHelper;
import base.PermissionRequester;

import app.binding.DashboardBinding;

import app.chat.ChatViewModel;
import app.chat.ConnectivityViewModel;
import app.chat.UiStateViewModel;

import app.community.CommunityFragment;
import app.community.CoursesFragment;
import app.community.HomeFragment;
import app.community.NewsFragment;
import app.community.PersonalSpaceFragment;
import app.community.WebViewFallbackFragment;

import app.dialog.DialogHelper;
import app.dialog.HomeMenuSheet;
import app.dialog.ProfileMenu;

import app.model.AppConfig;

import app.shared.AdManager;
import app.shared.Analytics;
import app.shared.AppUtils;
import app.shared.UiUtils;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.util.AppPreferences;

public class DashboardActivity extends BaseActivity {

    /**
     * Supplies the app info LiveData observed in setupTabsAndTopics; onDestroy stops its
     * monitoring.
     */
    private ConnectivityViewModel viewModel;
    /**
     * Latest remote config; applyConfig replaces it only with a non-null value, so the previous
     * config stays in effect otherwise.
     */
    private AppConfig appConfig = new AppConfig();

    private Activity hostActivity;
    public AppPreferences appPreferences;

    /**
     * Set in setupTabsAndTopics; chooses the page 1 fragment and, in updateForPage, whether
     * swiping is locked on page 1.
     */
    private boolean webViewAvailable = false;
    /**
     * Stays true for the rest of this instance once set, so a later config in maintenance state
     * opens nothing more.
     */
    private boolean maintenanceOpened = false;

    public DialogHelper dialogHelper;
    private HomeMenuSheet homeMenuSheet;
    private ProfileMenu profileMenu;

    public DashboardBinding binding;
    /**
     * Kept in a field so onDestroy can remove it from the dispatcher.
     */
    private OnBackPressedCallback backPressedCallback;

    /**
     * Pages are fixed in the order home, personal space (or its fallback), community, courses,
     * news; these positions must match the icon and title arrays in setupTabsAndTopics and the
     * "f0".."f4" tags used by the find methods.
     */
    public class DashboardPagerAdapter extends FragmentStateAdapter {
        public DashboardPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public int getItemCount() {
            // configureTab indexes both tab arrays by position, so this count cannot exceed their
            // length of five.
            return 5;
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    // Position 1 depends on webViewAvailable, which setupTabsAndTopics assigns
                    // before the adapter is attached, so the flag must stay set ahead of
                    // setAdapter.
                    return webViewAvailable
                            ? new PersonalSpaceFragment()
                            : new WebViewFallbackFragment();
                case 2:
                    return new CommunityFragment();
                case 3:
                    return new CoursesFragment();
                case 4:
                    return new NewsFragment();
            }
            // Reached only for a position outside 0 to 4.
            return null;
        }
    }

    /**
     * Login state comes from a static flag on PersonalSpaceFragment, not from preferences; when it
     * is false, only a message is shown.
     */
    private void showHomeSheetIfLoggedIn() {
        if (PersonalSpaceFragment.loggedIn) {
            homeMenuSheet.showHomeSheet();
        } else
            dialogHelper.showMessage(
                    getString(R.string.personal_space_message_not_logged));
    }

    private void showAccountSheetIfLoggedIn() {
        if (PersonalSpaceFragment.loggedIn) {
            homeMenuSheet.showAccountSheet();
        } else
            dialogHelper.showMessage(
                    getString(R.string.personal_space_message_not_logged));
    }

    /**
     * Offered from the avatar on pages other than 1 and 2; choosing personal space opens the
     * account sheet and then moves the pager to page 1.
     */
    private void showPersonalSpaceDialog() {
        dialogHelper.showOptions(new DialogHelper.DialogListener() {
            @Override
            public void onPersonalSpaceSelected() {
                showAccountSheetIfLoggedIn();
                binding.viewpager.setCurrentItem(1);
            }

            @Override
            public void onEditProfileSelected() {
                openEditProfile();
            }
        });
    }

    /**
     * Used after the profile editor reports a new user; does nothing if the community page has not
     * been created yet.
     */
    private void refreshCommunityFragment() {
        CommunityFragment communityFragment = findCommunityFragment();
        if (communityFragment != null)
            communityFragment.refreshUserData();
    }

    // Pages created by the pager adapter are tagged "f" followed by their position.
    private CommunityFragment findCommunityFragment() {
        // A tag holding a different fragment type gives a ClassCastException, which is turned into
        // null like a missing tag.
        try {
            return (CommunityFragment) getSupportFragmentManager().findFragmentByTag("f2");
        } catch (ClassCastException e) {
            return null;
        }
    }

    private CoursesFragment findCoursesFragment() {
        try {
            return (CoursesFragment) getSupportFragmentManager().findFragmentByTag("f3");
        } catch (ClassCastException e) {
            return null;
        }
    }

    private HomeFragment findHomeFragment() {
        try {
            return (HomeFragment) getSupportFragmentManager().findFragmentByTag("f0");
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * When WebView is unavailable, tag "f1" holds a WebViewFallbackFragment, the cast fails and
     * this returns null, so the page 1 back and menu paths skip it.
     */
    private PersonalSpaceFragment findPersonalSpaceFragment() {
        try {
            return (PersonalSpaceFragment) getSupportFragmentManager().findFragmentByTag("f1");
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * On page 0 back sends the task to the background instead of finishing the dashboard; on pages
     * 1 to 3 the page first consumes back if it can (web history, open sheet, course navigation);
     * otherwise the pager steps one page left. Example: on page 4 back goes to page 3, and on page
     * 3 with course.canGoBack() true it calls course.goBack() and stays.
     */
    private void registerBackCallback() {
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                int position = binding.viewpager.getCurrentItem();
                PersonalSpaceFragment personalSpace = findPersonalSpaceFragment();
                CommunityFragment community = findCommunityFragment();
                CoursesFragment course = findCoursesFragment();

                // Position 0 is handled first, so setCurrentItem(position - 1) is never reached
                // with position 0 and never asks for page -1.
                if (position == 0) {
                    moveTaskToBack(true);
                } else if (position == 1 && personalSpace != null && personalSpace.canGoBackInPage())
                    personalSpace.goBackInPage();
                else if (position == 2 && community != null && community.isSheetOpen())
                    community.collapseSheetPublic();
                else if (position == 3 && course != null && course.canGoBack())
                    course.goBack();
                else
                    binding.viewpager.setCurrentItem(position - 1);
            }
        };
        // Passing this as lifecycle owner ties the callback to the activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(
                this, backPressedCallback);
    }

    /**
     * Runs on every non-null config from applyConfig, so each step must tolerate repeats.
     */
    private void refreshDashboardState() {
        if (findHomeFragment() != null)
            findHomeFragment().updateVisibility();

        // Records the first-use time from the server timestamp only while the stored value is
        // still 0.
        initSessionTimestamp();

        // Maintenance is opened on top of the dashboard without finishing it, and the rest of the
        // refresh still runs.
        // Opened once per dashboard: the config arrives again whenever the network comes back,
        // and each arrival stacked one more maintenance screen.
        if (!appConfig.isAppStatus() && !maintenanceOpened) {
            maintenanceOpened = true;
            startActivity(new Intent(this, MaintenanceActivity.class));
        }

        // Three nested checks must all pass. Example: allowed 12, installed 10, mandatory, max 11
        // gives 10 <= 11 and the dialog shows; installed 12 fails the first check, and installed
        // 11 with max 10 fails the last.
        if (appConfig.getAllowedVersion() > appPreferences.getAppVersionCode())
            if (appConfig.isMandatoryUpdate())
                if (appPreferences.getAppVersionCode() <= appConfig.getMandatoryMaxVersion())
                    dialogHelper.showUpdateDialog();

        // Only the announcement section below touches views, so it stops here when there is no
        // binding.
        if (binding == null)
            return;

        // The card shows only when the live text differs from the last dismissed text, so
        // publishing new text shows it again. If the text equals the dismissed one, the card's
        // visibility is left as it is.
        if (appConfig.isGlobalAnnouncementShowing()) {
            String dismissedText = appPreferences.getGlobalAnnouncementText();
            String announcementText = appConfig.getGlobalAnnouncementText();

            if (!dismissedText.equals(announcementText)) {
                binding.announcementCard.setVisibility(View.VISIBLE);
                binding.announcementText.setText(appConfig.getGlobalAnnouncementText());
                // Selection is what lets a TextView with marquee ellipsizing scroll its text.
                binding.announcementText.setSelected(true);
                binding.announcementClose.setOnClickListener(this::onDismissAnnouncement);
            }
        } else
            binding.announcementCard.setVisibility(View.GONE);
    }

    /**
     * Must run after the binding is inflated, because it registers listeners on binding views.
     */
    private void initComponents() {
        hostActivity = this;
        dialogHelper = new DialogHelper(this);
        homeMenuSheet = new HomeMenuSheet(hostActivity);
        profileMenu = new ProfileMenu(hostActivity);
        appPreferences = EduCareerApplication.getAppState();
        // ViewModelProvider(this) scopes both view models to this activity, so they outlive
        // configuration changes.
        viewModel = new ViewModelProvider(this)
                .get(ConnectivityViewModel.class);
        UiStateViewModel uiStateViewModel = new ViewModelProvider(this)
                .get(UiStateViewModel.class);
        // These observers let other code switch tabs, toggle swiping and report disconnection
        // through UiStateViewModel.
        uiStateViewModel.getCurrentTab().observe(this, this::setCurrentTab);
        uiStateViewModel.getSwipeEnabled().observe(this, this::setSwipeEnabled);
        uiStateViewModel.getDisconnected().observe(this, this::onConnectionChanged);
        // Fires for swipes and for programmatic setCurrentItem calls, so header updates also
        // follow the jumps made by the menu, avatar and back code.
        binding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateForPage(position);
                super.onPageSelected(position);
            }
        });
        binding.userImg.setOnClickListener(this::onAvatarClick);
        binding.toolbarMenu.setOnClickListener(this::onToolbarMenuClick);
    }

    /**
     * The header is filled before the pager exists; refreshHeader's over-scroll step only applies
     * if the pager's first child is already a RecyclerView.
     */
    private void setupDashboard() {
        refreshHeader();
        setupTabsAndTopics();
        registerBackCallback();
    }

    private void initSessionTimestamp() {
        if (appPreferences != null && appPreferences.getFirstUseTimestamp() == 0)
            appPreferences.setFirstUseTimestamp(appConfig.getServerTimestamp());
    }

    /**
     * Second step of a topic change: the new topic is subscribed only if unsubscribing from the
     * old one succeeded, and it is saved only once that subscription succeeds too.
     */
    private void subscribeTopicIfSuccessful(String topic, Task task) {
        if (task.isSuccessful())
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(subscribeTask -> saveTopicOnResubscribe(topic, subscribeTask));
    }

    /**
     * Observer for the app info LiveData; a null emission is ignored and the previous config
     * stays.
     */
    private void applyConfig(AppConfig config) {
        if (config != null) {
            appConfig = config;
            refreshDashboardState();
            refreshHomeData();
        }
    }

    /**
     * Static and state-free; the mediator calls it once per tab position.
     */
    private static void configureTab(int[] icons, String[] titles,
                                     TabLayout.Tab tab, int position) {
        tab.setIcon(icons[position]);
        tab.setText(titles[position]);
    }

    /**
     * Saves the topic only on success, so a failed subscription leaves hasSubscription false and
     * setupTabsAndTopics retries on the next launch.
     */
    private void saveTopicOnSubscribe(String topic, Task task) {
        if (task.isSuccessful())
            appPreferences.setSubscribedTo(topic);
    }

    private void saveTopicOnResubscribe(String topic, Task task) {
        if (task.isSuccessful())
            appPreferences.setSubscribedTo(topic);
    }

    /**
     * Storing the dismissed text is what keeps refreshDashboardState from showing this same
     * announcement again.
     */
    private void onDismissAnnouncement(View view) {
        binding.announcementCard.setVisibility(View.GONE);
        appPreferences.setGlobalAnnouncementText(appConfig.getGlobalAnnouncementText());
    }

    private void setCurrentTab(Integer index) {
        binding.viewpager.setCurrentItem(index);
    }

    private void setSwipeEnabled(Boolean enabled) {
        binding.viewpager.setUserInputEnabled(enabled);
    }

    /**
     * updateForPage restores the normal header first, then the disconnected texts replace it on
     * the community page; reversing the order would erase them.
     */
    private void onConnectionChanged(Boolean disconnected) {
        updateForPage(binding.viewpager.getCurrentItem());
        if (disconnected && binding.viewpager.getCurrentItem() == 2)
            setHeaderTexts(getString(R.string.community_disconnected),
                    getString(R.string.community_reconnecting));
    }

    private void onAvatarClick(View view) {
        handleAvatarClick();
    }

    private void onToolbarMenuClick(View view) {
        handleToolbarMenuClick();
    }

    private void launchEditProfile(Intent profileIntent) {
        editProfileLauncher.launch(profileIntent);
    }

    /**
     * A cancelled result or one without data is ignored; the two boolean extras independently
     * decide whether to reload the avatar and whether to refresh the community page.
     */
    private void onEditProfileResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) return;

        Intent data = result.getData();
        if (data == null) return;

        if (data.getBooleanExtra("isProfilePictureChanged", false))
            loadProfilePicture(data.getStringExtra("profilePictureUrl"));

        if (data.getBooleanExtra("isNewUser", false))
            refreshCommunityFragment();
    }

    /**
     * On page 2 the editor opens at once. Elsewhere the launch is posted 350 ms ahead and the
     * pager is moved to page 2, so the page switch runs before the editor opens.
     */
    private void openEditProfile() {
        Intent intent = new Intent(hostActivity, EditProfileActivity.class);
        if (binding.viewpager.getCurrentItem() == 2)
            editProfileLauncher.launch(intent);
        else {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> launchEditProfile(intent), 350);
            binding.viewpager.setCurrentItem(2);
        }
    }

    /**
     * The menu button is visible only on pages 1 and 2 (see updateForPage), so other pages need no
     * branch.
     */
    private void handleToolbarMenuClick() {
        int currentPage = binding.viewpager.getCurrentItem();
        if (currentPage == 1)
            showHomeSheetIfLoggedIn();
        else if (currentPage == 2)
            profileMenu.showSettingsSheet();
    }

    /**
     * The avatar opens the account sheet on page 1 and the profile editor on page 2; every other
     * page gets the options dialog.
     */
    private void handleAvatarClick() {
        int currentPage = binding.viewpager.getCurrentItem();
        if (currentPage == 1)
            showAccountSheetIfLoggedIn();
        else if (currentPage == 2)
            openEditProfile();
        else
            showPersonalSpaceDialog();
    }

    /**
     * Runs on every page selection and connectivity change and sets the whole toolbar state for
     * the page: offsets, header texts and menu icon and visibility.
     */
    private void updateForPage(int position) {
        View toolbar = binding.toolbarCard;
        View tabs = binding.tabLayoutCard;
        ImageView menu = binding.toolbarMenu;

        // Slides the tab bar 150 px down on the home page and back to 0 elsewhere.
        tabs.animate().translationY(position == 0 ? 150 : 0);

        // When WebView is available and the personal space toolbar is hidden, swiping is disabled
        // on page 1 and enabled on other pages; this overrides any earlier setSwipeEnabled value.
        if (webViewAvailable && !PersonalSpaceFragment.toolbarShown)
            binding.viewpager.setUserInputEnabled(position != 1);

        UiUtils.toggleKeyboard(hostActivity);

        switch (position) {
            case 0:
                // An empty display name falls back to the generic dashboard title; refreshHeader
                // uses the same rule.
                String name = appPreferences.getDisplayName(false);
                toolbar.animate().translationY(0);

                if (name.isEmpty()) {
                    setHeaderTexts(
                            getString(R.string.dashboard_welcome),
                            getString(R.string.dashboard_dashboard));
                } else {
                    setHeaderTexts(
                            getString(R.string.dashboard_welcome),
                            name);
                }

                binding.toolbarMenu.setVisibility(View.GONE);
                break;
            case 1:
                if (!PersonalSpaceFragment.toolbarShown)
                    menu.setVisibility(View.VISIBLE);
                // One toolbar button: the portal menu here, the community settings on page 2.
                menu.setImageResource(R.drawable.ic_menu);

                setHeaderTexts(
                        getString(R.string.dashboard_personal_space_desc),
                        getString(R.string.home_personal_space_title));
                // The shared toolbar moves up 250 px when personal space shows its own toolbar or
                // the user type is "teacher", and stays at 0 otherwise.
                toolbar.animate().translationY(
                        PersonalSpaceFragment.toolbarShown || appPreferences.getUserType().equals("teacher")
                                ? -250
                                : 0);

                break;
            case 2:
                // The community page takes its header from the user level, and the toolbar moves
                // up while the chat record state is SHOWN.
                updateCommunityHeader();
                if (findCommunityFragment() != null) {
                    ChatViewModel.RecordState status
                            = findCommunityFragment().getSnackState();

                    toolbar.animate().translationY(status ==
                            ChatViewModel.RecordState.SHOWN ? -250 : 0);
                }
                menu.setImageResource(R.drawable.ic_settings);
                menu.setVisibility(View.VISIBLE);
                break;
            case 3:
                toolbar.animate().translationY(0);
                setHeaderTexts(
                        getString(R.string.dashboard_courses_desc),
                        getString(R.string.courses_title));
                menu.setVisibility(View.GONE);
                break;
            case 4:
                toolbar.animate().translationY(0);
                setHeaderTexts(
                        getString(R.string.dashboard_status_desc),
                        getString(R.string.dashboard_news_title));
                menu.setVisibility(View.GONE);
                break;
        }

        // Hides the soft keyboard from whichever view holds focus; any exception here is swallowed
        // so a page change never fails on it.
        try {
            InputMethodManager inputMethodManager
                    = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                View focusedView = getCurrentFocus();
                if (focusedView != null)
                    inputMethodManager.hideSoftInputFromWindow(
                            focusedView.getWindowToken(), 0);
            }
        } catch (Exception ignored) { }
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it reaches STARTED as the result API requires.
     */
    public ActivityResultLauncher<Intent> editProfileLauncher
            = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onEditProfileResult);

    /**
     * Opens a fresh dashboard in a new task, finishes this one and then ends the process.
     */
    private void restartApp() {
        AppUtils.showToast(
                getString(R.string.msg_app_is_restarting));
        Intent intent = new Intent(
                this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        // exit ends the process, so nothing after this call runs.
        Runtime.getRuntime().exit(0);
    }

    /**
     * The requester is not kept in a field; its results and errors go straight to
     * PermissionHelper.
     */
    private void setupFeatureListener() {
        new PermissionRequester(this,
                new PermissionRequester.Callback() {
            @Override
            public void onResult(PermissionRequester requester) {
                PermissionHelper.handleResult(this, requester);
            }

            @Override
            public void onError(int which) {
                PermissionHelper.handleError(this, which);
            }
        });
    }

    /**
     * Title is always the community title; the description maps "preparatory", "secondary" and
     * "elementary" to their labels, and any other level gets the unknown label.
     */
    public void updateCommunityHeader() {
        binding.tvToolbarTitle.setText(getString(R.string.community_title));

        switch (appPreferences.getUserLevel()) {
            case "preparatory":
                binding.tvToolbarDesc.setText(
                        getString(R.string.community_user_lvl_preparatory));
                break;
            case "secondary":
                binding.tvToolbarDesc.setText(
                        getString(R.string.community_user_lvl_secondary));
                break;
            case "elementary":
                binding.tvToolbarDesc.setText(
                        getString(R.string.community_user_lvl_elementary));
                break;
            default:
                binding.tvToolbarDesc.setText(
                        getString(R.string.community_user_lvl_unknown));
                break;
        }
    }

    /**
     * The parameters come in the order description, then title.
     */
    public void setHeaderTexts(String description, String title) {
        binding.tvToolbarTitle.setText(title);
        binding.tvToolbarDesc.setText(description);
    }

    /**
     * webViewAvailable is assigned before setAdapter so the adapter's page 1 choice sees it.
     */
    public void setupTabsAndTopics() {
        viewModel.getAppInfo().observe(this, this::applyConfig);
        Analytics.logEvent(Analytics.AnalyticsEvent.DASHBOARD_OPENED);
        FirebaseInAppMessaging.getInstance().triggerEvent(Analytics.AnalyticsEvent.DASHBOARD_OPENED.eventName);
        webViewAvailable = AppUtils.isWebViewAvailable();

        DashboardPagerAdapter pager
                = new DashboardPagerAdapter(this);
        // With five pages, a limit of 5 keeps every page within range, so all fragments get
        // created and kept, and the tag lookups can reach pages that are not shown.
        binding.viewpager.setOffscreenPageLimit(5);
        binding.viewpager.setAdapter(pager);

        int[] icons = {
                R.drawable.home_48_filled,
                R.drawable.round_school_black_48dp,
                R.drawable.chat_48_filled,
                R.drawable.round_menu_book_black_48dp,
                R.drawable.news_48_filled
        };

        String[] titles = {
                getString(R.string.dashboard_tab_home),
                getString(R.string.dashboard_tab_personal_space),
                getString(R.string.dashboard_tab_community),
                getString(R.string.dashboard_tab_courses),
                getString(R.string.dashboard_tab_news)
        };

        // Tabs are built by position from the two arrays, so their order must match the adapter's
        // pages.
        new TabLayoutMediator(
                binding.tabLayout, binding.viewpager,
                (tab, position) -> {
                    configureTab(icons, titles, tab, position);
                }
        ).attach();

        AppUtils.setSwipeSensitivity(binding.viewpager);

        // Each user level gets its own push notification topic.
        String topic;
        // Example: level "secondary" gives "SecondaryUsers"; an unrecognized level falls to
        // "debug".
        switch (appPreferences.getUserLevel()) {
            case "elementary":
                topic = "ElementaryUsers";
                break;
            case "preparatory":
                topic = "PreparatoryUsers";
                break;
            case "secondary":
                topic = "SecondaryUsers";
                break;
            default:
                topic = "debug";
                break;
        }

        // With no saved subscription the topic is subscribed directly; when the saved topic
        // differs, the old one is unsubscribed and the new one follows in
        // subscribeTopicIfSuccessful; when it matches, nothing is sent.
        if (!appPreferences.hasSubscription()) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(task -> saveTopicOnSubscribe(topic, task));
        } else if (!appPreferences.getSubscribedTo().equals(topic)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(
                    appPreferences.getSubscribedTo())
                    .addOnCompleteListener(task -> subscribeTopicIfSuccessful(topic, task));
        }
    }

    public void refreshHeader() {
        binding.tvToolbarDesc.setSelected(true);
        binding.tvToolbarTitle.setSelected(true);
        // Stops the toolbar's layout transition from also animating its parent layouts when header
        // content changes size.
        binding.toolbarLayout.getLayoutTransition()
                .setAnimateParentHierarchy(false);
        UiUtils.loadAvatarWithFallback(binding.userImg,
                appPreferences.getUserImageName(), hostActivity);

        if (appPreferences.getDisplayName(false).isEmpty()) {
            setHeaderTexts(getString(R.string.dashboard_welcome),
                    getString(R.string.dashboard_dashboard));
        } else {
            setHeaderTexts(getString(R.string.dashboard_welcome),
                    appPreferences.getDisplayName(false));
        }

        // ViewPager2 keeps an internal RecyclerView as its first child; the horizontal over-scroll
        // effect is attached to it.
        if (binding.viewpager.getChildAt(0) instanceof RecyclerView)
            OverScrollDecoratorHelper.setUpOverScroll(
                    ((RecyclerView) binding.viewpager.getChildAt(0)), OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }

    /**
     * Runs after every config; the ad manager is initialized and the banner loaded only when that
     * has not happened yet, so repeat configs do not reload ads.
     */
    public void refreshHomeData() {
        HomeFragment homeFragment = findHomeFragment();
        if (homeFragment != null) homeFragment.bindSponsoredCard();

        // Copies the app-open-ads flag into preferences.
        appPreferences.setUsingAppOpenAds(appConfig.isUsingAppOpenAds());

        AdManager adManager = AdManager.getInstance();
        if (!adManager.isInitialized()) {
            adManager.initialize();
        }
        if (!adManager.isBannerReady()) {
            adManager.loadBanner(binding.adView);
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        binding = DashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Components are created first because setupDashboard reads appPreferences and viewModel and
        // registers the back callback on the binding.
        initComponents();
        setupDashboard();
        setupFeatureListener();
    }

    /**
     * Stops connectivity monitoring, destroys the banner, removes the back callback and drops the
     * references to preferences and this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (viewModel != null)
            viewModel.stopMonitoring();

        AdManager.getInstance().destroyBanner();
        if (backPressedCallback != null) {
            backPressedCallback.remove();
        }
        appPreferences = null;
        hostActivity = null;
    }

    // A restored instance means the process was recreated, so the app is restarted from scratch.
    @Override
    protected void onRestoreInstanceState(
            @NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState
                .getBoolean("recreatingTheApp"))
            restartApp();
    }

    /**
     * The flag is written on every save, so any later restore of this activity from saved state
     * goes through restartApp.
     */
    @Override
    public void onSaveInstanceState(
            @NonNull Bundle outState) {
        outState.putBoolean("recreatingTheApp", true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Also called from onEditProfileResult with the new picture URL; loading falls back when the
     * image cannot be shown.
     */
    public void loadProfilePicture(String url) {
        UiUtils.loadAvatarWithFallback(
                binding.userImg, url, hostActivity);
    }
}
