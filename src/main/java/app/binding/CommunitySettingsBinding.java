package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/**
 * This is the view binding class for the 'dialog_community_settings.xml' layout file.  
 * It provides direct references to all the views within the layout, preventing the need for 
 * explicit 'findViewById' calls. It is instantiated using the static 
 * 'inflate' or 'bind' methods.
 */
public final class CommunitySettingsBinding {

  /** The root view of the layout file, representing the top-most container. */
  @NonNull
  private final LinearLayout rootView;

  /** A view within the layout, identified by the resource ID 'option1Icon'. */
  @NonNull
  public final ImageView option1Icon;

  /** A view within the layout, identified by the resource ID 'option1Switch'. */
  @NonNull
  public final Switch option1Switch;

  /** A view within the layout, identified by the resource ID 'option2Icon'. */
  @NonNull
  public final ImageView option2Icon;

  /** A view within the layout, identified by the resource ID 'option2Switch'. */
  @NonNull
  public final Switch option2Switch;

  /** A view within the layout, identified by the resource ID 'option3Icon'. */
  @NonNull
  public final ImageView option3Icon;

  /** A view within the layout, identified by the resource ID 'option3Text'. */
  @NonNull
  public final TextView option3Text;

  /** A view within the layout, identified by the resource ID 'option4Icon'. */
  @NonNull
  public final ImageView option4Icon;

  /** A view within the layout, identified by the resource ID 'option4Switch'. */
  @NonNull
  public final Switch option4Switch;

  /** A view within the layout, identified by the resource ID 'option4View'. */
  @NonNull
  public final RelativeLayout option4View;

  /** A view within the layout, identified by the resource ID 'option5Icon'. */
  @NonNull
  public final ImageView option5Icon;

  /** A view within the layout, identified by the resource ID 'option5Switch'. */
  @NonNull
  public final Switch option5Switch;

  /** A view within the layout, identified by the resource ID 'option5View'. */
  @NonNull
  public final RelativeLayout option5View;

  /** A view within the layout, identified by the resource ID 'options3View'. */
  @NonNull
  public final RelativeLayout options3View;

