/*
 * Binds the views of the dialog_account_change_password layout under a NestedScrollView root.
 * These are two password edit fields with their TextInputLayout wrappers, positive and negative
 * buttons inside a holder, a progress indicator and a background LinearLayout. inflate builds the
 * layout without attaching, adds it to the parent only if asked, then passes the root to bind.
 * bind checks nine ids through a chain of nested ifs and constructs the binding only at the
 * innermost level. Any failure falls through to one throw that names the id last assigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pririnex.educational.career.R;

/**
 * View binding for the account change-password dialog layout.
 */
public final class ChangePasswordDialogBinding {
    /**
     * Private root, taken by casting the bound view rather than by an id lookup, and returned by
     * getRoot.
     */
    private final NestedScrollView rootView;

    public final ConstraintLayout buttonsHolder;

    /**
     * The edit field and its TextInputLayout wrapper are looked up separately. bind does not check
     * how they are nested in the layout.
     */
    public final TextInputEditText inputFieldCurrentPassword;

    public final TextInputEditText inputFieldNewPassword;

    public final TextInputLayout inputLayoutCurrentPassword;

    public final TextInputLayout inputLayoutNewPassword;

    public final MaterialButton negativeButton;

    public final MaterialButton positiveButton;

    public final CircularProgressIndicator progressBar;

    public final LinearLayout sheetBackground;

    /**
     * Takes the views in the same order bind finds them. Two MaterialButtons and two same-typed
     * pairs of text views sit side by side, so swapping arguments would compile yet swap the
     * dialog's buttons or fields.
     */
    private ChangePasswordDialogBinding(NestedScrollView rootView, ConstraintLayout buttonsHolder,
            TextInputEditText inputFieldCurrentPassword, TextInputEditText inputFieldNewPassword,
            TextInputLayout inputLayoutCurrentPassword, TextInputLayout inputLayoutNewPassword,
            MaterialButton negativeButton, MaterialButton positiveButton,
            CircularProgressIndicator progressBar, LinearLayout sheetBackground) {
        this.rootView = rootView;
        this.buttonsHolder = buttonsHolder;
        this.inputFieldCurrentPassword = inputFieldCurrentPassword;
        this.inputFieldNewPassword = inputFieldNewPassword;
        this.inputLayoutCurrentPassword = inputLayoutCurrentPassword;
        this.inputLayoutNewPassword = inputLayoutNewPassword;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.progressBar = progressBar;
        this.sheetBackground = sheetBackground;
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static ChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the returned view is the layout root, not the parent.
        // The parent only shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.dialog_account_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangePasswordDialogBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when the chain stops at a null it still holds the
        // failed id. Example: if positiveButton is absent, the exception names R.id.positiveButton
        // even though the six lookups before it succeeded.
        int id = R.id.buttonsHolder;
        ConstraintLayout buttonsHolder = ViewBindings.findChildViewById(rootView, id);
        if (buttonsHolder != null) {
            id = R.id.inputFieldCurrentPassword;
            TextInputEditText inputFieldCurrentPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputFieldCurrentPassword != null) {
                id = R.id.inputFieldNewPassword;
                TextInputEditText inputFieldNewPassword = ViewBindings.findChildViewById(rootView, id);
                if (inputFieldNewPassword != null) {
                    id = R.id.inputLayoutCurrentPassword;
                    TextInputLayout inputLayoutCurrentPassword = ViewBindings.findChildViewById(rootView, id);
                    if (inputLayoutCurrentPassword != null) {
                        id = R.id.inputLayoutNewPassword;
                        TextInputLayout inputLayoutNewPassword = ViewBindings.findChildViewById(rootView, id);
                        if (inputLayoutNewPassword != null) {
                            id = R.id.negativeButton;
                            MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
                            if (negativeButton != null) {
                                id = R.id.positiveButton;
                                MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
                                if (positiveButton != null) {
                                    id = R.id.progressBar;
                                    CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
                                    if (progressBar != null) {
                                        id = R.id.sheetBackground;
                                        LinearLayout sheetBackground = ViewBindings.findChildViewById(rootView, id);
                                        if (sheetBackground != null) {
                                            // The only return. Reaching it means all nine views
                                            // were found, and the cast then requires the root to
                                            // be a NestedScrollView, otherwise it throws
                                            // ClassCastException.
                                            return new ChangePasswordDialogBinding((NestedScrollView) rootView,
                                                    buttonsHolder, inputFieldCurrentPassword, inputFieldNewPassword,
                                                    inputLayoutCurrentPassword, inputLayoutNewPassword,
                                                    negativeButton, positiveButton, progressBar, sheetBackground);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every path that does not return falls out of the outer if and arrives here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the same scroll view that was passed to bind.
     */
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
