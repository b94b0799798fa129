/*
 * Shows a bottom sheet where the user enters the current password and a new one, with the current
 * field prefilled from AppPreferences. Saving checks both fields with isValidPassword, then swaps
 * the buttons for a spinner and sends the change through PortalClient using the stored cookies.
 * The reply comes back through ChangePasswordConsumer into the static onPasswordChanged, which
 * moves to the main thread and calls handlePasswordResult. On success that stores the new
 * password, and in either case it shows a message and dismisses the sheet.
 */
package app.community;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.pririnex.educational.career.R;

import app.anim.AnimUtils;
import app.binding.ChangePasswordDialogBinding;
import app.dialog.DialogHelper;
import app.portal.PortalClient;
import app.shared.AppUtils;
import app.shared.UiUtils;
import app.util.AppPreferences;

import java.util.Objects;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordDialog extends BottomSheetDialogFragment {

    private ChangePasswordDialogBinding binding;
    private Vibrator vibrator;
    DialogHelper toaster;
    private BottomSheetBehavior<View> mBehavior;
    AppPreferences account;
    PortalClient passwordService;

    private void setupViews() {

        vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        account = new AppPreferences();
        passwordService = new PortalClient();
        toaster = new DialogHelper(requireActivity());

        binding.positiveButton.setOnClickListener(this::onSaveClick);

        binding.negativeButton.setOnClickListener(this::onCancelClick);

        // Any edit removes the error shown on that field, so the message from a failed check
        // disappears as soon as the user types.
        UiUtils.addTextWatcher(binding.inputFieldCurrentPassword, this::clearCurrentPasswordError);

        UiUtils.addTextWatcher(binding.inputFieldNewPassword, this::clearNewPasswordError);

    }

    private void showSavedPassword() {
        binding.inputFieldCurrentPassword.setText(account.getMassarPassword());
    }

    private void showFieldError(boolean isNew) {

        // Vibrates for 100 ms. isNew picks the new-password field and false picks the current one;
        // both get the same required message.
        vibrator.vibrate(100);

        if (isNew) {
            AnimUtils.shake(binding.inputLayoutNewPassword);
            binding.inputLayoutNewPassword.setError(getString(R.string.personal_space_password_required));
        } else {
            AnimUtils.shake(binding.inputLayoutCurrentPassword);
            binding.inputLayoutCurrentPassword.setError(getString(R.string.personal_space_password_required));
        }
    }

    private boolean isValidPassword(String password) {

        // Bounds are inclusive: 8 and 256 characters pass, while 7 or 257 fail before any pattern
        // runs.
        if (password.length() < 8 || password.length() > 256) {
            return false;
        }

        Pattern letter = Pattern.compile("[a-z]");
        Matcher hasLetter = letter.matcher(password);

        Pattern digit = Pattern.compile("[0-9]");
        Matcher hasDigit = digit.matcher(password);

        // find looks for a match anywhere, so one lowercase ASCII letter and one digit are enough.
        // "abcdefg1" passes, "ABCDEFG1" fails for lacking a lowercase letter, and "abcdefgh" fails
        // for lacking a digit.
        return hasLetter.find() && hasDigit.find();

    }

    private void handlePasswordResult(final String newPassword, final Boolean success) {

        // The result may arrive after the sheet has left its activity; returning here avoids
        // calling getString and dismiss on a detached fragment.
        if (!this.isAdded() || (this.getActivity() == null)) {
            return;
        }

        if (success) {
            account.setMassarPassword(newPassword);
            toaster.showMessage(getString(R.string.personal_space_password_change_success));
        } else {
            toaster.showMessage(getString(R.string.personal_space_password_change_fail));
        }
        // Dismisses after both outcomes, so a failed attempt closes the sheet rather than
        // restoring the buttons.
        dismiss();

    }

    private void requestPasswordChange(final String oldPassword, final String newPassword) {

        final String massarCookies = account.getMassarCookies();

        // With no stored cookies, no request is sent and no result callback runs.
        if (null == massarCookies) {
            return;
        }

        // The consumer captures the new password so handlePasswordResult saves exactly the value
        // that was sent.
        passwordService.changePasswordForAccount(oldPassword, newPassword, massarCookies,
                new ChangePasswordConsumer(this, newPassword));

    }

    private void onSaveClick(View view) {

        final String oldPassword = Objects.requireNonNull(binding.inputFieldCurrentPassword.getText()).toString();
        final String newPassword = Objects.requireNonNull(binding.inputFieldNewPassword.getText()).toString();

        // The current password must meet the same rules as the new one. It is checked first, so
        // only one field shows an error at a time.
        if (!isValidPassword(oldPassword)) {
            showFieldError(false);
            return;
        }

        if (!isValidPassword(newPassword)) {
            showFieldError(true);
            return;
        }

        // Animates hiding cancel and showing the spinner inside the save button; the button cannot
        // be used to cancel or to send again after this.
        TransitionManager.beginDelayedTransition(binding.buttonsHolder);

        binding.negativeButton.setVisibility(View.GONE);
        binding.positiveButton.setEnabled(false);
        binding.positiveButton.setText("");
        binding.progressBar.setVisibility(View.VISIBLE);

        this.requestPasswordChange(oldPassword, newPassword);

    }

    private void onCancelClick(final View view) {
        dismiss();
    }

    private void clearCurrentPasswordError(final String charSequence) {

        final TextInputLayout textInputLayout = binding.inputLayoutCurrentPassword;

        if (textInputLayout.getError() != null) {
            textInputLayout.setError(null);
        }
    }

    private void clearNewPasswordError(final String charSequence) {

        final TextInputLayout textInputLayout = binding.inputLayoutNewPassword;

        if (textInputLayout.getError() != null) {
            textInputLayout.setError(null);
        }
    }

    private void onDialogShow(final DialogInterface dialog) {

        // Looked up from the shown dialog; if the view is absent, mBehavior keeps its previous
        // value.
        final View bottomSheet = ((BottomSheetDialog) dialog)
                .findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            mBehavior = BottomSheetBehavior.from(bottomSheet);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            final View decorView = getDialog()
                    .getWindow()
                    .getDecorView();

            decorView.setSystemUiVisibility(-2147483632);

        }

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the inputs and buttons stay
        // above it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ChangePasswordDialogBinding.inflate(inflater, container, false);

        // The listener is registered before the dialog is shown, so onDialogShow runs on the first
        // show.
        Objects.requireNonNull(getDialog()).setOnShowListener(this::onDialogShow);

        setupViews();

        // Must follow setupViews, which creates the AppPreferences instance this reads.
        showSavedPassword();

        return binding.getRoot();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only these three helpers are dropped; binding and passwordService keep their references.
        toaster = null;
        vibrator = null;
        account = null;
    }

    public static void onPasswordChanged(final ChangePasswordDialog owner, final String newPassword,
                                         final Boolean success) {
        // The result arrives on the HTTP client's thread; the toast and dismiss must run on the
        // main thread.
        AppUtils.runOnMainThread(() -> owner.handlePasswordResult(newPassword, success));
    }
}
