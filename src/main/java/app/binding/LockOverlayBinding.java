package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pririnex.educational.career.R;

/**
 * Holds the lock animation and message views of a RelativeLayout root; instances come only from
 * bind, so every field is non-null.
 */
@SuppressWarnings("ALL")
public final class LockOverlayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView lock;

  @NonNull
  public final TextView message;

  private LockOverlayBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView lock,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.lock = lock;
    this.message = message;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.lock;
      // ViewBindings.findChildViewById returns null when the view is absent; the cast then throws ClassCastException
      // instead if the id belongs to a view of another type.
      LottieAnimationView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new LockOverlayBinding((RelativeLayout) rootView, lock, message);
    }
    // id still holds the last id tried, so the message names the first missing view rather than a
    // generic failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
