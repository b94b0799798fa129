package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

/**
 * View binding class for the layout holding the reaction buttons, each with an emoji and a
 * counter, inside a {@link FlexboxLayout} root.
 * It provides direct references to all the views within the layout, preventing the need for
 * explicit 'findViewById' calls. It is instantiated through the static 'bind' method.
 */
public final class ReactionBarBinding {

  /** The root view of the layout file, representing the top-most container. */
  @NonNull
  private final FlexboxLayout rootView;

  /** A view within the layout, identified by the resource ID 'reaction_1_counter'. */
  @NonNull
  public final TextView reaction1Counter;

  /** A view within the layout, identified by the resource ID 'reaction_1_emoji'. */
  @NonNull
  public final ImageView reaction1Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_1'. */
  @NonNull
  public final LinearLayout reaction1Layout;

  /** A view within the layout, identified by the resource ID 'reaction_10_counter'. */
  @NonNull
  public final TextView reaction10Counter;

  /** A view within the layout, identified by the resource ID 'reaction_10_emoji'. */
  @NonNull
  public final ImageView reaction10Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_10'. */
  @NonNull
  public final LinearLayout reaction10Layout;

  /** A view within the layout, identified by the resource ID 'reaction_11_counter'. */
  @NonNull
  public final TextView reaction11Counter;

  /** A view within the layout, identified by the resource ID 'reaction_11_emoji'. */
  @NonNull
  public final ImageView reaction11Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_11'. */
  @NonNull
  public final LinearLayout reaction11Layout;

  /** A view within the layout, identified by the resource ID 'reaction_12_counter'. */
  @NonNull
  public final TextView reaction12Counter;

  /** A view within the layout, identified by the resource ID 'reaction_12_emoji'. */
  @NonNull
  public final ImageView reaction12Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_12'. */
  @NonNull
  public final LinearLayout reaction12Layout;

  /** A view within the layout, identified by the resource ID 'reaction_13_counter'. */
  @NonNull
  public final TextView reaction13Counter;

  /** A view within the layout, identified by the resource ID 'reaction_13_emoji'. */
  @NonNull
  public final ImageView reaction13Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_13'. */
  @NonNull
  public final LinearLayout reaction13Layout;

  /** A view within the layout, identified by the resource ID 'reaction_14_counter'. */
  @NonNull
  public final TextView reaction14Counter;

  /** A view within the layout, identified by the resource ID 'reaction_14_emoji'. */
  @NonNull
  public final ImageView reaction14Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_14'. */
  @NonNull
  public final LinearLayout reaction14Layout;

  /** A view within the layout, identified by the resource ID 'reaction_2_counter'. */
  @NonNull
  public final TextView reaction2Counter;

  /** A view within the layout, identified by the resource ID 'reaction_2_emoji'. */
  @NonNull
  public final ImageView reaction2Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_2'. */
  @NonNull
  public final LinearLayout reaction2Layout;

  /** A view within the layout, identified by the resource ID 'reaction_3_counter'. */
  @NonNull
  public final TextView reaction3Counter;

  /** A view within the layout, identified by the resource ID 'reaction_3_emoji'. */
  @NonNull
  public final ImageView reaction3Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_3'. */
  @NonNull
  public final LinearLayout reaction3Layout;

  /** A view within the layout, identified by the resource ID 'reaction_4_counter'. */
  @NonNull
  public final TextView reaction4Counter;

  /** A view within the layout, identified by the resource ID 'reaction_4_emoji'. */
  @NonNull
  public final ImageView reaction4Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_4'. */
  @NonNull
  public final LinearLayout reaction4Layout;

  /** A view within the layout, identified by the resource ID 'reaction_5_counter'. */
  @NonNull
  public final TextView reaction5Counter;

  /** A view within the layout, identified by the resource ID 'reaction_5_emoji'. */
  @NonNull
  public final ImageView reaction5Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_5'. */
  @NonNull
  public final LinearLayout reaction5Layout;

  /** A view within the layout, identified by the resource ID 'reaction_6_counter'. */
  @NonNull
  public final TextView reaction6Counter;

  /** A view within the layout, identified by the resource ID 'reaction_6_emoji'. */
  @NonNull
  public final ImageView reaction6Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_6'. */
  @NonNull
  public final LinearLayout reaction6Layout;

  /** A view within the layout, identified by the resource ID 'reaction_7_counter'. */
  @NonNull
  public final TextView reaction7Counter;

