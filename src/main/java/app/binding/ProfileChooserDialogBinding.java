package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;

/**
 * Binding class for the profile chooser dialog XML.
 * This class provides direct access to all views defined in R.layout.dialog_profile_chooser
 * without needing findViewById calls.
 */
public final class ProfileChooserDialogBinding {

    /**
     * Held privately and returned by getRoot; bind casts the given view to LinearLayout to fill
     * it.
     */
    private final LinearLayout rootView;

    public final MaterialCardView communityProfile;

    public final TextView communityProfileTitle;

    public final TextView description;

    public final MaterialCardView personalSpaceProfile;

    public final TextView personalSpaceProfileTitle;

    public final TextView title;

    private ProfileChooserDialogBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                         @androidx.annotation.NonNull MaterialCardView communityProfile,
                                         @androidx.annotation.NonNull TextView communityProfileTitle,
                                         @androidx.annotation.NonNull TextView description,
                                         @androidx.annotation.NonNull MaterialCardView personalSpaceProfile,
                                         @androidx.annotation.NonNull TextView personalSpaceProfileTitle,
                                         @androidx.annotation.NonNull TextView title) {
        this.rootView = rootView;
        this.communityProfile = communityProfile;
        this.communityProfileTitle = communityProfileTitle;
        this.description = description;
        this.personalSpaceProfile = personalSpaceProfile;
        this.personalSpaceProfileTitle = personalSpaceProfileTitle;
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
     * @return A new ProfileChooserDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static ProfileChooserDialogBinding bind(@androidx.annotation.NonNull View view) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Lookups run in the same order as the constructor parameters, and the first null stops
        // the search.
        missingId: {
            id = R.id.communityProfile;
            MaterialCardView communityProfile = ViewBindings.findChildViewById(view, id);
            if (communityProfile == null) {
                break missingId;
            }

            id = R.id.communityProfileTitle;
            TextView communityProfileTitle = ViewBindings.findChildViewById(view, id);
            if (communityProfileTitle == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(view, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.personalSpaceProfile;
            MaterialCardView personalSpaceProfile = ViewBindings.findChildViewById(view, id);
            if (personalSpaceProfile == null) {
                break missingId;
            }

            id = R.id.personalSpaceProfileTitle;
            TextView personalSpaceProfileTitle = ViewBindings.findChildViewById(view, id);
            if (personalSpaceProfileTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a wrong root type surfaces as
            // ClassCastException only when no view is missing.
            return new ProfileChooserDialogBinding((LinearLayout) view, communityProfile,
                    communityProfileTitle, description, personalSpaceProfile,
                    personalSpaceProfileTitle, title);
        }
        // Reached only by a break; id still holds the ID of the view that failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the layout and bind it.
     *
     * @param inflater LayoutInflater to inflate the view.
     * @return A new ProfileChooserDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static ProfileChooserDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates without a parent and never attaches.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout with a parent and bind it.
     *
     * @param inflater LayoutInflater to inflate the view.
     * @param parent Parent ViewGroup to attach the view to.
     * @param attachToParent Whether to attach to parent.
     * @return A new ProfileChooserDialogBinding instance.
     */
    @androidx.annotation.NonNull
    public static ProfileChooserDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                       @androidx.annotation.Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Passing false keeps inflate from attaching, so the parent only supplies layout params
        // and the single addView below is the only attachment.
        View view = inflater.inflate(R.layout.dialog_profile_chooser, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(view);
        }
        return bind(view);
    }
}
