/*
 * Binds the activity_maintenance layout, whose root is a LinearLayout, to fields for its four
 * required children: a LottieAnimationView, a MaterialButton and two TextViews. Inflation always
 * goes through bind. Bind checks the children in a fixed order, returns a binding only when all
 * four exist, and otherwise throws an exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.pririnex.educational.career.R;

public final class ActivityMaintenanceBinding {
    private final LinearLayout rootView;

    public final LottieAnimationView maintenanceAnimation;

    public final MaterialButton maintenanceButton;

    public final TextView maintenanceDescription;

    public final TextView maintenanceTitle;

    private ActivityMaintenanceBinding(LinearLayout rootView,
            LottieAnimationView maintenanceAnimation, MaterialButton maintenanceButton,
            TextView maintenanceDescription, TextView maintenanceTitle) {
        this.rootView = rootView;
        this.maintenanceAnimation = maintenanceAnimation;
        this.maintenanceButton = maintenanceButton;
        this.maintenanceDescription = maintenanceDescription;
        this.maintenanceTitle = maintenanceTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach, which leaves the root detached and
        // without parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, and a given parent only shapes the layout parameters.
        // Attaching is done by the addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_maintenance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMaintenanceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if maintenanceAnimation and maintenanceButton exist but maintenanceDescription
        // does not, the block exits with id set to R.id.maintenanceDescription, and
        // maintenanceTitle is never searched.
        missingId: {
            id = R.id.maintenanceAnimation;
            LottieAnimationView maintenanceAnimation = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceAnimation == null) {
                break missingId;
            }

            id = R.id.maintenanceButton;
            MaterialButton maintenanceButton = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceButton == null) {
                break missingId;
            }

            id = R.id.maintenanceDescription;
            TextView maintenanceDescription = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDescription == null) {
                break missingId;
            }

            id = R.id.maintenanceTitle;
            TextView maintenanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout runs after all four lookups, so a root of another type
            // passes every check and then throws a ClassCastException here.
            return new ActivityMaintenanceBinding((LinearLayout) rootView, maintenanceAnimation,
                    maintenanceButton, maintenanceDescription, maintenanceTitle);
        }
        // getResourceName turns the id into the form package:id/entry, so the message ends with,
        // for instance, id/maintenanceTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
