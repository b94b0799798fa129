/*
 * Builds and shows bottom sheets, toasts, a loading dialog and pop-up notices for one activity,
 * all made from that activity's inflater and window. Each sheet goes through newSheet,
 * setContentView, clearSheetBackground and show in that order. Confirm and action sheets share
 * showSheet, which maps the two buttons to a pair of DialogListener callbacks chosen by the public
 * method. Two pieces of state live in the instance, the reused loading dialog and the key of the
 * last announced message. Because of that, duplicate suppression and dismissing the loading dialog
 * only work across calls on the same helper.
 */
package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pririnex.educational.career.R;

import java.util.Objects;

import app.binding.BottomSheetDialogBinding;
import app.binding.ContactUsDialogBinding;
import app.binding.NotificationSnackBarBinding;
import app.binding.ProfileChooserDialogBinding;
import app.binding.PurchaseStatusDialogBinding;
import app.binding.RateAppDialogBinding;
import app.binding.UserRankDialogBinding;
import app.shared.UiUtils;

/**
 * The app's shared dialogs for one activity: confirm/action sheets (dialog_bottomsheet), rate and
 * contact sheets, the profile chooser, badge info, purchase status, permission explanations,
 * toasts, a loading dialog and small in-app notices.
 */
public class DialogHelper {

    /**
     * Page opened by the contact sheet's button through UiUtils.openUrl.
     */
    private static final String CONTACT_URL = "https://vendor.example/apps/app/scripts/goto/contact.html";
    /**
     * How long a notice from showNotification or showNewMessageNotice stays up before its posted
     * dismiss runs: 4000 ms, four seconds.
     */
    private static final long NOTICE_DURATION_MS = 4000;

    private final Activity activity;
    /**
     * Created on the first setLoading(true) and reused afterwards; null until then.
     */
    private ProgressDialog loadingDialog;
    /**
     * Key of the last announced private message, compared by showNewMessageNotice; null until the
     * first notice.
     */
    private String lastNoticeKey;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Button callbacks of the helper's dialogs; each caller overrides only the ones its dialog
     * has.
     */
    public interface DialogListener {
        default void onConfirm() {
        }

        default void onCancel() {
        }

        default void onPersonalSpaceSelected() {
        }

        default void onEditProfileSelected() {
        }

        /**
         * Unlike the other defaults, which are empty, this one delegates to
         * DialogUtils.onPrimaryClick, which also does nothing. The sheet is already dismissed by
         * the time it runs.
         */
        default void onPrimaryClick() {
            DialogUtils.onPrimaryClick(this);
        }

        default void onSecondaryClick() {
        }
    }

    public BottomSheetDialog show(DialogListener listener, String title, String description,
                                  String positive, String negative, int image, String color) {
        // Same as showConfirmDialog with the same arguments.
        return showConfirmDialog(listener, title, description, positive, negative, image, color);
    }

    /** Positive → onConfirm, negative → onCancel. An empty negative text hides that button. */
    public BottomSheetDialog showConfirmDialog(DialogListener listener, String title,
                                               String description, String positive,
                                               String negative, int image, String color) {
        // The method references are bound here, so a null listener throws at this call rather than
        // on a button tap.
        return showSheet(title, description, positive, negative, image, color,
                listener::onConfirm, listener::onCancel);
    }

    /** Positive → onPrimaryClick, negative → onSecondaryClick. */
    public BottomSheetDialog showActionDialog(DialogListener listener, String title,
                                              String description, String positive,
                                              String negative, int image, String color) {
        return showSheet(title, description, positive, negative, image, color,
                listener::onPrimaryClick, listener::onSecondaryClick);
    }