  /** A view within the layout, identified by the resource ID 'reaction_7_emoji'. */
  @NonNull
  public final ImageView reaction7Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_7'. */
  @NonNull
  public final LinearLayout reaction7Layout;

  /** A view within the layout, identified by the resource ID 'reaction_8_counter'. */
  @NonNull
  public final TextView reaction8Counter;

  /** A view within the layout, identified by the resource ID 'reaction_8_emoji'. */
  @NonNull
  public final ImageView reaction8Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_8'. */
  @NonNull
  public final LinearLayout reaction8Layout;

  /** A view within the layout, identified by the resource ID 'reaction_9_counter'. */
  @NonNull
  public final TextView reaction9Counter;

  /** A view within the layout, identified by the resource ID 'reaction_9_emoji'. */
  @NonNull
  public final ImageView reaction9Emoji;

  /** A view within the layout, identified by the resource ID 'reaction_9'. */
  @NonNull
  public final LinearLayout reaction9Layout;

  /** The root view again, exposed publicly. */
  @NonNull
  public final FlexboxLayout rootView2;

  private ReactionBarBinding(@NonNull final FlexboxLayout rootView,
      @NonNull final LinearLayout reaction1Layout,
      @NonNull final LinearLayout reaction10Layout, @NonNull final TextView reaction10Counter,
      @NonNull final ImageView reaction10Emoji, @NonNull final LinearLayout reaction11Layout,
      @NonNull final TextView reaction11Counter, @NonNull final ImageView reaction11Emoji,
      @NonNull final LinearLayout reaction12Layout, @NonNull final TextView reaction12Counter,
      @NonNull final ImageView reaction12Emoji, @NonNull final LinearLayout reaction13Layout,
      @NonNull final TextView reaction13Counter, @NonNull final ImageView reaction13Emoji,
      @NonNull final LinearLayout reaction14Layout, @NonNull final TextView reaction14Counter,
      @NonNull final ImageView reaction14Emoji, @NonNull final TextView reaction1Counter,
      @NonNull final ImageView reaction1Emoji, @NonNull final LinearLayout reaction2Layout,
      @NonNull final TextView reaction2Counter, @NonNull final ImageView reaction2Emoji,
      @NonNull final LinearLayout reaction3Layout, @NonNull final TextView reaction3Counter,
      @NonNull final ImageView reaction3Emoji, @NonNull final LinearLayout reaction4Layout,
      @NonNull final TextView reaction4Counter, @NonNull final ImageView reaction4Emoji,
      @NonNull final LinearLayout reaction5Layout, @NonNull final TextView reaction5Counter,
      @NonNull final ImageView reaction5Emoji, @NonNull final LinearLayout reaction6Layout,
      @NonNull final TextView reaction6Counter, @NonNull final ImageView reaction6Emoji,
      @NonNull final LinearLayout reaction7Layout, @NonNull final TextView reaction7Counter,
      @NonNull final ImageView reaction7Emoji, @NonNull final LinearLayout reaction8Layout,
      @NonNull final TextView reaction8Counter, @NonNull final ImageView reaction8Emoji,
      @NonNull final LinearLayout reaction9Layout, @NonNull final TextView reaction9Counter,
      @NonNull final ImageView reaction9Emoji, @NonNull final FlexboxLayout rootView2) {
    // The parameter order differs from the field declaration order: reaction 1's layout comes
    // first, then reactions 10 to 14, then reaction 1's counter and emoji. Any new parameter must
    // be placed at the same position in the bind call, or views of the same type could be swapped
    // without any compile error.
    this.rootView = rootView;
    this.reaction1Layout = reaction1Layout;
    this.reaction10Layout = reaction10Layout;
    this.reaction10Counter = reaction10Counter;
    this.reaction10Emoji = reaction10Emoji;
    this.reaction11Layout = reaction11Layout;
    this.reaction11Counter = reaction11Counter;
    this.reaction11Emoji = reaction11Emoji;
    this.reaction12Layout = reaction12Layout;
    this.reaction12Counter = reaction12Counter;
    this.reaction12Emoji = reaction12Emoji;
    this.reaction13Layout = reaction13Layout;
    this.reaction13Counter = reaction13Counter;
    this.reaction13Emoji = reaction13Emoji;
    this.reaction14Layout = reaction14Layout;
    this.reaction14Counter = reaction14Counter;
    this.reaction14Emoji = reaction14Emoji;
    this.reaction1Counter = reaction1Counter;
    this.reaction1Emoji = reaction1Emoji;
    this.reaction2Layout = reaction2Layout;
    this.reaction2Counter = reaction2Counter;
    this.reaction2Emoji = reaction2Emoji;
    this.reaction3Layout = reaction3Layout;
    this.reaction3Counter = reaction3Counter;
    this.reaction3Emoji = reaction3Emoji;
    this.reaction4Layout = reaction4Layout;
    this.reaction4Counter = reaction4Counter;
    this.reaction4Emoji = reaction4Emoji;
    this.reaction5Layout = reaction5Layout;
    this.reaction5Counter = reaction5Counter;
    this.reaction5Emoji = reaction5Emoji;
    this.reaction6Layout = reaction6Layout;
    this.reaction6Counter = reaction6Counter;
    this.reaction6Emoji = reaction6Emoji;
    this.reaction7Layout = reaction7Layout;
    this.reaction7Counter = reaction7Counter;
    this.reaction7Emoji = reaction7Emoji;
    this.reaction8Layout = reaction8Layout;
    this.reaction8Counter = reaction8Counter;
    this.reaction8Emoji = reaction8Emoji;
    this.reaction9Layout = reaction9Layout;
    this.reaction9Counter = reaction9Counter;
    this.reaction9Emoji = reaction9Emoji;
    // This is the same object as rootView. It is exposed publicly so callers can reach the root
    // without calling getRoot.
    this.rootView2 = rootView2;
  }

