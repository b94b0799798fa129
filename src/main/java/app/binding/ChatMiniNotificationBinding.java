/*
 * Binds the small chat notification layout: inflate builds the tree and adds it to the parent on
 * request, then bind finds the single text view by id. The returned holder keeps that text view
 * and the root, which serves as both root and container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pririnex.educational.career.R;

import androidx.viewbinding.ViewBindings;

public final class ChatMiniNotificationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView miniNotificationText;

  @NonNull
  public final LinearLayout container;

  private ChatMiniNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView miniNotificationText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.miniNotificationText = miniNotificationText;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers must always give a parent argument and an
   * attach flag. A true flag needs a non-null parent for addView.
   */
  @NonNull
  public static ChatMiniNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_mini_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMiniNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.miniNotificationText;
      TextView miniNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (miniNotificationText == null) {
        break missingId;
      }

      // The container is the root itself, not a child, so it is never null here; only the text
      // view can trigger the missing-id exception.
      LinearLayout container = (LinearLayout) rootView;

      return new ChatMiniNotificationBinding((LinearLayout) rootView, miniNotificationText,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
