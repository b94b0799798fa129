package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.functions.classes.SmileyRating.smileyrating.SmileyRating;

/**
 * Binding class for the rateapp dialog XML.
 * This class provides direct access to all views defined in R.layout.dialog_rateapp
 * without needing findViewById calls.
 */
public final class RateAppDialogBinding {

    /**
     * Also passed in as contentLayout, so both refer to the same view.
     */
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;

    public final TextView mainText;

    public final MaterialButton positiveButton;

    public final SmileyRating ratingBar;

    public final TextView subtitle;

    public final TextView title;

    private RateAppDialogBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                  @androidx.annotation.NonNull LinearLayout contentLayout,
                                  @androidx.annotation.NonNull TextView mainText,
                                  @androidx.annotation.NonNull MaterialButton positiveButton,
                                  @androidx.annotation.NonNull SmileyRating ratingBar,
                                  @androidx.annotation.NonNull TextView subtitle,
                                  @androidx.annotation.NonNull TextView title) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.mainText = mainText;
        this.positiveButton = positiveButton;
        this.ratingBar = ratingBar;
        this.subtitle = subtitle;
        this.title = title;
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
     * @return A new RateAppDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static RateAppDialogBinding bind(@androidx.annotation.NonNull View view) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // The cast happens first, so a root that is not a LinearLayout throws ClassCastException
        // before any missing child is reported.
        missingId: {
            LinearLayout rootView = (LinearLayout) view;
            id = R.id.mainText;
            TextView mainText = ViewBindings.findChildViewById(view, id);
            if (mainText == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            MaterialButton positiveButton = ViewBindings.findChildViewById(view, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.ratingBar;
            // The field is the app's own SmileyRating class, so the layout must use exactly that
            // class for this ID.
            SmileyRating ratingBar = ViewBindings.findChildViewById(view, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // rootView fills both the root and the contentLayout slots, so contentLayout is never
            // looked up by ID.
            return new RateAppDialogBinding(rootView, rootView, mainText, positiveButton, ratingBar,
                    subtitle, title);
        }
        // Reached only through a break, with id naming the missing view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the layout and bind it.
     *
     * @param inflater LayoutInflater to inflate the view.
     * @return A new RateAppDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static RateAppDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates without a parent and never attaches.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout with a parent and bind it.
     *
     * @param inflater LayoutInflater to inflate the view.
     * @param parent Parent ViewGroup to attach the view to.
     * @param attachToParent Whether to attach to parent.
     * @return A new RateAppDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static RateAppDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                @androidx.annotation.Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passing false keeps inflate from attaching; the addView below is the only attachment.
        View view = inflater.inflate(R.layout.dialog_rateapp, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }
}
