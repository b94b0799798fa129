/*
 * Binds the fragment_report layout, whose root is a LinearLayout, to fields for six required
 * children: a LottieAnimationView, a MaterialButton, two TextViews, and a text input made of a
 * TextInputLayout with its TextInputEditText. Inflation goes through bind. Bind checks each id in
 * a fixed order and either returns a complete binding or throws an exception naming the first
 * missing id.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pririnex.educational.career.R;

public final class FragmentReportBinding {
    private final LinearLayout rootView;

    public final LottieAnimationView animationView;

    public final MaterialButton btnReport;

    public final TextView description;

    /**
     * The edit field and its surrounding layout are looked up under separate ids and both must
     * exist, so either one missing makes bind throw.
     */
    public final TextInputEditText inputReport;

    public final TextInputLayout reportInputLayout;

    public final TextView title;

    private FragmentReportBinding(LinearLayout rootView, LottieAnimationView animationView,
            MaterialButton btnReport, TextView description, TextInputEditText inputReport,
            TextInputLayout reportInputLayout, TextView title) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnReport = btnReport;
        this.description = description;
        this.inputReport = inputReport;
        this.reportInputLayout = reportInputLayout;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, a given parent only provides layout parameters. Attaching
        // is done by the addView below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReportBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if animationView, btnReport and description are found but inputReport is not,
        // id holds R.id.inputReport at the break, and reportInputLayout and title are never
        // searched.
        missingId: {
            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.btnReport;
            MaterialButton btnReport = ViewBindings.findChildViewById(rootView, id);
            if (btnReport == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.inputReport;
            TextInputEditText inputReport = ViewBindings.findChildViewById(rootView, id);
            if (inputReport == null) {
                break missingId;
            }

            id = R.id.reportInputLayout;
            TextInputLayout reportInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportInputLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only after every lookup succeeds, so a root of
            // another type throws a ClassCastException here.
            return new FragmentReportBinding((LinearLayout) rootView, animationView, btnReport,
                    description, inputReport, reportInputLayout, title);
        }
        // getResourceName yields the package:id/entry form, so a missing title is reported with a
        // name ending in id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
