/*
 * Holds typed references to the views of the activity_bac layout. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by id in a fixed order, then either
 * returns a binding that wraps them all or throws, naming the first view it could not find. The
 * fields are final and set once in the private constructor, so each binding refers to a single
 * inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.functions.classes.HalfCurvedProgressBar;
import com.pririnex.educational.career.functions.customs.CustomWebView;

/**
 * Binding for activity_bac, the BAC results screen: the student-code form, the score gauge with
 * its texts, and the small WebView that loads the results page.
 */
public final class ActivityBacBinding {
  /**
   * Typed as the layout's RelativeLayout root and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText accountInput;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView fieldText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView mentionView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final HalfCurvedProgressBar progressBar;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomWebView webView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityBacBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText accountInput,
      @NonNull ImageView closeButton,
      @NonNull TextView fieldText,
      @NonNull TextInputLayout inputLayout,
      @NonNull LinearLayout layoutContainer,
      @NonNull TextView mentionView,
      @NonNull TextView nameText,
      @NonNull HalfCurvedProgressBar progressBar,
      @NonNull TextView scoreText,
      @NonNull MaterialButton searchButton,
      @NonNull TextView titleText,
      @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.accountInput = accountInput;
    this.closeButton = closeButton;
    this.fieldText = fieldText;
    this.inputLayout = inputLayout;
    this.layoutContainer = layoutContainer;
    this.mentionView = mentionView;
    this.nameText = nameText;
    this.progressBar = progressBar;
    this.scoreText = scoreText;
    this.searchButton = searchButton;
    this.titleText = titleText;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBacBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied until it is
    // placed in a container such as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the root itself, so bind sees the same tree
    // either way. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBacBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; reaching the return
    // means all twelve views exist.
    missingId: {
      id = R.id.accountInput;
      // findChildViewById searches below the root and returns null when no view carries the id.
      TextInputEditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fieldText;
      TextView fieldText = ViewBindings.findChildViewById(rootView, id);
      if (fieldText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.mentionView;
      TextView mentionView = ViewBindings.findChildViewById(rootView, id);
      if (mentionView == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      HalfCurvedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.searchButton;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webView;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityBacBinding((RelativeLayout) rootView, accountInput, closeButton,
          fieldText, inputLayout, layoutContainer, mentionView, nameText, progressBar, scoreText,
          searchButton, titleText, webView);
    }
    // getResourceName gives the full resource name, so a missing closeButton produces a message
    // ending in id/closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is built, so a caller never receives a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