    /**
     * Fills image, texts and colours from the arguments, then wires each button to dismiss the
     * sheet and only then run its Runnable, so the sheet is already closing when a callback opens
     * something else. Returns the sheet already showing, so callers can still change it, for
     * example with setCancelable.
     */
    private BottomSheetDialog showSheet(String title, String description, String positive,
                                        String negative, int image, String color,
                                        Runnable onPositive, Runnable onNegative) {
        BottomSheetDialog sheet = newSheet();
        BottomSheetDialogBinding binding = BottomSheetDialogBinding.inflate(activity.getLayoutInflater());
        sheet.setContentView(binding.getRoot());
        clearSheetBackground(sheet);

        binding.sheetImage.setImageResource(image);
        binding.sheetTitle.setText(title);
        binding.sheetDescription.setText(description);
        binding.positiveButton.setText(positive);
        binding.negativeButton.setText(negative);
        // negative must be non-null. An empty string still sets the text but removes the button
        // from the layout, leaving only the positive one, as showUpdateDialog uses it.
        if (negative.isEmpty()) binding.negativeButton.setVisibility(View.GONE);

        // color must be a string Color.parseColor accepts, such as "#477783"; anything else throws
        // IllegalArgumentException before the sheet is shown. The one value tints the positive
        // button's fill and the negative button's text and outline.
        int buttonColor = Color.parseColor(color);
        binding.positiveButton.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
        binding.negativeButton.setTextColor(buttonColor);
        binding.negativeButton.setStrokeColor(ColorStateList.valueOf(buttonColor));

        binding.positiveButton.setOnClickListener(v -> {
            sheet.dismiss();
            onPositive.run();
        });
        binding.negativeButton.setOnClickListener(v -> {
            sheet.dismiss();
            onNegative.run();
        });
        sheet.show();
        return sheet;
    }

    /** The rate-the-app sheet: 4 stars or more opens the store listing, less opens contact us. */
    public BottomSheetDialog showRateDialog() {
        BottomSheetDialog sheet = newSheet();
        RateAppDialogBinding binding = RateAppDialogBinding.inflate(activity.getLayoutInflater());
        sheet.setContentView(binding.getRoot());
        clearSheetBackground(sheet);
        binding.positiveButton.setOnClickListener(v -> {
            sheet.dismiss();
            // The rating is read after dismissing. For example, 4 or 4.5 opens the store page, 2.5
            // opens the contact sheet, and 0 (no star chosen) only closes the sheet.
            float rating = binding.ratingBar.getRating();
            if (rating >= 4) openStorePage();
            else if (rating > 0) showContactDialog();
        });
        sheet.show();
        return sheet;
    }

    /** Home page "rate the app" card. */
    public void rateApp() {
        showRateDialog();
    }

    /** Home page "contact us" card. */
    public void showContactDialog() {
        BottomSheetDialog sheet = newSheet();
        ContactUsDialogBinding binding = ContactUsDialogBinding.inflate(activity.getLayoutInflater());
        sheet.setContentView(binding.getRoot());
        clearSheetBackground(sheet);
        binding.button.setOnClickListener(v -> {
            sheet.dismiss();
            // The sheet is dismissed first, then the contact page is handed to UiUtils.openUrl.
            UiUtils.openUrl(CONTACT_URL, activity);
        });
        sheet.show();
    }

    /** The info icon of the home page's sponsored card. */
    public void showSponsorInfo() {
        // Shown as a short toast, not a sheet.
        showMessage(activity.getString(R.string.sponsor_info));
    }

    /** Personal space or community profile, from the dashboard avatar. */
    public void showOptions(DialogListener listener) {
        BottomSheetDialog sheet = newSheet();
        ProfileChooserDialogBinding binding = ProfileChooserDialogBinding.inflate(activity.getLayoutInflater());
        sheet.setContentView(binding.getRoot());
        clearSheetBackground(sheet);
        // Each row closes the sheet first, then reports the choice; closing the sheet by dragging
        // or tapping outside calls neither listener method.
        binding.personalSpaceProfile.setOnClickListener(v -> {
            sheet.dismiss();
            listener.onPersonalSpaceSelected();
        });
        binding.communityProfile.setOnClickListener(v -> {
            sheet.dismiss();
            listener.onEditProfileSelected();
        });
        sheet.show();
    }

    /** The mandatory update: a sheet that cannot be dismissed, its button opens the store. */
    public void showUpdateDialog() {
        // Uses the confirm path with an empty negative text, so the update button is the only one.
        // setCancelable(false) on the returned sheet then blocks back press and outside taps,
        // leaving that button, which dismisses and opens the store, as the only way out.
        showConfirmDialog(new DialogListener() {
                              @Override
                              public void onConfirm() {
                                  openStorePage();
                              }
                          },
                activity.getString(R.string.update_title),
                activity.getString(R.string.update_desc),
                activity.getString(R.string.btn_update),
                "",
                R.drawable.img_illustration,
                "#477783").setCancelable(false);
    }

