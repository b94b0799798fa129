/*
 * Wraps an inflated settings layout and keeps typed references to its buttons, text views, a
 * custom pager and five nested page bindings. The inflate methods build the view tree and hand it
 * to bind, which can also be called directly with an existing root. bind resolves thirteen ids one
 * after another, wrapping each of the five page views in its own binding class. It constructs the
 * binding only after every lookup succeeds. The first id it fails to find ends the lookup with a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.functions.customs.CustomViewPager;

/**
 * Class with all the views (id's) bindings for the "ActivitySettings" layout file.
 */
public final class ActivitySettingsBinding {

  /**
   * Root of the layout; bind casts the view it is given to RelativeLayout, so any other root type
   * throws ClassCastException there.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final MaterialButton btnContinue;

  @NonNull public final MaterialButton btnDisagree;

  /**
   * page1 to page5 come from the views with ids layout1 to layout5, and each is bound by a
   * different binding class. page1 therefore exposes the children of layout1 through
   * OptionSelectorBinding, page3 those of layout3 through LevelSelectorsBinding, and so on.
   */
  @NonNull public final OptionSelectorBinding page1;

  @NonNull public final OptionSelectorAltBinding page2;

  @NonNull public final LevelSelectorsBinding page3;

  @NonNull public final CardSelectorsBinding page4;

  @NonNull public final StorageItemBinding page5;

  /**
   * Taken from the view with id rootview, a LinearLayout found beneath the root; it is a separate
   * object from the RelativeLayout held in rootView.
   */
  @NonNull public final LinearLayout contentRoot;

  @NonNull public final LinearLayout trash;

  @NonNull public final TextView descriptionText;

  @NonNull public final TextView titleText;

  /**
   * The lookup result is converted to CustomViewPager when it is assigned, so a view with this id
   * of any other type throws ClassCastException inside bind.
   */
  @NonNull public final CustomViewPager viewPager;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull MaterialButton btnDisagree,
      @NonNull OptionSelectorBinding page1, @NonNull OptionSelectorAltBinding page2,
      @NonNull LevelSelectorsBinding page3, @NonNull CardSelectorsBinding page4,
      @NonNull StorageItemBinding page5, @NonNull LinearLayout contentRoot,
      @NonNull LinearLayout trash, @NonNull TextView descriptionText, @NonNull TextView titleText,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnDisagree = btnDisagree;
    this.page1 = page1;
    this.page2 = page2;
    this.page3 = page3;
    this.page4 = page4;
    this.page5 = page5;
    this.contentRoot = contentRoot;
    this.trash = trash;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the inflater never attaches; addView
    // below does that, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, which is what the exception reports after a
    // break.
    int id;
    // Leaving this block by break skips the return and reaches the exception below. Because
    // lookups are ordered, a missing btn_continue is reported even if tv_title is missing too.
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      MaterialButton btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      // For each page the view is found first and only then passed to its binding's bind, so a
      // missing layout id is reported here before any nested binding runs.
      id = R.id.layout1;
      View page1 = ViewBindings.findChildViewById(rootView, id);
      if (page1 == null) {
        break missingId;
      }
      OptionSelectorBinding binding_page1 = OptionSelectorBinding.bind(page1);

      id = R.id.layout2;
      View page2 = ViewBindings.findChildViewById(rootView, id);
      if (page2 == null) {
        break missingId;
      }
      OptionSelectorAltBinding binding_page2 = OptionSelectorAltBinding.bind(page2);

      id = R.id.layout3;
      View page3 = ViewBindings.findChildViewById(rootView, id);
      if (page3 == null) {
        break missingId;
      }
      LevelSelectorsBinding binding_page3 = LevelSelectorsBinding.bind(page3);

      id = R.id.layout4;
      View page4 = ViewBindings.findChildViewById(rootView, id);
      if (page4 == null) {
        break missingId;
      }
      CardSelectorsBinding binding_page4 = CardSelectorsBinding.bind(page4);

      id = R.id.layout5;
      View page5 = ViewBindings.findChildViewById(rootView, id);
      if (page5 == null) {
        break missingId;
      }
      StorageItemBinding binding_page5 = StorageItemBinding.bind(page5);

      // The Java field is contentRoot although the id is rootview, so searches by field name and
      // by id name lead to different words.
      id = R.id.rootview;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.trash;
      LinearLayout trash = ViewBindings.findChildViewById(rootView, id);
      if (trash == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((RelativeLayout) rootView, btnContinue, btnDisagree,
          binding_page1, binding_page2, binding_page3, binding_page4, binding_page5, contentRoot,
          trash, descriptionText, titleText, viewPager);
    }
    // Turns the failing int id into its full resource name, for example package:id/trash, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
