/*
 * Binds the fragment_recaptcha layout, whose root is a LinearLayout, to fields for four required
 * children: two TextViews, a CircularProgressIndicator and a WebView. Only the three-argument
 * inflate exists here, so callers must choose the parent and the attach flag themselves. Both that
 * method and direct calls to bind end in the same ordered check, which throws on the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pririnex.educational.career.R;

public final class FragmentRecaptchaBinding {
    private final LinearLayout rootView;

    public final TextView description;

    public final CircularProgressIndicator progressBar;

    public final WebView recaptchaView;

    public final TextView title;

    private FragmentRecaptchaBinding(LinearLayout rootView, TextView description,
            CircularProgressIndicator progressBar, WebView recaptchaView, TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.progressBar = progressBar;
        this.recaptchaView = recaptchaView;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecaptchaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false, so a true attachToParent is honoured by the explicit
        // addView below and requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_recaptcha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecaptchaBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: with description present but progressBar missing, id is R.id.progressBar at the
        // break, and the WebView and title lookups are skipped.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.progressBar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recaptchaView;
            WebView recaptchaView = ViewBindings.findChildViewById(rootView, id);
            if (recaptchaView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all four lookups, so a root of another
            // type fails here with a ClassCastException.
            return new FragmentRecaptchaBinding((LinearLayout) rootView, description, progressBar,
                    recaptchaView, title);
        }
        // The message carries the full resource name, package:id/entry, such as one ending in
        // id/recaptchaView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
