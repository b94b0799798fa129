/*
 * Gives typed access to the views of the activity_helpcenter layout through one object. Both
 * inflate overloads inflate that layout and pass its root to bind. Bind looks up nine required
 * children in a fixed order and builds an instance only when all of them are found; otherwise it
 * throws. The child with id noInternetLayout is wrapped in a nested ReconnectBinding. Fields are
 * set once in the private constructor, so bind is the only way to get an instance, and each call
 * yields a new one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.pririnex.educational.career.R;

public final class ActivityHelpcenterBinding {
    private final LinearLayout rootView;

    public final TextView activityDescription;

    public final TextView activityTitle;

    public final LinearLayout adHolder;

    public final View adLine;

    public final AdView adView;

    public final RecyclerView dataRecycler;

    public final View line;

    public final RecyclerView loadingRecycler;

    /**
     * Holds the nested binding that bind builds from the noInternetLayout view rather than the raw
     * view, so that view's own children are reached through it.
     */
    public final ReconnectBinding noInternetLayout;

    private ActivityHelpcenterBinding(LinearLayout rootView, TextView activityDescription,
            TextView activityTitle, LinearLayout adHolder, View adLine, AdView adView,
            RecyclerView dataRecycler, View line, RecyclerView loadingRecycler,
            ReconnectBinding noInternetLayout) {
        this.rootView = rootView;
        this.activityDescription = activityDescription;
        this.activityTitle = activityTitle;
        this.adHolder = adHolder;
        this.adLine = adLine;
        this.adView = adView;
        this.dataRecycler = dataRecycler;
        this.line = line;
        this.loadingRecycler = loadingRecycler;
        this.noInternetLayout = noInternetLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpcenterBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach returns the root detached and without layout parameters
        // taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpcenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is requested, so the parent only supplies
        // layout parameters and the add happens explicitly below. A true attachToParent therefore
        // needs a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_helpcenter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpcenterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: with activityDescription and activityTitle present but adHolder absent, the
        // third check breaks out with id equal to R.id.adHolder, and the six later lookups never
        // run.
        missingId: {
            id = R.id.activityDescription;
            TextView activityDescription = ViewBindings.findChildViewById(rootView, id);
            if (activityDescription == null) {
                break missingId;
            }

            id = R.id.activityTitle;
            TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityTitle == null) {
                break missingId;
            }

            id = R.id.adHolder;
            LinearLayout adHolder = ViewBindings.findChildViewById(rootView, id);
            if (adHolder == null) {
                break missingId;
            }

            id = R.id.adLine;
            View adLine = ViewBindings.findChildViewById(rootView, id);
            if (adLine == null) {
                break missingId;
            }

            id = R.id.adview;
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.dataRecycler;
            RecyclerView dataRecycler = ViewBindings.findChildViewById(rootView, id);
            if (dataRecycler == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.loadingRecycler;
            RecyclerView loadingRecycler = ViewBindings.findChildViewById(rootView, id);
            if (loadingRecycler == null) {
                break missingId;
            }

            id = R.id.noInternetLayout;
            View noInternetLayout = ViewBindings.findChildViewById(rootView, id);
            if (noInternetLayout == null) {
                break missingId;
            }
            ReconnectBinding binding_noInternetLayout = ReconnectBinding.bind(noInternetLayout);

            // The cast comes only after every lookup succeeds, so a root that is not a
            // LinearLayout passes all checks and then fails here with a ClassCastException.
            return new ActivityHelpcenterBinding((LinearLayout) rootView, activityDescription,
                    activityTitle, adHolder, adLine, adView, dataRecycler, line, loadingRecycler,
                    binding_noInternetLayout);
        }
        // getResourceName gives the full name in the form package:id/entry, so the message ends
        // with, for instance, id/adHolder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
