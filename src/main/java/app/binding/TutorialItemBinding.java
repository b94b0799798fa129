/*
 * Wraps an inflated view_tutorial_item layout, one help-centre step, exposing its card, title,
 * subtitle and image views under a LinearLayout root. inflate creates the view and passes it to
 * bind. bind looks up each required child in a fixed order and stops at the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;

/**
 * Binding for R.layout.view_tutorial_item, one help-centre step.
 */
public final class TutorialItemBinding {

    private final LinearLayout rootView;

    public final MaterialCardView cardView;

    public final TextView title;

    public final TextView subtitle;

    public final ImageView image;

    private TutorialItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cardView,
                                @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView image) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialItemBinding bind(@NonNull View view) {
        // id always holds the id looked up last, so a break out of the labeled block reaches the
        // shared throw with the missing view's id. For example, with cardView and title present
        // but subtitle absent, the message names subtitle and image is never looked up.
        int id;
        missingId: {
            id = R.id.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the cast needs the root itself to be a
            // LinearLayout.
            return new TutorialItemBinding((LinearLayout) view, cardView, title, subtitle, image);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated without attaching, so parent only lends layout params; attachToParent true
        // requires a non-null parent for addView.
        View view = inflater.inflate(R.layout.view_tutorial_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
