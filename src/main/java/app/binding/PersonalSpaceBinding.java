/*
 * Collects typed references to the views of the fragment_personalspace layout, whose top element
 * must be a RelativeLayout. The single inflate method builds the tree from that layout, optionally
 * adds it to a parent, and passes the root to bind. bind resolves twelve child ids in order. If
 * any id is absent, bind throws a NullPointerException naming the first missing one; otherwise the
 * private constructor stores each view in a final field. Unlike DashboardBinding and
 * EditProfileBinding, there is no inflate overload without a parent, so callers always supply a
 * parent and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.functions.customs.CustomWebView;
import androidx.viewbinding.ViewBindings;

public final class PersonalSpaceBinding {
    /**
     * Root passed to bind and cast to RelativeLayout there; exposed only through getRoot.
     */
    private final RelativeLayout rootView;

    public final MaterialButton desktopMode;

    /**
     * Typed as FragmentContainerView; the binding holds only the container view, not any fragment
     * placed in it.
     */
    public final FragmentContainerView loginFragment;

    public final TextView onlineUsers;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Declared as a plain View, so only base View methods are available without a cast.
     */
    public final View toolbarPlaceholder;

    /**
     * Uses the project's own CustomWebView type, so the view under R.id.webview must be of that
     * class or the lookup's assignment throws ClassCastException.
     */
    public final CustomWebView webview;

    public final LinearLayout webviewPlaceholder;

    public final LottieAnimationView webviewPlaceholderAnimation;

    public final TextView webviewPlaceholderMainText;

    public final TextView webviewPlaceholderSecondaryText;

    public final LinearProgressIndicator webviewProgressBar;

    public final LinearLayout webviewProgressBarHolder;

    /**
     * Private and reached only from bind after all twelve lookups succeed, so every stored view is
     * non-null.
     */
    private PersonalSpaceBinding(
            RelativeLayout rootView,
            MaterialButton desktopMode,
            FragmentContainerView loginFragment,
            TextView onlineUsers,
            SwipeRefreshLayout swipeRefreshLayout,
            View toolbarPlaceholder,
            CustomWebView webview,
            LinearLayout webviewPlaceholder,
            LottieAnimationView webviewPlaceholderAnimation,
            TextView webviewPlaceholderMainText,
            TextView webviewPlaceholderSecondaryText,
            LinearProgressIndicator webviewProgressBar,
            LinearLayout webviewProgressBarHolder
    ) {
        this.rootView = rootView;
        this.desktopMode = desktopMode;
        this.loginFragment = loginFragment;
        this.onlineUsers = onlineUsers;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbarPlaceholder = toolbarPlaceholder;
        this.webview = webview;
        this.webviewPlaceholder = webviewPlaceholder;
        this.webviewPlaceholderAnimation = webviewPlaceholderAnimation;
        this.webviewPlaceholderMainText = webviewPlaceholderMainText;
        this.webviewPlaceholderSecondaryText = webviewPlaceholderSecondaryText;
        this.webviewProgressBar = webviewProgressBar;
        this.webviewProgressBarHolder = webviewProgressBarHolder;
    }

    /**
     * Checks twelve ids in the listed order and builds the binding only when all resolve; a
     * missing one ends the search at once, and later ids are never examined.
     */
    public static PersonalSpaceBinding bind(View rootView) {
        // id holds the last looked-up view id so a missing one can be named in the exception.
        int id;
        // Any null result breaks out of this block, bypassing the constructor call, with id still
        // naming the lookup that failed.
        missingId: {
            id = R.id.desktopMode;
            MaterialButton desktopMode = ViewBindings.findChildViewById(rootView, id);
            if (desktopMode == null) {
                break missingId;
            }

            id = R.id.loginFragment;
            FragmentContainerView loginFragment = ViewBindings.findChildViewById(rootView, id);
            if (loginFragment == null) {
                break missingId;
            }

            // The id is online_users in snake case while the field is onlineUsers; the failure
            // message shows the id's entry name, not the field name.
            id = R.id.online_users;
            TextView onlineUsers = ViewBindings.findChildViewById(rootView, id);
            if (onlineUsers == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbarPlaceholder;
            View toolbarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (toolbarPlaceholder == null) {
                break missingId;
            }

            id = R.id.webview;
            CustomWebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            id = R.id.webviewPlaceholder;
            LinearLayout webviewPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (webviewPlaceholder == null) {
                break missingId;
            }

            // For example, if everything up to webviewPlaceholder resolves but
            // R.id.webviewPlaceholderAnimation does not, this check breaks out and the message
            // names that entry.
            id = R.id.webviewPlaceholderAnimation;
            LottieAnimationView webviewPlaceholderAnimation = ViewBindings.findChildViewById(rootView, id);
            if (webviewPlaceholderAnimation == null) {
                break missingId;
            }

            id = R.id.webviewPlaceholderMainText;
            TextView webviewPlaceholderMainText = ViewBindings.findChildViewById(rootView, id);
            if (webviewPlaceholderMainText == null) {
                break missingId;
            }

            id = R.id.webviewPlaceholderSecondaryText;
            TextView webviewPlaceholderSecondaryText = ViewBindings.findChildViewById(rootView, id);
            if (webviewPlaceholderSecondaryText == null) {
                break missingId;
            }

            id = R.id.webviewProgressBar;
            LinearProgressIndicator webviewProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (webviewProgressBar == null) {
                break missingId;
            }

            id = R.id.webviewProgressBarHolder;
            LinearLayout webviewProgressBarHolder = ViewBindings.findChildViewById(rootView, id);
            if (webviewProgressBarHolder == null) {
                break missingId;
            }

            // Requires the inflated root to be a RelativeLayout; any other root type throws
            // ClassCastException here even after all lookups succeed.
            return new PersonalSpaceBinding((RelativeLayout) rootView, desktopMode, loginFragment,
                    onlineUsers, swipeRefreshLayout, toolbarPlaceholder, webview, webviewPlaceholder,
                    webviewPlaceholderAnimation, webviewPlaceholderMainText,
                    webviewPlaceholderSecondaryText, webviewProgressBar, webviewProgressBarHolder);
        }
        // getResourceName converts the failing id into its package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The only inflate overload here, so callers must always pass a parent, which may be null, and
     * an attach flag.
     */
    public static PersonalSpaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflated root itself comes back for bind, with parent used
        // only for layout parameters.
        View root = inflater.inflate(R.layout.fragment_personalspace, parent, false);
        if (attachToParent) {
            // Manual attach after inflation; a null parent with attachToParent true makes this
            // call throw.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same view bind received, which is the inflated layout root when called through
     * inflate.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
