package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding class for a layout holding the additional information views.
 * It provides direct references to all the views within the layout, preventing the need for 
 * explicit 'findViewById' calls. It is instantiated through the static 'bind' method.
 */
public final class AdditionalInformationBinding {

  /** The root view of the layout file, representing the top-most container. */
  @NonNull
  private final LinearLayout rootView;

  /** A view within the layout, identified by the resource ID 'additionalInformation'. */
  @NonNull
  public final LinearLayout additionalInformation;

  /** A view within the layout, identified by the resource ID 'additionalInformation2'. */
  @NonNull
  public final LinearLayout additionalInformation2;

  /** A view within the layout, identified by the resource ID 'additionalInformation2Animation'. */
  @NonNull
  public final LottieAnimationView additionalInformation2Animation;

  /** A view within the layout, identified by the resource ID 'imageview1'. */
  @NonNull
  public final ImageView imageView1;

  /** A view within the layout, identified by the resource ID 'textview1'. */
  @NonNull
  public final TextView textView1;

  /** A view within the layout, identified by the resource ID 'textview2'. */
  @NonNull
  public final TextView textView2;

  private AdditionalInformationBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout additionalInformation,
      @NonNull final LinearLayout additionalInformation2,
      @NonNull final LottieAnimationView additionalInformation2Animation,
      @NonNull final ImageView imageView1, @NonNull final TextView textView1,
      @NonNull final TextView textView2) {
    this.rootView = rootView;
    this.additionalInformation = additionalInformation;
    this.additionalInformation2 = additionalInformation2;
    this.additionalInformation2Animation = additionalInformation2Animation;
    this.imageView1 = imageView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  /**
   * Bind a preexisting {@link LinearLayout} to the provided view parameter.
   * 
   * @param view A preexisting {@link LinearLayout}.
   * @return {@link AdditionalInformationBinding}
   */
  @NonNull
  public static AdditionalInformationBinding bind(@NonNull final View view) {
    // Holds the ID currently being looked up, so the error message can name the missing view.
    int id;

    // The first missing view exits this block and reaches the throw, and later views are not
    // checked. At most one missing ID is reported for each call.
    missingId:
    {
      id = com.pririnex.educational.career.R.id.additionalInformation;
      LinearLayout additionalInformation = ViewBindings.findChildViewById(view, id);
      if (additionalInformation == null) break missingId;

      id = com.pririnex.educational.career.R.id.additionalInformation2;
      LinearLayout additionalInformation2 = ViewBindings.findChildViewById(view, id);
      if (additionalInformation2 == null) break missingId;

      id = com.pririnex.educational.career.R.id.additionalInformation2Animation;
      LottieAnimationView additionalInformation2Animation = ViewBindings.findChildViewById(view, id);
      if (additionalInformation2Animation == null) break missingId;

      // The resource IDs are the lowercase imageview1, textview1 and textview2, while the fields
      // use imageView1, textView1 and textView2. Searches must use the resource names.
      id = com.pririnex.educational.career.R.id.imageview1;
      ImageView imageView1 = ViewBindings.findChildViewById(view, id);
      if (imageView1 == null) break missingId;

      id = com.pririnex.educational.career.R.id.textview1;
      TextView textView1 = ViewBindings.findChildViewById(view, id);
      if (textView1 == null) break missingId;

      id = com.pririnex.educational.career.R.id.textview2;
      TextView textView2 = ViewBindings.findChildViewById(view, id);
      if (textView2 == null) break missingId;

      // Casts the root to LinearLayout. A root of another type throws a ClassCastException here.
      return new AdditionalInformationBinding((LinearLayout) view, additionalInformation,
          additionalInformation2, additionalInformation2Animation, imageView1, textView1, textView2);
    }
    // Resolves the name of the failed ID for the error message. The caller receives a
    // NullPointerException and no binding.
    String resourceId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }
}
