/*
 * Wraps an inflated view_sticker_item layout: a FrameLayout root holding one required ImageView,
 * stickerImage. inflate builds the view and passes it to bind, which finds the image, fails with
 * an exception naming the missing id, and returns the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.pririnex.educational.career.R;

/**
 * Binding for view_sticker_item: one sticker image in a FrameLayout row.
 */
public final class StickerItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView stickerImage;

  private StickerItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView stickerImage) {
    this.rootView = rootView;
    this.stickerImage = stickerImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerItemBinding bind(@NonNull View rootView) {
    int id = R.id.stickerImage;
    ImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
    if (stickerImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the bound view itself to be a FrameLayout.
    return new StickerItemBinding((FrameLayout) rootView, stickerImage);
  }
}