    /** type: DEVELOPER, MODERATOR, STARRED, PREMIUM, LOVED or MASSARLOGGED. */
    public void showBadgeInfo(String type, String name) {
        int description;
        // Any type not listed, including other letter cases, falls to the badge_massarlogged text;
        // a null type throws from the string switch.
        switch (type) {
            case "DEVELOPER":
                description = R.string.badge_developer;
                break;
            case "MODERATOR":
                description = R.string.badge_moderator;
                break;
            case "STARRED":
                description = R.string.badge_starred;
                break;
            case "PREMIUM":
                description = R.string.badge_premium;
                break;
            case "LOVED":
                description = R.string.badge_loved;
                break;
            default:
                description = R.string.badge_massarlogged;
                break;
        }
        BottomSheetDialog sheet = newSheet();
        UserRankDialogBinding binding = UserRankDialogBinding.inflate(activity.getLayoutInflater());
        sheet.setContentView(binding.getRoot());
        clearSheetBackground(sheet);
        binding.username.setText(name);
        binding.userDescription.setText(activity.getString(description));
        // The same note is shown under every badge description.
        binding.rankNote.setText(activity.getString(R.string.badge_note));
        sheet.show();
    }

    /** The result of a premium purchase or gift. */
    public void recordPurchase(boolean success, boolean gift) {
        BottomSheetDialog sheet = newSheet();
        PurchaseStatusDialogBinding binding = PurchaseStatusDialogBinding.inflate(activity.getLayoutInflater());
        sheet.setContentView(binding.getRoot());
        clearSheetBackground(sheet);
        // On success the layout's own animation is kept and gift picks the message; on failure
        // gift is ignored and the animation is replaced with R.raw.down.
        if (success) {
            binding.dialogTitle.setText(activity.getString(R.string.premium_item_purchased));
            binding.dialogMessage.setText(activity.getString(
                    gift ? R.string.purchase_gift_desc : R.string.purchase_done_desc));
        } else {
            binding.dialogAnimation.setAnimation(R.raw.down);
            binding.dialogTitle.setText(activity.getString(R.string.purchase_failed_title));
            binding.dialogMessage.setText(activity.getString(R.string.purchase_failed_desc));
        }
        // Only closes the sheet; no result is reported back to the caller.
        binding.positiveButton.setOnClickListener(v -> sheet.dismiss());
        sheet.show();
    }

    /** kind: "storage", "notifications" or "microphone". */
    public void showPermissionDialog(String kind) {
        // Same description as showPermissionRationale; only showPermissionDenied uses a different
        // text.
        showPermissionSheet(kind, permissionDescription(kind));
    }

    /** After the user refused a request. */
    public void showPermissionRationale(String kind) {
        showPermissionSheet(kind, permissionDescription(kind));
    }

    /** When the permission is refused for good. */
    public void showPermissionDenied(String kind) {
        showPermissionSheet(kind, activity.getString(R.string.permission_denied_desc));
    }

    private String permissionDescription(String kind) {
        // Anything other than "notifications" or "microphone" gets the storage text, matching the
        // title fallback in showPermissionSheet.
        switch (kind) {
            case "notifications":
                return activity.getString(R.string.permission_desc_notifications);
            case "microphone":
                return activity.getString(R.string.permission_desc_microphone);
            default:
                return activity.getString(R.string.permission_desc_storage);
        }
    }

    /**
     * The positive button opens this app's system settings page. The negative button runs the
     * default onCancel, which does nothing. Because the sheet is cancelable, back press or an
     * outside tap also closes it without a callback.
     */
    private void showPermissionSheet(String kind, String description) {
        String title;
        switch (kind) {
            case "notifications":
                title = activity.getString(R.string.permission_title_notifications);
                break;
            case "microphone":
                title = activity.getString(R.string.permission_title_microphone);
                break;
            default:
                title = activity.getString(R.string.permission_title_storage);
                break;
        }
        showConfirmDialog(new DialogListener() {
                              @Override
                              public void onConfirm() {
                                  openAppSettings();
                              }
                          },
                title,
                description,
                activity.getString(R.string.btn_open_settings),
                activity.getString(R.string.btn_deny_permission),
                R.drawable.img_illustration,
                "#4b899e").setCancelable(true);
    }

    public void launchPermissionRequest(ActivityResultLauncher<String[]> launcher) {
        // The permission names come from UiUtils.getNotificationPermissions; the user's answer
        // arrives in the callback registered with launcher, not here.
        launcher.launch(UiUtils.getNotificationPermissions());
    }

    public void showMessage(String message) {
        // Identical to showToast; both use the short duration, while showError uses the long one.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void showNoInternet() {
        showMessage(activity.getString(R.string.msg_no_internet));
    }

