/*
 * Holds typed references to the five views of the notification snack bar layout, bound from a root
 * that is already inflated. There is no inflate method; CommunityFragmentBinding.bind, for one,
 * passes in the included view it found. bind checks the ids in a fixed order and throws on the
 * first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;

@SuppressWarnings("ALL")
public final class NotificationSnackBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  /**
   * notificationCard comes from id notificationSnackBarHolder and is a child of the LinearLayout
   * root; the root itself is reachable only through getRoot.
   */
  @NonNull
  public final MaterialCardView notificationCard;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private NotificationSnackBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView description,
      @NonNull MaterialCardView notificationCard, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.notificationCard = notificationCard;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSnackBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.closeNotificationSnackBar;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.notificationSnackBarDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.notificationSnackBarHolder;
      MaterialCardView notificationCard = ViewBindings.findChildViewById(rootView, id);
      if (notificationCard == null) {
        break missingId;
      }

      id = R.id.notificationSnackBarIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notificationSnackBarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs after all five lookups, so a missing child
      // is reported before a wrong root type.
      return new NotificationSnackBarBinding((LinearLayout) rootView, closeButton, description,
          notificationCard, icon, title);
    }
    // The message names the id of the first failed lookup only; for example, a layout lacking both
    // closeNotificationSnackBar and notificationSnackBarTitle reports closeNotificationSnackBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
