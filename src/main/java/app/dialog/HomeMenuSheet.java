/*
 * Builds the home and account bottom sheets and maps each item tap to a portal page chosen by the
 * session's user type. "student" and "parent" get their own pages, while "teacher" and any
 * unrecognised type get END. Showing a sheet takes the shared sheetOpen flag, looks up the page
 * fragment and wires the item listeners. Most taps pass through an ...Action method into
 * dispatchAction, which clears the flag, asks the fragment to load the page and dismisses the open
 * sheet. The dismiss listeners clear the flag again when a sheet closes by other means, and the
 * Taysir item instead hands its URL to an external viewer.
 */
package app.dialog;

import static app.chat.NavigationViewModel.PortalUrl.*;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.binding.AccountMenuDialogBinding;
import app.binding.AccountProfileMenuBinding;
import app.chat.NavigationViewModel;
import app.community.ChangePasswordDialog;
import app.community.PersonalSpaceFragment;
import app.util.AppPreferences;

import app.base.BaseActivity;

/**
 * Home and account bottom sheets whose items load portal pages into the PersonalSpaceFragment
 * tagged "f1". They share the static sheetOpen flag as a one-open-sheet lock.
 */
public class HomeMenuSheet {

    /**
     * Application-wide session from EduCareerApplication; its user type, and for orientation its
     * level, decide the per-role URL choices below.
     */
    private final AppPreferences session;
    private final FragmentManager fragmentManager;
    private final Activity activity;
    public SharedPreferences prefs;
    /**
     * Re-read from tag "f1" on every show call and may be null, in which case dispatchAction loads
     * nothing and userInfoAction returns END.
     */
    private PersonalSpaceFragment personalSpaceFragment;
    /**
     * Each show call replaces the matching field with a new dialog; the fields let dispatchAction
     * and the password item dismiss the sheet that was opened.
     */
    private BottomSheetDialog homeSheet;
    private BottomSheetDialog accountSheet;
    public DialogHelper dialogHelper;

    public HomeMenuSheet(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("AppFiles", Context.MODE_PRIVATE);
        // The activity is cast to BaseActivity here, so constructing this with any other Activity
        // throws ClassCastException.
        fragmentManager = ((BaseActivity) activity).getSupportFragmentManager();
        dialogHelper = new DialogHelper(activity);
        session = EduCareerApplication.getAppState();
    }

    /// <<<<<<<<<<< private >>>>>>>>>>>

    private NavigationViewModel.PortalUrl absenceAction() {
        NavigationViewModel.PortalUrl result;

        switch (session.getUserType()) {
            case "student":
                result = STUDENT_ABSENCE;
                break;
            case "parent":
                result = PARENT_ABSENCE;
                break;
            case "teacher":
            default:
                result = END;
                break;
        }
        return result;
    }

    /**
     * Returns the parent page for every user type; the home sheet hides this item for students.
     */
    private NavigationViewModel.PortalUrl childrenListAction() {
        return PARENT_CHILDREN_LIST;
    }

    /**
     * Same role mapping as absenceAction, applied to the dashboard page.
     */
    private NavigationViewModel.PortalUrl dashboardAction() {
        NavigationViewModel.PortalUrl result;

        switch (session.getUserType()) {
            case "student":
                result = STUDENT_DASHBOARD;
                break;
            case "parent":
                result = PARENT_DASHBOARD;
                break;
            case "teacher":
            default:
                result = END;
                break;
        }
        return result;
    }
    private NavigationViewModel.PortalUrl eduLifeAction() {
        NavigationViewModel.PortalUrl result;

        switch (session.getUserType()) {
            case "student":
                result = STUDENT_EDU_LIFE;
                break;
            case "parent":
                result = PARENT_EDU_LIFE;
                break;
            case "teacher":
            default:
                result = END;
                break;
        }
        return result;
    }
    /**
     * Same role mapping, applied to the information-correction page.
     */
    private NavigationViewModel.PortalUrl infoCorrectionAction() {
        NavigationViewModel.PortalUrl result;

        switch (session.getUserType()) {
            case "student":
                result = STUDENT_INFO_CORRECTION;
                break;
            case "parent":
                result = PARENT_INFO_CORRECTION;
                break;
            case "teacher":
            default:
                result = END;
                break;
        }
        return result;
    }
    /**
     * Same role mapping for logout, which is dispatched as a page load like any other item rather
     * than handled locally.
     */
    private NavigationViewModel.PortalUrl logoutAction() {
        NavigationViewModel.PortalUrl result;

        switch (session.getUserType()) {
            case "student":
                result = STUDENT_LOGOUT;
                break;
            case "parent":
                result = PARENT_LOGOUT;
                break;
            case "teacher":
            default:
                result = END;
                break;
        }
        return result;
    }
    private NavigationViewModel.PortalUrl notesAction() {
        NavigationViewModel.PortalUrl result;

        switch (session.getUserType()) {
            case "student":
                result = STUDENT_NOTES;
                break;
            case "parent":
                result = PARENT_NOTES;
                break;
            case "teacher":
            default:
                result = END;
                break;
        }
        return result;
    }

