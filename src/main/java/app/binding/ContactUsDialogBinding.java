package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririnex.educational.career.R;

/**
 * Binding class for the contactus dialog XML.
 * This class provides direct access to all views defined in R.layout.dialog_contactus
 * without needing findViewById calls.
 */
public final class ContactUsDialogBinding {

    /**
     * The root is held privately and exposed through getRoot, so callers cannot reassign it while
     * every child field stays public and final.
     */
    private final LinearLayout rootView;

    public final MaterialButton button;

    public final TextView description;

    public final ImageView image;

    public final LinearLayout contentLayout;

    public final TextView sheetTitle;

    private ContactUsDialogBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                    @androidx.annotation.NonNull MaterialButton button,
                                    @androidx.annotation.NonNull TextView description,
                                    @androidx.annotation.NonNull ImageView image,
                                    @androidx.annotation.NonNull LinearLayout contentLayout,
                                    @androidx.annotation.NonNull TextView sheetTitle) {
        this.rootView = rootView;
        this.button = button;
        this.description = description;
        this.image = image;
        this.contentLayout = contentLayout;
        this.sheetTitle = sheetTitle;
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
     * @return A new ContactUsDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static ContactUsDialogBinding bind(@androidx.annotation.NonNull View view) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Each lookup records its ID before the null check, so the break leaves id naming exactly
        // the view that was missing.
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(view, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            // The cast happens before the last lookup, so a root that is not a LinearLayout throws
            // ClassCastException rather than the missing-view error.
            LinearLayout rootView = (LinearLayout) view;
            id = R.id.sheettitle;
            TextView sheetTitle = ViewBindings.findChildViewById(view, id);
            if (sheetTitle == null) {
                break missingId;
            }

            // rootView is passed twice, so contentLayout and getRoot return the same LinearLayout;
            // no separate content view is looked up.
            return new ContactUsDialogBinding(rootView, button, description, image, rootView, sheetTitle);
        }
        // Only reached through a break; getResourceName turns the numeric ID into a readable name
        // for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the layout and bind it.
     *
     * @param inflater LayoutInflater to inflate the view.
     * @return A new ContactUsDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static ContactUsDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent, layout params from the XML root are not resolved against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout with a parent and bind it.
     *
     * @param inflater LayoutInflater to inflate the view.
     * @param parent Parent ViewGroup to attach the view to.
     * @param attachToParent Whether to attach to parent.
     * @return A new ContactUsDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static ContactUsDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                   @androidx.annotation.Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflation never attaches here; attaching is done below with addView so the returned view
        // is always bound the same way.
        View view = inflater.inflate(R.layout.dialog_contactus, parent, false);
        if (attachToParent) {
            // parent is nullable, so passing attachToParent as true with a null parent throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }
}