    /** A non-cancelable progress dialog while loading is true. */
    public void setLoading(boolean loading) {
        // Repeated true calls show the one dialog only once. false before any true does nothing,
        // and after a false the same dialog is shown again by the next true.
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(activity);
                loadingDialog.setMessage(activity.getString(R.string.msg_loading));
                loadingDialog.setCancelable(false);
            }
            if (!loadingDialog.isShowing()) loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** A notice at the top of the screen with an icon from iconUrl; it closes by itself. */
    public void showNotification(String title, String message, String iconUrl) {
        NotificationSnackBarBinding binding = NotificationSnackBarBinding.bind(
                activity.getLayoutInflater().inflate(R.layout.view_notification_snackbar, null));
        binding.title.setText(title);
        binding.description.setText(message);
        UiUtils.loadImage(binding.icon, iconUrl);
        PopupWindow popup = showPopup(binding, null, null);
        // The dismiss is posted on the decor view to run after NOTICE_DURATION_MS; tapping the
        // card or close button closes the notice earlier.
        activity.getWindow().getDecorView().postDelayed(popup::dismiss, NOTICE_DURATION_MS);
    }

    /** A private reply to the user arrived; each message (key) is announced once. */
    public void showNewMessageNotice(String username, String key, String profileImage) {
        // Only the previous key is remembered, so keys A, A, B, A show A, B, A. key must be
        // non-null because equals is called on it.
        if (key.equals(lastNoticeKey)) return;
        lastNoticeKey = key;
        NotificationSnackBarBinding binding = NotificationSnackBarBinding.bind(
                activity.getLayoutInflater().inflate(R.layout.view_notification_snackbar, null));
        binding.title.setText(username);
        binding.description.setText(activity.getString(R.string.community_new_message));
        UiUtils.loadAvatar(binding.icon, profileImage, activity);
        PopupWindow popup = showPopup(binding, null, null);
        activity.getWindow().getDecorView().postDelayed(popup::dismiss, NOTICE_DURATION_MS);
    }

    /** A tip shown under anchor; closing it runs onClosed (e.g. the next tip). */
    public void showTip(View anchor, String title, String message, Activity activity,
                        Runnable onClosed) {
        // Inflated with the activity passed in, not the helper's own. A tip has no posted dismiss:
        // it stays until its card or close button is tapped, and that dismissal runs onClosed.
        NotificationSnackBarBinding binding = NotificationSnackBarBinding.bind(
                activity.getLayoutInflater().inflate(R.layout.view_notification_snackbar, null));
        binding.title.setText(title);
        binding.description.setText(message);
        binding.icon.setVisibility(View.GONE);
        showPopup(binding, anchor, onClosed);
    }

    /** Under anchor, or at the top of the screen when anchor is null. */
    private PopupWindow showPopup(NotificationSnackBarBinding binding, View anchor, Runnable onClosed) {
        // Full width of the window, height of its content.
        PopupWindow popup = new PopupWindow(binding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.closeButton.setOnClickListener(v -> popup.dismiss());
        binding.notificationCard.setOnClickListener(v -> popup.dismiss());
        // onClosed runs on any dismissal of this popup; the notice methods pass null, so their
        // posted dismiss runs nothing extra.
        if (onClosed != null) popup.setOnDismissListener(onClosed::run);
        // showAsDropDown places the popup below anchor; with no anchor it is pinned to the top of
        // the helper's activity window at offset 0,0.
        if (anchor != null) popup.showAsDropDown(anchor);
        else popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        return popup;
    }

    private BottomSheetDialog newSheet() {
        // Every sheet of the helper uses the materialsheet style.
        return new BottomSheetDialog(activity, R.style.materialsheet);
    }

    private static void clearSheetBackground(BottomSheetDialog sheet) {
        // requireNonNull throws if the dialog has no window. Each caller runs this after
        // setContentView, when the sheet's design_bottom_sheet container holds the layout. Making
        // that container transparent leaves only the inflated layout's own background visible.
        Objects.requireNonNull(sheet.getWindow())
                .findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
    }

    private void openStorePage() {
        // The store listing URL is built from the running package name and opened through
        // UiUtils.openUrl.
        UiUtils.openUrl("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                activity);
    }

    private void openAppSettings() {
        // Opens the system app-details settings screen for this package, where the user can grant
        // permissions by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
