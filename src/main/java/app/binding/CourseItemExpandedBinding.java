package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;

/**
 * Binding class for the courseitemexpanded XML.
 * This class provides direct access to all views defined in R.layout.view_courseitemexpanded
 * without needing findViewById calls.
 */
public final class CourseItemExpandedBinding {

    /**
     * Same view types and IDs as CourseItemCompactBinding, so the two layouts can be bound with
     * matching code.
     */
    private final LinearLayout rootView;

    public final MaterialCardView cardView;

    public final LinearLayout contentHolder;

    public final ImageView image;

    public final TextView title;

    private CourseItemExpandedBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                       @androidx.annotation.NonNull MaterialCardView cardView,
                                       @androidx.annotation.NonNull LinearLayout contentHolder,
                                       @androidx.annotation.NonNull ImageView image,
                                       @androidx.annotation.NonNull TextView title) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentHolder = contentHolder;
        this.image = image;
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
     * @return A new CourseItemExpandedBinding instance.
     */
    @androidx.annotation.NonNull
    public static CourseItemExpandedBinding bind(@androidx.annotation.NonNull View view) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // The first missing view ends the search; views after it are not checked.
        missingId: {
            id = R.id.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.contentHolder;
            LinearLayout contentHolder = ViewBindings.findChildViewById(view, id);
            if (contentHolder == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after every child lookup has succeeded.
            return new CourseItemExpandedBinding((LinearLayout) view, cardView, contentHolder, image,
                    title);
        }
        // id here is always the ID of the view whose lookup returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the layout and bind it.
     *
     * @param inflater LayoutInflater to inflate the view.
     * @param parent Parent ViewGroup to attach the view to.
     * @param attachToParent Whether to attach to parent.
     * @return A new CourseItemExpandedBinding instance.
     */
    @androidx.annotation.NonNull
    public static CourseItemExpandedBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                     @androidx.annotation.Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing false keeps inflate from attaching; any attaching happens through addView below.
        View view = inflater.inflate(R.layout.view_courseitemexpanded, parent, false);
        if (attachToParent) {
            // Throws when attachToParent is true and parent is null.
            parent.addView(view);
        }
        return bind(view);
    }
}
