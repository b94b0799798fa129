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
 * Binding class for the courseitemcompact XML.
 * This class provides direct access to all views defined in R.layout.view_courseitemcompact
 * without needing findViewById calls.
 */
public final class CourseItemCompactBinding {

    /**
     * The root must be a LinearLayout; bind casts to it without checking first.
     */
    private final LinearLayout rootView;

    public final MaterialCardView cardView;

    public final LinearLayout contentHolder;

    public final ImageView image;

    public final TextView title;

    private CourseItemCompactBinding(@androidx.annotation.NonNull LinearLayout rootView,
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
     * @return A new CourseItemCompactBinding instance.
     */
    @androidx.annotation.NonNull
    public static CourseItemCompactBinding bind(@androidx.annotation.NonNull View view) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Stops at the first missing view and reports only that ID.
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

            // The root cast runs only after all four children have been found.
            return new CourseItemCompactBinding((LinearLayout) view, cardView, contentHolder, image,
                    title);
        }
        // Only reached after a break, with id naming the missing view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the layout and bind it.
     *
     * @param inflater LayoutInflater to inflate the view.
     * @param parent Parent ViewGroup to attach the view to.
     * @param attachToParent Whether to attach to parent.
     * @return A new CourseItemCompactBinding instance.
     */
    @androidx.annotation.NonNull
    public static CourseItemCompactBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                     @androidx.annotation.Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // This class has only the three-argument inflate; the parent is passed to supply layout
        // params even when it is not attached.
        View view = inflater.inflate(R.layout.view_courseitemcompact, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }
}
