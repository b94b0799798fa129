/*
 * Wraps the community screen's layout in one object that holds typed references to its views, so
 * callers reach them as fields instead of searching by id. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child in a fixed order
 * and binds the two nested layouts through their own binding classes. It then either calls the
 * private constructor with every reference or throws, naming the first id it could not find. All
 * fields are final and set once, so a binding always reflects the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pririnex.educational.career.R;

@SuppressWarnings("ALL")
public final class CommunityFragmentBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind passes the same object here and to
   * container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton connectButton;

  @NonNull
  public final RelativeLayout welcomeInnerView;

  @NonNull
  public final LinearLayout welcomeView;

  @NonNull
  public final ChatInputBinding inputLayout;

  @NonNull
  public final TextView loadingDescription;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final NotificationSnackBarBinding notificationSnackBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the root view itself, not a child found by id: bind casts rootView to RelativeLayout and
   * passes it for both this field and rootView.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  private CommunityFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton connectButton, @NonNull RelativeLayout welcomeInnerView,
      @NonNull LinearLayout welcomeView, @NonNull ChatInputBinding inputLayout,
      @NonNull TextView loadingDescription, @NonNull TextView loadingTitle,
      @NonNull NotificationSnackBarBinding notificationSnackBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout container, @NonNull CircularProgressIndicator loadingIndicator) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.welcomeInnerView = welcomeInnerView;
    this.welcomeView = welcomeView;
    this.inputLayout = inputLayout;
    this.loadingDescription = loadingDescription;
    this.loadingTitle = loadingTitle;
    this.notificationSnackBar = notificationSnackBar;
    this.recyclerView = recyclerView;
    this.container = container;
    this.loadingIndicator = loadingIndicator;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so LayoutInflater returns the inflated root rather than
    // parent. A non-null parent only supplies layout parameters, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    // attachToParent set to true needs a non-null parent; with null, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btnConnect;
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.communityWelcomeInnerView;
      RelativeLayout welcomeInnerView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeInnerView == null) {
        break missingId;
      }

      id = R.id.communityWelcomeView;
      LinearLayout welcomeView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeView == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      View inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      // Binds the included input layout's own children before the lookups that follow. If
      // ChatInputBinding.bind throws, the ids after this one are never checked.
      ChatInputBinding binding_inputLayout = ChatInputBinding.bind(inputLayout);

      id = R.id.loading_tv_desc;
      TextView loadingDescription = ViewBindings.findChildViewById(rootView, id);
      if (loadingDescription == null) {
        break missingId;
      }

      id = R.id.loading_tv_title;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.notificationSnackBar;
      View notificationSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (notificationSnackBar == null) {
        break missingId;
      }
      // Same pattern as the input layout: the snack bar's five children are bound here, before
      // recyclerview1 and the progress indicator are looked up.
      NotificationSnackBarBinding binding_notificationSnackBar = NotificationSnackBarBinding.bind(notificationSnackBar);

      id = R.id.recyclerview1;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes container, and the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.welcomeScreenLoading;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      return new CommunityFragmentBinding((RelativeLayout) rootView, connectButton,
          welcomeInnerView, welcomeView, binding_inputLayout, loadingDescription, loadingTitle,
          binding_notificationSnackBar, recyclerView, container, loadingIndicator);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // communityWelcomeView and recyclerview1 are both absent, the block stops at the first, so the
    // message names only communityWelcomeView's full package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
