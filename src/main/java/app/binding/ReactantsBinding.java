/*
 * Holds typed references to the four child views of the fragment_reactants layout, whose top
 * element must be a LinearLayout. inflate builds the tree and hands its root to bind. bind looks
 * up the four ids in order and throws a NullPointerException naming the first one that is missing,
 * so only a complete set reaches the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririnex.educational.career.R;
import androidx.viewbinding.ViewBindings;

public final class ReactantsBinding {
    private final LinearLayout rootView;

    /**
     * The binding stores this RecyclerView as found and sets no adapter or layout manager on it.
     */
    public final RecyclerView dataRecycler;

    public final TextView description;

    public final View line;

    public final TextView title;

    private ReactantsBinding(
            LinearLayout rootView,
            RecyclerView dataRecycler,
            TextView description,
            View line,
            TextView title
    ) {
        this.rootView = rootView;
        this.dataRecycler = dataRecycler;
        this.description = description;
        this.line = line;
        this.title = title;
    }

    /**
     * Checks dataRecycler, description, line and title in that order; the first absent id decides
     * the error message.
     */
    public static ReactantsBinding bind(View rootView) {
        // id holds the last looked-up view id so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.dataRecycler;
            RecyclerView dataRecycler = ViewBindings.findChildViewById(rootView, id);
            if (dataRecycler == null) {
                break missingId;
            }

            // For example, if dataRecycler is present but R.id.description is absent, this second
            // check breaks out and the message names description's resource entry.
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // R.id.line is also used by DashboardBinding, but each lookup only searches under its
            // own root.
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a LinearLayout at the top of the layout; any other root type
            // throws ClassCastException.
            return new ReactantsBinding((LinearLayout) rootView, dataRecycler, description, line,
                    title);
        }
        // Reached only after a break, so id names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ReactantsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the layout root is returned for bind; a true attachToParent
        // requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.fragment_reactants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the LinearLayout root that bind was given.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
