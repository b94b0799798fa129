/*
 * Binds the activity_imagepreview layout, whose root is a RelativeLayout, to fields for its five
 * required children: two LinearLayout bars, a title, an exit ImageView and a GestureImageView.
 * Both inflate overloads end in bind. Bind resolves the children in a fixed order and either
 * returns a filled binding or throws an exception naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.pririnex.educational.career.R;

public final class ActivityImagepreviewBinding {
    private final RelativeLayout rootView;

    public final LinearLayout actionBar;

    public final TextView activityTitle;

    public final ImageView exit;

    public final GestureImageView image;

    public final LinearLayout statusBar;

    private ActivityImagepreviewBinding(RelativeLayout rootView, LinearLayout actionBar,
            TextView activityTitle, ImageView exit, GestureImageView image,
            LinearLayout statusBar) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.activityTitle = activityTitle;
        this.exit = exit;
        this.image = image;
        this.statusBar = statusBar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImagepreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagepreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so a true attachToParent is carried out by the explicit
        // addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_imagepreview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImagepreviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // A miss at any step skips the rest, so when several ids are absent only the earliest
            // in this order is reported. For example, with action_bar gone, the message names
            // action_bar even if exit is missing too.
            id = R.id.action_bar;
            LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.activityTitle;
            TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityTitle == null) {
                break missingId;
            }

            id = R.id.exit;
            ImageView exit = ViewBindings.findChildViewById(rootView, id);
            if (exit == null) {
                break missingId;
            }

            id = R.id.image;
            GestureImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.statusBar;
            LinearLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout only here, after all five lookups, so a root of
            // another type fails at this point with a ClassCastException.
            return new ActivityImagepreviewBinding((RelativeLayout) rootView, actionBar,
                    activityTitle, exit, image, statusBar);
        }
        // The numeric id is turned into its resource name in the form package:id/entry, so the
        // exception text names the missing view by its layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