  /**
   * Only bind calls this constructor, and it passes only views that were checked to be non-null.
   */
  private CommunitySettingsBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView option1Icon, @NonNull final Switch option1Switch,
      @NonNull final ImageView option2Icon, @NonNull final Switch option2Switch,
      @NonNull final ImageView option3Icon, @NonNull final TextView option3Text,
      @NonNull final ImageView option4Icon, @NonNull final Switch option4Switch,
      @NonNull final RelativeLayout option4View, @NonNull final ImageView option5Icon,
      @NonNull final Switch option5Switch, @NonNull final RelativeLayout option5View,
      @NonNull final RelativeLayout options3View) {
    this.rootView = rootView;
    this.option1Icon = option1Icon;
    this.option1Switch = option1Switch;
    this.option2Icon = option2Icon;
    this.option2Switch = option2Switch;
    this.option3Icon = option3Icon;
    this.option3Text = option3Text;
    this.option4Icon = option4Icon;
    this.option4Switch = option4Switch;
    this.option4View = option4View;
    this.option5Icon = option5Icon;
    this.option5Switch = option5Switch;
    this.option5View = option5View;
    this.options3View = options3View;
  }

  /**
   * Returns the root {@link LinearLayout} view of the bound layout.
   *
   * @return {@link LinearLayout}
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link LinearLayout} from the given layout inflater.
   * 
   * @param layoutInflater A layout inflater.
   * @return {@link CommunitySettingsBinding}
   */
  @NonNull
  public static CommunitySettingsBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters from the XML
    // file have no parent to resolve against.
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a new {@link LinearLayout} from the given layout inflater, 
   * optionally adding it to the parent layout.
   * 
   * @param layoutInflater A layout inflater.
   * @param viewGroup An optional parent layout.
   * @param addToViewGroup Boolean value representing if the inflated layout 
   *                       should be automatically added to the provided parent layout
   * @return {@link CommunitySettingsBinding}
   */
  @NonNull
  public static CommunitySettingsBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @androidx.annotation.Nullable final ViewGroup viewGroup, boolean addToViewGroup) {
    // The attachToRoot argument is always false, so the parent is used only for layout parameters.
    // Attaching is done separately below, and only when addToViewGroup is requested.
    View view = layoutInflater.inflate(com.pririnex.educational.career.R.layout.dialog_community_settings, viewGroup, false);
    // If addToViewGroup is true and viewGroup is null, this line throws a NullPointerException. A
    // caller that asks for attachment must pass a parent.
    if (addToViewGroup) viewGroup.addView(view);
    return bind(view);
  }

  /**
   * Bind a preexisting {@link LinearLayout} to the provided view parameter.
   * 
   * @param view A preexisting {@link LinearLayout}.
   * @return {@link CommunitySettingsBinding}
   */
  @NonNull
  public static CommunitySettingsBinding bind(@NonNull final View view) {
    int id;

    // Each lookup that finds nothing breaks out to the throw below. A binding object is created
    // only when all 13 views exist.
    missingId:
    {
      // The resource IDs mix two names, option3Icon and option3Text alongside options3View. They
      // must match the layout exactly, or the lookup fails at run time with the exception below.
      id = com.pririnex.educational.career.R.id.option1Icon;
      ImageView option1Icon = ViewBindings.findChildViewById(view, id);
      if (option1Icon == null) break missingId;

      id = com.pririnex.educational.career.R.id.option1Switch;
      Switch option1Switch = ViewBindings.findChildViewById(view, id);
      if (option1Switch == null) break missingId;

      id = com.pririnex.educational.career.R.id.option2Icon;
      ImageView option2Icon = ViewBindings.findChildViewById(view, id);
      if (option2Icon == null) break missingId;

      id = com.pririnex.educational.career.R.id.option2Switch;
      Switch option2Switch = ViewBindings.findChildViewById(view, id);
      if (option2Switch == null) break missingId;

      id = com.pririnex.educational.career.R.id.option3Icon;
      ImageView option3Icon = ViewBindings.findChildViewById(view, id);
      if (option3Icon == null) break missingId;

      id = com.pririnex.educational.career.R.id.option3Text;
      TextView option3Text = ViewBindings.findChildViewById(view, id);
      if (option3Text == null) break missingId;

      id = com.pririnex.educational.career.R.id.option4Icon;
      ImageView option4Icon = ViewBindings.findChildViewById(view, id);
      if (option4Icon == null) break missingId;

      id = com.pririnex.educational.career.R.id.option4Switch;
      Switch option4Switch = ViewBindings.findChildViewById(view, id);
      if (option4Switch == null) break missingId;

      id = com.pririnex.educational.career.R.id.option4View;
      RelativeLayout option4View = ViewBindings.findChildViewById(view, id);
      if (option4View == null) break missingId;

      id = com.pririnex.educational.career.R.id.option5Icon;
      ImageView option5Icon = ViewBindings.findChildViewById(view, id);
      if (option5Icon == null) break missingId;

      id = com.pririnex.educational.career.R.id.option5Switch;
      Switch option5Switch = ViewBindings.findChildViewById(view, id);
      if (option5Switch == null) break missingId;

      id = com.pririnex.educational.career.R.id.option5View;
      RelativeLayout option5View = ViewBindings.findChildViewById(view, id);
      if (option5View == null) break missingId;

      id = com.pririnex.educational.career.R.id.options3View;
      RelativeLayout options3View = ViewBindings.findChildViewById(view, id);
      if (options3View == null) break missingId;

      // The root is cast to LinearLayout. Passing a different view type throws a
      // ClassCastException even when all the children were found.
      return new CommunitySettingsBinding((LinearLayout) view, option1Icon, option1Switch,
          option2Icon, option2Switch, option3Icon, option3Text, option4Icon, option4Switch,
          option4View, option5Icon, option5Switch, option5View, options3View);
    }
    // id still holds the last ID that was tried, which is the one that failed. Its name is put
    // into the exception message.
    String resourceId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }
}
