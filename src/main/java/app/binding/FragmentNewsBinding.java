/*
 * Gives typed access to the views of fragment_news. inflate builds the tree and hands its root to
 * bind. bind finds ten children by id in a fixed order and throws at the first one missing.
 * swipeRefresh is not looked up but taken from the root, so getRoot and the swipeRefresh field
 * return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pririnex.educational.career.R;

/**
 * Binding for fragment_news: the pull-to-refresh root (swipeRefresh) holding a header card with
 * the notifications switch, a status card with its loading view and values, and the update button.
 */
public final class FragmentNewsBinding {
  /**
   * The same object as swipeRefresh, returned by getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout headerCard;

  @NonNull
  public final CircularProgressIndicator loadingView;

  @NonNull
  public final SwitchMaterial notificationsSwitch;

  @NonNull
  public final LinearLayout statusCard;

  @NonNull
  public final TextView subtitleText;

  /**
   * Set from the root in bind and never searched for.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final TextView valueSubtitleText;

  @NonNull
  public final TextView valueText;

  private FragmentNewsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout headerCard,
      @NonNull CircularProgressIndicator loadingView, @NonNull SwitchMaterial notificationsSwitch,
      @NonNull LinearLayout statusCard, @NonNull TextView subtitleText,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView titleText,
      @NonNull MaterialButton updateButton, @NonNull TextView valueSubtitleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerCard = headerCard;
    this.loadingView = loadingView;
    this.notificationsSwitch = notificationsSwitch;
    this.statusCard = statusCard;
    this.subtitleText = subtitleText;
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
    this.updateButton = updateButton;
    this.valueSubtitleText = valueSubtitleText;
    this.valueText = valueText;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies the root's XML layout params for that
    // parent. attachToParent true with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so the throw below names the missing view.
    int id;
    // A null lookup breaks out of this labelled block; falling through to the return means all ten
    // children were found.
    missingId: {
      id = R.id.contentLayout;
      // Lookups run in alphabetical order of id, so when several views are missing the error names
      // the first in that order, for example headerCard before loadingView.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headerCard;
      LinearLayout headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CircularProgressIndicator loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.notificationsSwitch;
      SwitchMaterial notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }

      id = R.id.statusCard;
      LinearLayout statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root itself has the swipeRefresh id.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.valueSubtitleText;
      TextView valueSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (valueSubtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast again for rootView. A root of another type has already failed at the
      // swipeRefresh cast with ClassCastException.
      return new FragmentNewsBinding((SwipeRefreshLayout) rootView, contentLayout, headerCard,
          loadingView, notificationsSwitch, statusCard, subtitleText, swipeRefresh, titleText,
          updateButton, valueSubtitleText, valueText);
    }
    // getResourceName turns the numeric id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message always names a real missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
