/*
 * Renders a row of tappable status badges for a user, shows the community settings and chat rules
 * bottom sheets, and resolves the notification snackbar's texts and flags. Badge taps go to
 * DialogHelper.showBadgeInfo with a badge name. Settings switches write straight into
 * AppPreferences. The snackbar methods read AppConfig and prefer its global values over per-level
 * ones. Each sheet method sets the shared flag before building and clears it from its dismiss
 * listener or its closing action, and the user's level comes from the "user_lvl" entry in the
 * "AppFiles" preferences.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;
import com.pririnex.educational.career.activities.EditProfileActivity;
import com.pririnex.educational.career.activities.SettingsActivity;

import app.anim.AnimUtils;

import java.util.Objects;

import app.model.AppConfig;
import app.model.Level;

import app.binding.ChatRulesDialogBinding;
import app.binding.CommunitySettingsBinding;

import app.util.AppPreferences;
import app.util.ContentModerator;

/**
 * Builds the profile badge row, the settings bottom sheet and the level-dependent notification
 * labels. Sheets opened here share the static EduCareerApplication.sheetOpen flag with other
 * sheets as a one-at-a-time lock.
 */
public class ProfileMenu {

    /**
     * Host used to inflate the sheets, create the DialogHelper, read preferences and start
     * SettingsActivity.
     */
    public final Activity activity;
    /**
     * Number of badges appended by the most recent renderBadges call; reset to 0 at its start.
     */
    private int badgeCount;
    public DialogHelper dialogHelper;
    public SharedPreferences prefs;

    public ProfileMenu(Activity activity) {
        this.activity = activity;
        dialogHelper = new DialogHelper(activity);
        // These preferences feed getUserLevel, and through it every per-level snackbar lookup
        // below.
        prefs = activity.getSharedPreferences("AppFiles", Context.MODE_PRIVATE);
    }

    /**
     * Rebuilds the badge row from scratch and appends up to five badges in a fixed order:
     * verified, moderator, star, crown, loved. showInfoOnClick and displayName are captured in
     * each badge's listener, so the value passed here decides later whether tapping a badge
     * explains it.
     */
    public void renderBadges(LinearLayout badgeContainer, String uid, String displayName,
                             boolean isPremiumUser, long createdAt, boolean showInfoOnClick,
                             Context context) {
        badgeCount = 0;
        // Old badges are removed first, so calling this again for the same container replaces the
        // row instead of stacking a second copy.
        badgeContainer.removeAllViews();

        if (ContentModerator.isVerifiedUser(uid)) {
            // Blue tint; a tap shows the DEVELOPER explanation.
            addBadge(badgeContainer, R.drawable.round_verified_black_48dp, "#2196F3",
                context, v -> showDeveloperInfo(showInfoOnClick, displayName, v));
            badgeCount++;
        }

        if (ContentModerator.isModerator(uid)) {
            // Uses the untinted overload, so the shield keeps its drawable's own colours.
            addBadge(badgeContainer, R.drawable.ic_shield, context,
                v -> showModeratorInfo(showInfoOnClick, displayName, v));
            badgeCount++;
        }

        if (ContentModerator.isOlderThan31Days(createdAt)) {
            // The colour comes from the age checks: green when only isOlderThan31Days holds,
            // "#ff7573" when isOlderThan155Days also holds, and "#FFC107" whenever isOlderThanYear
            // holds, which overrides the earlier choice. Example: a true 31-day check, a true
            // 155-day check and a false year check give "#ff7573".
            String starColor = ContentModerator.isOlderThan155Days(createdAt) ? "#ff7573" : "#00B519";
            if (ContentModerator.isOlderThanYear(createdAt)) starColor = "#FFC107";

            String finalStarColor = starColor;

            addBadge(badgeContainer, R.drawable.img_star, finalStarColor,
                context, v -> showStarredInfo(showInfoOnClick, displayName, v));
            badgeCount++;
        }

        // The crown appears for a uid on the premium list or for a premium user, so either
        // condition alone is enough.
        if (ContentModerator.containsCompetitorWord(uid) || isPremiumUser) {
            addBadge(badgeContainer, R.drawable.ic_crown, "#FFC107",
                context, v -> showPremiumInfo(showInfoOnClick, displayName, v));
            badgeCount++;
        }

        if (ContentModerator.isLovedUser(uid)) {
            // Red tint; a tap shows the LOVED explanation.
            addBadge(badgeContainer, R.drawable.round_favorite_black_48dp, "#F44336",
                context, v -> showLovedInfo(showInfoOnClick, displayName, v));
            badgeCount++;
        }
    }