  /**
   * Returns the root {@link FlexboxLayout} view of the bound layout.
   *
   * @return {@link FlexboxLayout}
   */
  @NonNull
  public FlexboxLayout getRoot() {
    // Returns the same object as rootView2.
    return rootView;
  }

  /**
   * Bind a preexisting {@link FlexboxLayout} to the provided view parameter.
   * 
   * @param view A preexisting {@link FlexboxLayout}.
   * @return {@link ReactionBarBinding}
   */
  @NonNull
  public static ReactionBarBinding bind(@NonNull final View view) {
    // Holds the ID of the lookup in progress, so after a failed lookup it still names the view
    // that was not found and the error message can report that view.
    int id;

    // Each failed lookup breaks out of this labeled block and skips the constructor call. The only
    // way past the block is the throw below, so a binding is never built with a null field.
    missingId:
    {
      // Lookups run in the constructor's argument order, not in numeric order. That is why
      // reaction_1 is first, reactions 10 to 14 come next, and reaction_1_counter and
      // reaction_1_emoji follow. Reordering them only changes which missing ID is reported first.
      id = com.pririnex.educational.career.R.id.reaction_1;
      // The search runs through the descendants of the given view. A view with this ID that sits
      // outside that view is not found and counts as missing.
      LinearLayout reaction1Layout = ViewBindings.findChildViewById(view, id);
      if (reaction1Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_10;
      LinearLayout reaction10Layout = ViewBindings.findChildViewById(view, id);
      if (reaction10Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_10_counter;
      TextView reaction10Counter = ViewBindings.findChildViewById(view, id);
      if (reaction10Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_10_emoji;
      ImageView reaction10Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction10Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_11;
      LinearLayout reaction11Layout = ViewBindings.findChildViewById(view, id);
      if (reaction11Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_11_counter;
      TextView reaction11Counter = ViewBindings.findChildViewById(view, id);
      if (reaction11Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_11_emoji;
      ImageView reaction11Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction11Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_12;
      LinearLayout reaction12Layout = ViewBindings.findChildViewById(view, id);
      if (reaction12Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_12_counter;
      TextView reaction12Counter = ViewBindings.findChildViewById(view, id);
      if (reaction12Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_12_emoji;
      ImageView reaction12Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction12Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_13;
      LinearLayout reaction13Layout = ViewBindings.findChildViewById(view, id);
      if (reaction13Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_13_counter;
      TextView reaction13Counter = ViewBindings.findChildViewById(view, id);
      if (reaction13Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_13_emoji;
      ImageView reaction13Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction13Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_14;
      LinearLayout reaction14Layout = ViewBindings.findChildViewById(view, id);
      if (reaction14Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_14_counter;
      TextView reaction14Counter = ViewBindings.findChildViewById(view, id);
      if (reaction14Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_14_emoji;
      ImageView reaction14Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction14Emoji == null) break missingId;

      // The counter and emoji of reaction 1 are looked up here, after reaction 14, to match the
      // order of the constructor parameters. A missing reaction_1_counter is therefore reported
      // only when every view of reactions 10 to 14 is present.
      id = com.pririnex.educational.career.R.id.reaction_1_counter;
      TextView reaction1Counter = ViewBindings.findChildViewById(view, id);
      if (reaction1Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_1_emoji;
      ImageView reaction1Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction1Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_2;
      LinearLayout reaction2Layout = ViewBindings.findChildViewById(view, id);
      if (reaction2Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_2_counter;
      TextView reaction2Counter = ViewBindings.findChildViewById(view, id);
      if (reaction2Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_2_emoji;
      ImageView reaction2Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction2Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_3;
      LinearLayout reaction3Layout = ViewBindings.findChildViewById(view, id);
      if (reaction3Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_3_counter;
      TextView reaction3Counter = ViewBindings.findChildViewById(view, id);
      if (reaction3Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_3_emoji;
      ImageView reaction3Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction3Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_4;
      LinearLayout reaction4Layout = ViewBindings.findChildViewById(view, id);
      if (reaction4Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_4_counter;
      TextView reaction4Counter = ViewBindings.findChildViewById(view, id);
      if (reaction4Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_4_emoji;
      ImageView reaction4Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction4Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_5;
      LinearLayout reaction5Layout = ViewBindings.findChildViewById(view, id);
      if (reaction5Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_5_counter;
      TextView reaction5Counter = ViewBindings.findChildViewById(view, id);
      if (reaction5Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_5_emoji;
      ImageView reaction5Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction5Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_6;
      LinearLayout reaction6Layout = ViewBindings.findChildViewById(view, id);
      if (reaction6Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_6_counter;
      TextView reaction6Counter = ViewBindings.findChildViewById(view, id);
      if (reaction6Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_6_emoji;
      ImageView reaction6Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction6Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_7;
      LinearLayout reaction7Layout = ViewBindings.findChildViewById(view, id);
      if (reaction7Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_7_counter;
      TextView reaction7Counter = ViewBindings.findChildViewById(view, id);
      if (reaction7Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_7_emoji;
      ImageView reaction7Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction7Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_8;
      LinearLayout reaction8Layout = ViewBindings.findChildViewById(view, id);
      if (reaction8Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_8_counter;
      TextView reaction8Counter = ViewBindings.findChildViewById(view, id);
      if (reaction8Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_8_emoji;
      ImageView reaction8Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction8Emoji == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_9;
      LinearLayout reaction9Layout = ViewBindings.findChildViewById(view, id);
      if (reaction9Layout == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_9_counter;
      TextView reaction9Counter = ViewBindings.findChildViewById(view, id);
      if (reaction9Counter == null) break missingId;

      id = com.pririnex.educational.career.R.id.reaction_9_emoji;
      ImageView reaction9Emoji = ViewBindings.findChildViewById(view, id);
      if (reaction9Emoji == null) break missingId;

      // The same root view is kept a second time under a public name. Both rootView and rootView2
      // refer to a single object, so a change made through either one is visible through the
      // other.
      FlexboxLayout rootView2 = (FlexboxLayout)view;

      // The root is cast to FlexboxLayout. If the view passed in is of another type, a
      // ClassCastException is thrown here, after all 42 child lookups have already succeeded.
      return new ReactionBarBinding((FlexboxLayout) view, reaction1Layout, reaction10Layout,
          reaction10Counter, reaction10Emoji, reaction11Layout, reaction11Counter, reaction11Emoji,
          reaction12Layout, reaction12Counter, reaction12Emoji, reaction13Layout, reaction13Counter,
          reaction13Emoji, reaction14Layout, reaction14Counter, reaction14Emoji, reaction1Counter,
          reaction1Emoji, reaction2Layout, reaction2Counter, reaction2Emoji, reaction3Layout,
          reaction3Counter, reaction3Emoji, reaction4Layout, reaction4Counter, reaction4Emoji,
          reaction5Layout, reaction5Counter, reaction5Emoji, reaction6Layout, reaction6Counter,
          reaction6Emoji, reaction7Layout, reaction7Counter, reaction7Emoji, reaction8Layout,
          reaction8Counter, reaction8Emoji, reaction9Layout, reaction9Counter, reaction9Emoji,
          rootView2);
    }
    // The ID comes from the lookup that failed, because every earlier lookup succeeded.
    // getResourceName gives a name of the form package:type/entry for that ID.
    String resourceId = view.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null binding. Callers
    // must either supply a complete layout or handle this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }
}