    private NavigationViewModel.PortalUrl orientationAction() {
        NavigationViewModel.PortalUrl result;
        // Exact, case-sensitive match, so every level other than "preparatory", including an empty
        // one, selects the secondary page. Example: a parent at "preparatory" gets
        // PARENT_ORIENTATION_PREPARATORY, while a parent at "secondary" gets
        // PARENT_ORIENTATION_SECONDARY.
        boolean isPreparatory = session.getUserLevel().equals("preparatory");

        switch (session.getUserType()) {
            case "student":
                result =  isPreparatory ? STUDENT_ORIENTATION_PREPARATORY
                    : STUDENT_ORIENTATION_SECONDARY;
                break;
            case "parent":
                result = isPreparatory ? PARENT_ORIENTATION_PREPARATORY
                    : PARENT_ORIENTATION_SECONDARY;
                break;
            case "teacher":
            default:
                result = END;
                break;
        }
        return result;
    }
    private NavigationViewModel.PortalUrl postBacAction() {
        NavigationViewModel.PortalUrl result;

        switch (session.getUserType()) {
            case "student":
                result = STUDENT_POST_BAC_BTS;
                break;
            case "parent":
                result = PARENT_POST_BAC_BTS;
                break;
            case "teacher":
            default:
                result = END;
                break;
        }
        return result;
    }
    private NavigationViewModel.PortalUrl reorientationAction() {
        NavigationViewModel.PortalUrl result;

        switch (session.getUserType()) {
            case "student":
                result = STUDENT_REORIENTATION;
                break;
            case "parent":
                result = PARENT_REORIENTATION;
                break;
            case "teacher":
            default:
                result = END;
                break;
        }
        return result;
    }
    /**
     * Role-independent; the home sheet hides this item for students, and the result goes to
     * openUri rather than dispatchAction.
     */
    private NavigationViewModel.PortalUrl taysirAction() {
        return PARENT_TAYSIR;
    }
    private void onLogoutClick(View view) {
        dispatchAction(logoutAction());
    }
    /**
     * The password dialog is shown before the account sheet is dismissed. accountSheet is non-null
     * here because this listener only exists on that sheet.
     */
    private void onChangePasswordClick(View view) {
        showChangePasswordDialog();
        accountSheet.dismiss();
    }
    private void onUserInfoClick(View view) {
        dispatchAction(userInfoAction());
    }
    private void onInfoCorrectionClick(View view) {
        dispatchAction(infoCorrectionAction());
    }
    private void onEduLifeClick(View view) {
        dispatchAction(eduLifeAction());
    }
    private void onAbsenceClick(View view) {
        dispatchAction(absenceAction());
    }
    private void onNotesClick(View view) {
        dispatchAction(notesAction());
    }
    private void onChildrenClick(View view) {
        dispatchAction(childrenListAction());
    }
    private void onDashboardClick(View view) {
        dispatchAction(dashboardAction());
    }
    /**
     * Static, so the method reference holds no instance; it releases the shared flag when the home
     * sheet closes by any route.
     */
    private static void onHomeDismissed(DialogInterface dialog) {
        EduCareerApplication.sheetOpen = false;
    }
    /**
     * Opens the page outside the app; unlike the other items this neither dismisses the sheet nor
     * clears sheetOpen, so the flag stays set until the sheet's dismiss listener runs.
     */
    private void onTaysirClick(View view) {
        openUri(taysirAction());
    }
    private void onPostBacClick(View view) {
        dispatchAction(postBacAction());
    }
    private void onReorientationClick(View view) {
        dispatchAction(reorientationAction());
    }
    private void onOrientationClick(View view) {
        dispatchAction(orientationAction());
    }
    private void showChangePasswordDialog() {
        // Does nothing when the activity is not an AppCompatActivity.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            FragmentManager fragManager = appCompatActivity.getSupportFragmentManager();
            // Skips creating a second dialog while one tagged "changePassword" is still attached,
            // for example after a quick double tap.
            if (fragManager.findFragmentByTag("changePassword") == null) {
                new ChangePasswordDialog().show(appCompatActivity.getSupportFragmentManager(),
                    "changePassword");
            }
        }

    }
    private static void onAccountDismissed(DialogInterface dialog) {
        EduCareerApplication.sheetOpen = false;
    }
    /**
     * Clears the flag first, so it is released even when no fragment was found and the method
     * returns early without dismissing anything.
     */
    private void dispatchAction(NavigationViewModel.PortalUrl navigationAction) {
        EduCareerApplication.sheetOpen = false;

        if (personalSpaceFragment == null) {
            return;
        }

        personalSpaceFragment.loadPage(navigationAction);

        // The home sheet is checked before the account sheet, and at most one is dismissed per
        // call.
        if (homeSheet!= null && homeSheet.isShowing()) {
            homeSheet.dismiss();
        } else if (accountSheet != null && accountSheet.isShowing()) {
            accountSheet.dismiss();
        }
    }
    private void openUri(NavigationViewModel.PortalUrl url) {
        // ACTION_VIEW lets the system pick an app for the URL; startActivity throws
        // ActivityNotFoundException when nothing can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.url));
        activity.startActivity(intent);
    }
    /**
     * For parents the page currently shown decides: a URL ending in "/Parentchoixsection" maps to
     * PARENT_USER_INFO, and any other URL maps to PARENT_CHILD_INFO. Without a fragment, END is
     * returned before any URL is read.
     */
    private NavigationViewModel.PortalUrl userInfoAction() {
        NavigationViewModel.PortalUrl result;
        if (personalSpaceFragment == null) {
            return END;
        }

        String url = personalSpaceFragment.getCurrentUrl();
        final String parentChoicePath = "/Parentchoixsection";

        switch (session.getUserType()) {
            case "student":
                result = STUDENT_USER_INFO;
                break;
            case "parent":
                if (url.endsWith(parentChoicePath)) {
                    result = PARENT_USER_INFO;
                }
                else {
                    result = PARENT_CHILD_INFO;
                }
                break;
            case "teacher":
            default:
                result = END;
                break;
        }
        return result;
    }

    /// <<<<<<<<<<< public >>>>>>>>>>>
    public void showAccountSheet() {
        // Refuses to open while another sheet holds the flag, and sets it at once so later calls
        // return until a dismiss or dispatchAction clears it.
        if (EduCareerApplication.sheetOpen) return;
        EduCareerApplication.sheetOpen = true;

        // Looked up at show time rather than in the constructor; the cast throws if the fragment
        // tagged "f1" is of another type.
        personalSpaceFragment = (PersonalSpaceFragment) fragmentManager.findFragmentByTag("f1");
        accountSheet = new BottomSheetDialog(activity, R.style.materialsheet);

        AccountProfileMenuBinding binding = AccountProfileMenuBinding
            .inflate(LayoutInflater.from(activity));
        LinearLayout layout = binding.getRoot();
        accountSheet.setContentView(layout);

        // Clears the Material sheet container's background so that only the inflated layout's own
        // background is visible.
        accountSheet.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        binding.profileLayout.setOnClickListener(this::onUserInfoClick);
        binding.changePasswordLayout.setOnClickListener(this::onChangePasswordClick);
        binding.logoutLayout.setOnClickListener(this::onLogoutClick);

        // The dismiss listener releases the flag on any close, including the back button or a tap
        // outside the sheet.
        accountSheet.setOnDismissListener(HomeMenuSheet::onAccountDismissed);
        accountSheet.show();
    }

    public void showHomeSheet() {
        if (EduCareerApplication.sheetOpen) return;
        EduCareerApplication.sheetOpen = true;

        personalSpaceFragment = (PersonalSpaceFragment) fragmentManager.findFragmentByTag("f1");
        homeSheet = new BottomSheetDialog(activity, R.style.materialsheet);

        AccountMenuDialogBinding binding = AccountMenuDialogBinding
            .inflate(LayoutInflater.from(activity));
        LinearLayout layout = binding.getRoot();
        homeSheet.setContentView(layout);

        homeSheet.getWindow()
                .findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        // Only students lose the children and Taysir items; for every other type their visibility
        // stays as inflated.
        boolean isStudent = session.getUserType().equals("student");
        
        if (isStudent) {
            binding.accountChildren.setVisibility(View.GONE);
            binding.accountTaysir.setVisibility(View.GONE);
        }
        
        // Listeners are attached to hidden items as well; a view that is GONE receives no taps.
        binding.accountHome.setOnClickListener(this::onDashboardClick);
        binding.accountChildren.setOnClickListener(this::onChildrenClick);
        binding.accountNotes.setOnClickListener(this::onNotesClick);
        binding.accountAbsence.setOnClickListener(this::onAbsenceClick);
        binding.accountEduLife.setOnClickListener(this::onEduLifeClick);
        binding.accountInfoVerify.setOnClickListener(this::onInfoCorrectionClick);
        binding.accountOrientation.setOnClickListener(this::onOrientationClick);
        binding.accountReorientation.setOnClickListener(this::onReorientationClick);
        binding.accountPostBacBts.setOnClickListener(this::onPostBacClick);
        binding.accountTaysir.setOnClickListener(this::onTaysirClick);

        homeSheet.setOnDismissListener(HomeMenuSheet::onHomeDismissed);
        homeSheet.show();
    }
}
