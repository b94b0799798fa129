package app.dialog;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pririnex.educational.career.R;

/**
 * Shown by the portal login form after too many failed attempts: a message and an OK button.
 */
public class LoginAttemptDialog {

    private final Activity activity;

    public LoginAttemptDialog(Activity activity) {
        this.activity = activity;
    }

    public BottomSheetDialog show() {
        // The empty listener and empty negative text give one OK button that only closes the
        // sheet. Each call builds a fresh DialogHelper.
        return new DialogHelper(activity).showConfirmDialog(new DialogHelper.DialogListener() {
                },
                activity.getString(R.string.login_attempts_title),
                activity.getString(R.string.login_attempts_desc),
                activity.getString(R.string.btn_okay),
                "",
                R.drawable.img_lookup,
                "#477783");
    }
}
