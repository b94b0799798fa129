package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.pririnex.educational.career.R;

/**
 * Binding class for the purchase status dialog XML.
 * This class provides direct access to all views defined in R.layout.dialog_purchase_status
 * without needing findViewById calls.
 */
public final class PurchaseStatusDialogBinding {

    /**
     * Private so callers reach the root only through getRoot.
     */
    private final LinearLayout rootView;

    public final LottieAnimationView dialogAnimation;

    public final TextView dialogMessage;

    public final TextView dialogTitle;

    public final MaterialButton positiveButton;

    /**
     * Each view is required; bind never passes null here.
     */
    private PurchaseStatusDialogBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                         @androidx.annotation.NonNull LottieAnimationView dialogAnimation,
                                         @androidx.annotation.NonNull TextView dialogMessage,
                                         @androidx.annotation.NonNull TextView dialogTitle,
                                         @androidx.annotation.NonNull MaterialButton positiveButton) {
        this.rootView = rootView;
        this.dialogAnimation = dialogAnimation;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
        this.positiveButton = positiveButton;
    }

    /**
     * Get the root view of this layout.
     */
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Bind the layout with the provided view.
     *
     * @param view The view to bind to.
     * @return A new PurchaseStatusDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static PurchaseStatusDialogBinding bind(@androidx.annotation.NonNull View view) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Each ID is stored before its lookup so the failure message names the view that was
        // actually missing.
        missingId: {
            id = R.id.dialogAnimation;
            // LottieAnimationView must be the declared type in the layout, or the generic lookup
            // fails with ClassCastException.
            LottieAnimationView dialogAnimation = ViewBindings.findChildViewById(view, id);
            if (dialogAnimation == null) {
                break missingId;
            }

            id = R.id.dialogMessage;
            TextView dialogMessage = ViewBindings.findChildViewById(view, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(view, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            MaterialButton positiveButton = ViewBindings.findChildViewById(view, id);
            if (positiveButton == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after all children are found.
            return new PurchaseStatusDialogBinding((LinearLayout) view, dialogAnimation, dialogMessage,
                    dialogTitle, positiveButton);
        }
        // The exception is NullPointerException with the resource name, not the numeric ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the layout and bind it.
     *
     * @param inflater LayoutInflater to inflate the view.
     * @return A new PurchaseStatusDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static PurchaseStatusDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout with a parent and bind it.
     *
     * @param inflater LayoutInflater to inflate the view.
     * @param parent Parent ViewGroup to attach the view to.
     * @param attachToParent Whether to attach to parent.
     * @return A new PurchaseStatusDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static PurchaseStatusDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                       @androidx.annotation.Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Never attaches during inflation; the addView below is the only attachment.
        View view = inflater.inflate(R.layout.dialog_purchase_status, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }
}
