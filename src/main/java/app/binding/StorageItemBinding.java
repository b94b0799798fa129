/*
 * Binds a single storage entry row, exposing its icon, title and description views together with
 * the row root. bind looks up three ids and either builds the binding or throws a
 * NullPointerException naming the first absent one. The root must be a LinearLayout, and
 * rootContainer is that same root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.pririnex.educational.career.R;

public final class StorageItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Parameters keep the layout's id names while the fields use shorter ones: contentImage becomes
   * icon, storageTextDescription becomes description and storageTextTitle becomes title.
   */
  private StorageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView contentImage,
      @NonNull LinearLayout rootContainer, @NonNull TextView storageTextDescription,
      @NonNull TextView storageTextTitle) {
    this.rootView = rootView;
    this.icon = contentImage;
    this.rootContainer = rootContainer;
    this.description = storageTextDescription;
    this.title = storageTextTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageItemBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.contentImg;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      // The cast runs after the contentImg check, so a root of another type fails here with
      // ClassCastException before the text views are checked.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.storageTextDescription;
      TextView storageTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (storageTextDescription == null) {
        break missingId;
      }

      id = R.id.storageTextTitle;
      TextView storageTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (storageTextTitle == null) {
        break missingId;
      }

      return new StorageItemBinding((LinearLayout) rootView, contentImage, rootContainer,
          storageTextDescription, storageTextTitle);
    }
    // If only storageTextTitle is missing, id holds it and the message ends in
    // id/storageTextTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