    public void showSettingsSheet() {

        // only one sheet may be open at a time
        if (EduCareerApplication.sheetOpen) return;
        EduCareerApplication.sheetOpen = true;

        BottomSheetDialog settingsSheet =
            new BottomSheetDialog(activity, R.style.materialsheet);
        CommunitySettingsBinding settingsBinding = CommunitySettingsBinding
            .inflate(LayoutInflater.from(activity));

        settingsSheet.setContentView(settingsBinding.getRoot());
        // requireNonNull fails at once with NullPointerException if the dialog has no window;
        // otherwise the container background is cleared as in the other sheets.
        Objects.requireNonNull(settingsSheet.getWindow())
            .findViewById(R.id.design_bottom_sheet)
            .setBackgroundResource(android.R.color.transparent);

        AppPreferences appPrefs = EduCareerApplication.getAppState();
        boolean isPremium = EduCareerApplication.isPremium();
        AppConfig config = EduCareerApplication.getAppConfig();

        // Switch states are loaded before any listener is attached, so these setChecked calls do
        // not write back to the preferences.
        settingsBinding.option1Switch.setChecked(appPrefs.isNotificationsEnabled());
        settingsBinding.option2Switch.setChecked(appPrefs.isAgeVisible());
        settingsBinding.option4Switch.setChecked(appPrefs.isQuickReplyPrivate());
        settingsBinding.option5Switch.setChecked(appPrefs.isNotifyJoinsEnabled());

        // Quick-reply privacy is offered only when private chat is enabled and is either open to
        // everyone or the user is premium. Example: enabled, premium-only and a non-premium user
        // fail the check, so the row keeps its inflated visibility and the stored value is forced
        // to false.
        if (config.isPrivateChatEnabled() && (!config.isPrivateChatOnlyPremium() || isPremium)) {
            settingsBinding.option4View.setVisibility(View.VISIBLE);
        } else {
            appPrefs.setQuickReplyPrivate(false);
        }

        // Same pattern for join notifications: when the config turns the feature off, the stored
        // preference is reset to false.
        if (config.notifyJoins()) {
            settingsBinding.option5View.setVisibility(View.VISIBLE);
        } else {
            appPrefs.setNotifyJoinsEnabled(false);
        }

        settingsBinding.option1Switch.setOnCheckedChangeListener(
            (buttonView, isChecked) -> applyNotificationsSetting(appPrefs, buttonView, isChecked));
        settingsBinding.option2Switch.setOnCheckedChangeListener(
            (buttonView, isChecked) -> applyAgeVisibleSetting(appPrefs, buttonView, isChecked));
        // This row is not a switch; tapping it leaves the sheet for SettingsActivity.
        settingsBinding.options3View.setOnClickListener(v -> openSettings(settingsSheet, v));
        settingsBinding.option4Switch.setOnCheckedChangeListener(
            (buttonView, isChecked) -> applyQuickReplySetting(appPrefs, buttonView, isChecked));
        settingsBinding.option5Switch.setOnCheckedChangeListener(
            (buttonView, isChecked) -> applyNotifyJoinsSetting(appPrefs, buttonView, isChecked));

        // Releases the shared flag whenever the sheet closes, whether from a tap outside it, the
        // back button or openSettings.
        settingsSheet.setOnDismissListener(ProfileMenu::onSettingsDismissed);
        settingsSheet.show();
    }

    /**
     * This overload has no tint. The empty colour string makes the main overload skip tintView.
     */
    private void addBadge(LinearLayout badgeContainer, int iconResId,
                          Context context, View.OnClickListener listener) {
        addBadge(badgeContainer, iconResId, "", context, listener);
    }

    /**
     * Builds a badge whose height is fixed at 20dp and whose width follows the drawable's shape.
     * It appends the badge to the container, tints it only for a non-empty colour and then
     * attaches the click listener.
     */
    public void addBadge(LinearLayout badgeContainer, int iconResId, String color,
                         Context context, View.OnClickListener listener) {

        float desiredHeightDp = 20;
        // Converts 20dp to pixels with the screen density; at density 2.0 this gives 40 px.
        float desiredHeightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            desiredHeightDp,
            context.getResources().getDisplayMetrics()
        );

