/*
 * Wraps an inflated view_placeholder_item layout, a skeleton row, giving typed access to its
 * LinearLayout root and its required contentHolder child. inflate creates the view and hands it to
 * bind, which checks the child and builds the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.pririnex.educational.career.R;

/**
 * Binding for R.layout.view_placeholder_item, one skeleton row.
 */
public final class PlaceholderItemBinding {

    private final LinearLayout rootView;

    public final LinearLayout contentHolder;

    private PlaceholderItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentHolder) {
        this.rootView = rootView;
        this.contentHolder = contentHolder;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderItemBinding bind(@NonNull View view) {
        // The required child is looked up under the root; when it is absent, the resource name of
        // the id goes into the exception, so the message says which view the layout lacks.
        int id = R.id.contentHolder;
        LinearLayout contentHolder = ViewBindings.findChildViewById(view, id);
        if (contentHolder == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the bound view itself to be a LinearLayout.
        return new PlaceholderItemBinding((LinearLayout) view, contentHolder);
    }

    @NonNull
    public static PlaceholderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout params; with
        // attachToParent true the view is added by hand, and parent must then be non-null.
        View view = inflater.inflate(R.layout.view_placeholder_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
