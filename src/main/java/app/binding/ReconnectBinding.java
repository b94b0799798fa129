/*
 * Binds a reconnect panel's views from an inflated RelativeLayout root: a title, a description, an
 * image and an action button, plus the root exposed a second time. bind checks the four child ids
 * in order and throws, naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririnex.educational.career.R;

@SuppressWarnings("ALL")
public final class ReconnectBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Parameters follow the resource ids while the fields use other names: reconnect is stored in
   * actionButton and container in contentLayout.
   */
  private ReconnectBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull ImageView image, @NonNull MaterialButton reconnect, @NonNull TextView title,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.descriptionText = description;
    this.image = image;
    this.actionButton = reconnect;
    this.titleText = title;
    this.contentLayout = container;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReconnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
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

      id = R.id.reconnect;
      MaterialButton reconnect = ViewBindings.findChildViewById(rootView, id);
      if (reconnect == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a child found by id, so it and getRoot return the
      // same object.
      RelativeLayout container = (RelativeLayout) rootView;

      // The RelativeLayout cast of the root happens twice, here and above, with the same result.
      return new ReconnectBinding((RelativeLayout) rootView, description, image, reconnect, title,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
