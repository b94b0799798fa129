/*
 * Wraps the layout shown when a web view cannot be used, exposing a download button, a title, a
 * description, an image and the root container. Callers inflate the layout with an explicit parent
 * and attach flag, or pass an existing root to bind. bind finds each required child in turn and
 * throws a NullPointerException naming the first id it cannot find. It returns a binding only once
 * every child was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririnex.educational.career.R;

/**
 * Class with all the views (id's) bindings for the "FragmentWebviewUnavailable" layout file.
 */
public final class FragmentWebviewUnavailableBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final MaterialButton btnDownload;

  @NonNull public final TextView description;

  @NonNull public final ImageView image;

  /**
   * The same object as rootView; bind fills both fields from one cast of the root view.
   */
  @NonNull public final LinearLayout container;

  @NonNull public final TextView title;

  private FragmentWebviewUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDownload, @NonNull TextView description,
      @NonNull ImageView image, @NonNull LinearLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.description = description;
    this.image = image;
    this.container = container;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // the addView call below.
    View root = inflater.inflate(R.layout.fragment_webview_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewUnavailableBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view, which the
    // lines after the block turn into the exception message.
    missingId: {
      id = R.id.btnDownload;
      MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No lookup is needed because this entry is the root itself; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentWebviewUnavailableBinding((LinearLayout) rootView, btnDownload,
          description, image, container, title);
    }
    // getResourceName gives the full name, such as package:id/title, of whichever id was being
    // looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