        LinearLayout.LayoutParams layoutParams = new LinearLayout
            .LayoutParams((int) desiredHeightPx, (int) desiredHeightPx);

        ImageView imageView = new ImageView(context);
        // The end margin of 10 is in raw pixels, not dp.
        layoutParams.setMarginEnd(10);
        imageView.setLayoutParams(layoutParams);
        // The image is set before the intrinsic size is read below, because getDrawable depends on
        // it.
        imageView.setImageResource(iconResId);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The width follows the drawable's intrinsic aspect ratio and the height stays 20dp. For a
        // 20dp box of 40 px and an icon with intrinsic size 48x24 (ratio 2), the result is width
        // 80 and height 40.
        float aspectRatio = (float) imageView.getDrawable().getIntrinsicWidth() /
            imageView.getDrawable().getIntrinsicHeight();
        layoutParams.width = (int) (desiredHeightPx * aspectRatio);
        layoutParams.height = (int) desiredHeightPx;

        // The params object was already attached above, so the width and height assigned just
        // before take effect when the view is laid out.
        badgeContainer.addView(imageView);

        if (!color.isEmpty()) {
            // The same colour string is passed for both colour arguments of AnimUtils.tintView.
            AnimUtils.tintView(imageView, color, color);
        }

        imageView.setOnClickListener(listener);
    }

    /**
     * The badge explanation opens only when showInfoOnClick is true. Otherwise the click does
     * nothing. The same holds for the four methods below.
     */
    private void showStarredInfo(boolean showInfoOnClick, String displayName, View v) {
        if (showInfoOnClick) dialogHelper.showBadgeInfo("STARRED", displayName);
    }

    private void showPremiumInfo(boolean showInfoOnClick, String displayName, View v) {
        if (showInfoOnClick) dialogHelper.showBadgeInfo("PREMIUM", displayName);
    }

    private void showLovedInfo(boolean showInfoOnClick, String displayName, View v) {
        if (showInfoOnClick) dialogHelper.showBadgeInfo("LOVED", displayName);
    }

    private void showModeratorInfo(boolean showInfoOnClick, String displayName, View v) {
        if (showInfoOnClick) dialogHelper.showBadgeInfo("MODERATOR", displayName);
    }

    private void showDeveloperInfo(boolean showInfoOnClick, String displayName, View v) {
        if (showInfoOnClick) dialogHelper.showBadgeInfo("DEVELOPER", displayName);
    }

    /**
     * Static dismiss listener that releases the shared flag when the settings sheet closes.
     */
    private static void onSettingsDismissed(DialogInterface dialog) {
        EduCareerApplication.sheetOpen = false;
    }

    /**
     * Each switch handler stores the new checked state in AppPreferences; the button argument is
     * not read.
     */
    private static void applyNotificationsSetting(AppPreferences appPrefs,
                                                  CompoundButton buttonView, boolean isChecked) {
        appPrefs.setNotificationsEnabled(isChecked);
    }

    private static void applyAgeVisibleSetting(AppPreferences appPrefs, CompoundButton buttonView,
                                           boolean isChecked) {
        appPrefs.setAgeVisible(isChecked);
    }

    /**
     * Clears the flag before leaving, starts SettingsActivity with the extra "from" set to "home",
     * and then dismisses the sheet, which runs onSettingsDismissed as well.
     */
    private void openSettings(BottomSheetDialog sheetDialog, View v) {
        EduCareerApplication.sheetOpen = false;
        Intent intent = new Intent();
        intent.setClass(activity, SettingsActivity.class);
        intent.putExtra("from", "home");
        activity.startActivity(intent);
        sheetDialog.dismiss();
    }

    private static void applyQuickReplySetting(AppPreferences appPrefs, CompoundButton buttonView,
                                          boolean isChecked) {
        appPrefs.setQuickReplyPrivate(isChecked);
    }

    private static void applyNotifyJoinsSetting(AppPreferences appPrefs, CompoundButton buttonView,
                                           boolean isChecked) {
        appPrefs.setNotifyJoinsEnabled(isChecked);
    }

    /**
     * When the global snackbar is showing, the global class name wins. Otherwise the user's level
     * picks the elementary, preparatory or secondary value, and any other level returns the
     * initial empty string. Example: global off and level PREPARATORY returns
     * getPreparatoryNotificationSnackbarClassName().
     */
    public String getSnackbarClassName() {
        String result = "";
        if (EduCareerApplication.getAppConfig().isSnackbarShowingGlobally()) {
            result = EduCareerApplication.getAppConfig().getGlobalNotificationSnackbarClassName();
        }
        else {
            switch (getUserLevel()) {
                case ELEMENTARY:
                    result = EduCareerApplication.getAppConfig().getElementaryNotificationSnackbarClassName();
                    break;
                case PREPARATORY:
                    result = EduCareerApplication.getAppConfig().getPreparatoryNotificationSnackbarClassName();
                    break;
                case SECONDARY:
                    result = EduCareerApplication.getAppConfig().getSecondaryNotificationSnackbarClassName();
                    break;
            }
        }
        return result;
    }

    /**
     * Same selection as getSnackbarClassName, applied to the description text.
     */
    public String getSnackbarDesc() {
        String result = "";
        if (EduCareerApplication.getAppConfig().isSnackbarShowingGlobally()) {
            result = EduCareerApplication.getAppConfig().getGlobalSnackbarDesc();
        }
        else {
            switch (getUserLevel()) {
                case ELEMENTARY:
                    result = EduCareerApplication.getAppConfig().getElementarySnackbarDesc();
                    break;
                case PREPARATORY:
                    result = EduCareerApplication.getAppConfig().getPreparatorySnackbarDesc();
                    break;
                case SECONDARY:
                    result = EduCareerApplication.getAppConfig().getSecondarySnackbarDesc();
                    break;
            }
        }
        return result;
    }

    /**
     * Same selection as getSnackbarClassName, applied to the navigation target.
     */
    public String getSnackbarGoTo() {
        String result = "";
        if (EduCareerApplication.getAppConfig().isSnackbarShowingGlobally()) {
            result = EduCareerApplication.getAppConfig().getGlobalNotificationSnackbarGoTo();
        }
        else {
            switch (getUserLevel()) {
                case ELEMENTARY:
                    result = EduCareerApplication.getAppConfig().getElementaryNotificationSnackbarGoTo();
                    break;
                case PREPARATORY:
                    result = EduCareerApplication.getAppConfig().getPreparatoryNotificationSnackbarGoTo();
                    break;
                case SECONDARY:
                    result = EduCareerApplication.getAppConfig().getSecondaryNotificationSnackbarGoTo();
                    break;
            }
        }
        return result;
    }

    /**
     * Same selection as getSnackbarClassName, applied to the title.
     */
    public String getSnackbarTitle() {
        String result = "";
        if (EduCareerApplication.getAppConfig().isSnackbarShowingGlobally()) {
            result = EduCareerApplication.getAppConfig().getGlobalSnackbarTitle();
        }
        else {
            switch (getUserLevel()) {
                case ELEMENTARY:
                    result = EduCareerApplication.getAppConfig().getElementarySnackbarTitle();
                    break;
                case PREPARATORY:
                    result = EduCareerApplication.getAppConfig().getPreparatorySnackbarTitle();
                    break;
                case SECONDARY:
                    result = EduCareerApplication.getAppConfig().getSecondarySnackbarTitle();
                    break;
            }
        }
        return result;
    }

    /**
     * Reads "user_lvl" from the "AppFiles" preferences and passes "" when the key is absent;
     * callers treat any level other than the three named ones as no match.
     */
    public Level getUserLevel() { return Level.fromLabel(this.prefs.getString("user_lvl", "")); }

    /**
     * Static variant that works from any Context and uses the same shared flag as the instance
     * sheets; the done button decides whether to continue to profile editing.
     */
    public static void showRulesSheet(boolean showEditProfile, Context context) {

        if (EduCareerApplication.sheetOpen) return;
        EduCareerApplication.sheetOpen = true;

        final BottomSheetDialog sheetDialog = new BottomSheetDialog(context, R.style.materialsheet);
        ChatRulesDialogBinding chatRulesDialogBinding = ChatRulesDialogBinding
            .inflate(LayoutInflater.from(context));

        sheetDialog.setContentView(chatRulesDialogBinding.getRoot());
        Objects.requireNonNull(sheetDialog.getWindow())
            .findViewById(R.id.design_bottom_sheet)
            .setBackgroundResource(android.R.color.transparent);

        // showEditProfile is captured here, so the value given at show time decides what the done
        // button does.
        chatRulesDialogBinding.rulesDone.setOnClickListener(v ->
            openEditProfile(showEditProfile, context, sheetDialog, v));

        sheetDialog.show();
        // The dismiss listener is attached after show(), and it still releases the flag on any
        // later close.
        sheetDialog.setOnDismissListener(ProfileMenu::onRulesDismissed);
    }

    /**
     * When showEditProfile is true, the context must be a DashboardActivity, because
     * EditProfileActivity is launched through its editProfileLauncher; any other context throws
     * ClassCastException. The flag is cleared before dismissal, and onRulesDismissed clears it
     * again.
     */
    private static void openEditProfile(boolean showEditProfile, Context context,
                                        BottomSheetDialog sheetDialog, View v) {
        if (showEditProfile) {
            Intent intent = new Intent(context, EditProfileActivity.class);
            DashboardActivity dashboardActivity = (DashboardActivity) context;
            dashboardActivity.editProfileLauncher.launch(intent);
        }
        EduCareerApplication.sheetOpen = false;
        sheetDialog.dismiss();
    }
    /**
     * Static dismiss listener that releases the shared flag after the rules sheet closes.
     */
    private static void onRulesDismissed(DialogInterface dialog) {
        EduCareerApplication.sheetOpen = false;
    }
    /**
     * A globally clickable setting returns true regardless of level. Otherwise the per-level flag
     * decides, and an unmatched level yields false. The same holds for isSnackbarUsingIntent,
     * isSnackbarBrowsable and isSnackbarShowing.
     */
    public boolean isSnackbarClickable() {
        boolean result = false;
        if (EduCareerApplication.getAppConfig().isGlobalSnackbarClickable()) {
            result = true;
        }
        else {
            switch (getUserLevel()) {
                case ELEMENTARY:
                    result = EduCareerApplication.getAppConfig().isElementarySnackbarClickable();
                    break;
                case PREPARATORY:
                    result = EduCareerApplication.getAppConfig().isPreparatorySnackbarClickable();
                    break;
                case SECONDARY:
                    result = EduCareerApplication.getAppConfig().isSecondarySnackbarClickable();
                    break;
            }
        }
        return result;
    }
    public boolean isSnackbarUsingIntent() {
        boolean result = false;
        if (EduCareerApplication.getAppConfig().isGlobalSnackbarUsingIntent()) {
            result = true;
        }
        else {
            switch (getUserLevel()) {
                case ELEMENTARY:
                    result = EduCareerApplication.getAppConfig().isElementarySnackbarUsingIntent();
                    break;
                case PREPARATORY:
                    result = EduCareerApplication.getAppConfig().isPreparatorySnackbarUsingIntent();
                    break;
                case SECONDARY:
                    result = EduCareerApplication.getAppConfig().isSecondarySnackbarUsingIntent();
                    break;
            }
        }
        return result;
    }
    public boolean isSnackbarBrowsable() {
        boolean result = false;
        if (EduCareerApplication.getAppConfig().isGlobalSnackbarBrowsable()) {
            result = true;
        }
        else {
            switch (getUserLevel()) {
                case ELEMENTARY:
                    result = EduCareerApplication.getAppConfig().isElementarySnackbarBrowsable();
                    break;
                case PREPARATORY:
                    result = EduCareerApplication.getAppConfig().isPreparatorySnackbarBrowsable();
                    break;
                case SECONDARY:
                    result = EduCareerApplication.getAppConfig().isSecondarySnackbarBrowsable();
                    break;
            }
        }
        return result;
    }
    public boolean isSnackbarShowing() {
        boolean result = false;
        // Uses the same global flag as the four text getters, so a globally shown snackbar is also
        // filled with the global texts.
        if (EduCareerApplication.getAppConfig().isSnackbarShowingGlobally()) {
            result = true;
        }
        else {
            switch (getUserLevel()) {
                case ELEMENTARY:
                    result = EduCareerApplication.getAppConfig().isElementarySnackbarShowing();
                    break;
                case PREPARATORY:
                    result = EduCareerApplication.getAppConfig().isPreparatorySnackbarShowing();
                    break;
                case SECONDARY:
                    result = EduCareerApplication.getAppConfig().isSecondarySnackbarShowing();
                    break;
            }
        }
        return result;
    }
}
