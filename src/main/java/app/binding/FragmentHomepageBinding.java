/*
 * Gives typed access to every view in the homepage layout, held as public final fields once a
 * layout tree has been checked. `inflate` builds the tree from `R.layout.fragment_homepage`,
 * optionally attaches it to a parent, and hands the root to `bind`. `bind` looks up each required
 * id in a fixed order beneath the root and stops at the first one it cannot find. It then throws a
 * `NullPointerException` naming that id's resource. When every lookup succeeds, the found views go
 * to the private constructor, which only stores them. The `sponsoredAd` child is wrapped in its
 * own `SponsorBinding` rather than kept as a bare view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through `bind`, directly or by way of `inflate`, because the constructor is
 * private. Every reference is therefore fixed for the life of the binding and was non-null when
 * the binding was built.
 */
public final class FragmentHomepageBinding {

  /**
   * Kept private and exposed through `getRoot`. Its type is `ScrollView` because `bind` casts the
   * root it is given to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * `dock0` to `dock3` each have four fields: the card, an image, a `RelativeLayout` image holder
   * and a `LinearLayout` text holder. `dock4` to `dock9` and `dock11` have only the card here;
   * their icons are held in the separate `icGoDock` and `imgDock...En` fields.
   */
  @NonNull
  public final MaterialCardView dock0;

  @NonNull
  public final ImageView dock0Img;

  @NonNull
  public final RelativeLayout dock0ImgHolder;

  @NonNull
  public final LinearLayout dock0TextHolder;

  @NonNull
  public final MaterialCardView dock1;

  /**
   * Fields, constructor parameters and lookups all follow the same sort order, so `dock11` sits
   * between `dock1` and `dock1Img`. Keep that order in all three places when adding or removing a
   * view.
   */
  @NonNull
  public final MaterialCardView dock11;

  @NonNull
  public final ImageView dock1Img;

  @NonNull
  public final RelativeLayout dock1ImgHolder;

  @NonNull
  public final LinearLayout dock1TextHolder;

  @NonNull
  public final MaterialCardView dock2;

  @NonNull
  public final ImageView dock2Img;

  @NonNull
  public final RelativeLayout dock2ImgHolder;

  @NonNull
  public final LinearLayout dock2TextHolder;

  @NonNull
  public final MaterialCardView dock3;

  @NonNull
  public final ImageView dock3Img;

  @NonNull
  public final RelativeLayout dock3ImgHolder;

  @NonNull
  public final LinearLayout dock3TextHolder;

  @NonNull
  public final MaterialCardView dock4;

  @NonNull
  public final MaterialCardView dock5;

  @NonNull
  public final MaterialCardView dock6;

  @NonNull
  public final MaterialCardView dock7;

  @NonNull
  public final MaterialCardView dock8;

  @NonNull
  public final MaterialCardView dock9;

  /**
   * The `icGoDock` fields cover the same card numbers as the bare cards: 4 to 9 and 11.
   */
  @NonNull
  public final ImageView icGoDock11;

  @NonNull
  public final ImageView icGoDock4;

  @NonNull
  public final ImageView icGoDock5;

  @NonNull
  public final ImageView icGoDock6;

  @NonNull
  public final ImageView icGoDock7;

  @NonNull
  public final ImageView icGoDock8;

  @NonNull
  public final ImageView icGoDock9;

  /**
   * The `imgDock...En` images also cover cards 4 to 9 and 11. Each card in that range therefore
   * has two separate `ImageView` fields in this class.
   */
  @NonNull
  public final ImageView imgDock11En;

  @NonNull
  public final ImageView imgDock4En;

  @NonNull
  public final ImageView imgDock5En;

  @NonNull
  public final ImageView imgDock6En;

  @NonNull
  public final ImageView imgDock7En;

  @NonNull
  public final ImageView imgDock8En;

  @NonNull
  public final ImageView imgDock9En;

  /**
   * Not the same view as the private `rootView`. This is the `LinearLayout` found by the id
   * `R.id.rootView` inside the tree. The private field is the outer `ScrollView` passed to `bind`,
   * and the suffix keeps the two names apart.
   */
  @NonNull
  public final LinearLayout rootView1;

  /**
   * Holds a nested binding, not a view. `bind` finds the child view with id `sponsoredAd` and
   * passes it to `SponsorBinding.bind`; this field stores the result.
   */
  @NonNull
  public final SponsorBinding sponsoredAd;

  /**
   * `textview1` and `textview10` are looked up like the other views and are required, so a layout
   * without either id fails in `bind`.
   */
  @NonNull
  public final TextView textview1;

  @NonNull
  public final TextView textview10;

  @NonNull
  public final TextView tvDescDock0;

  @NonNull
  public final TextView tvDescDock1;

  @NonNull
  public final TextView tvDescDock11;

  @NonNull
  public final TextView tvDescDock2;

  @NonNull
  public final TextView tvDescDock3;

  @NonNull
  public final TextView tvDescDock4;

  @NonNull
  public final TextView tvDescDock5;

  @NonNull
  public final TextView tvDescDock6;

  @NonNull
  public final TextView tvDescDock7;

  @NonNull
  public final TextView tvDescDock8;

  @NonNull
  public final TextView tvDescDock9;

  @NonNull
  public final TextView tvTitleDock0;

  @NonNull
  public final TextView tvTitleDock1;

  @NonNull
  public final TextView tvTitleDock11;

  @NonNull
  public final TextView tvTitleDock2;

  @NonNull
  public final TextView tvTitleDock3;

  @NonNull
  public final TextView tvTitleDock4;

  @NonNull
  public final TextView tvTitleDock5;

  @NonNull
  public final TextView tvTitleDock6;

  @NonNull
  public final TextView tvTitleDock7;

  @NonNull
  public final TextView tvTitleDock8;

  @NonNull
  public final TextView tvTitleDock9;

  /**
   * Stores the arguments as they are and does no checks of its own. It relies on `bind` having
   * rejected null lookups first. Many arguments share a type, such as seven `MaterialCardView`
   * cards in a row. Passing two of them in swapped positions would still compile but would bind
   * the wrong views, so the argument order in `bind` must match this list exactly.
   */
  private FragmentHomepageBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView dock0, @NonNull ImageView dock0Img,
      @NonNull RelativeLayout dock0ImgHolder, @NonNull LinearLayout dock0TextHolder,
      @NonNull MaterialCardView dock1, @NonNull MaterialCardView dock11, @NonNull ImageView dock1Img,
      @NonNull RelativeLayout dock1ImgHolder, @NonNull LinearLayout dock1TextHolder,
      @NonNull MaterialCardView dock2, @NonNull ImageView dock2Img,
      @NonNull RelativeLayout dock2ImgHolder, @NonNull LinearLayout dock2TextHolder,
      @NonNull MaterialCardView dock3, @NonNull ImageView dock3Img,
      @NonNull RelativeLayout dock3ImgHolder, @NonNull LinearLayout dock3TextHolder,
      @NonNull MaterialCardView dock4, @NonNull MaterialCardView dock5,
      @NonNull MaterialCardView dock6, @NonNull MaterialCardView dock7,
      @NonNull MaterialCardView dock8, @NonNull MaterialCardView dock9,
      @NonNull ImageView icGoDock11, @NonNull ImageView icGoDock4, @NonNull ImageView icGoDock5,
      @NonNull ImageView icGoDock6, @NonNull ImageView icGoDock7, @NonNull ImageView icGoDock8,
      @NonNull ImageView icGoDock9, @NonNull ImageView imgDock11En, @NonNull ImageView imgDock4En,
      @NonNull ImageView imgDock5En, @NonNull ImageView imgDock6En, @NonNull ImageView imgDock7En,
      @NonNull ImageView imgDock8En, @NonNull ImageView imgDock9En,
      @NonNull LinearLayout rootView1, @NonNull SponsorBinding sponsoredAd,
      @NonNull TextView textview1, @NonNull TextView textview10, @NonNull TextView tvDescDock0,
      @NonNull TextView tvDescDock1, @NonNull TextView tvDescDock11, @NonNull TextView tvDescDock2,
      @NonNull TextView tvDescDock3, @NonNull TextView tvDescDock4, @NonNull TextView tvDescDock5,
      @NonNull TextView tvDescDock6, @NonNull TextView tvDescDock7, @NonNull TextView tvDescDock8,
      @NonNull TextView tvDescDock9, @NonNull TextView tvTitleDock0, @NonNull TextView tvTitleDock1,
      @NonNull TextView tvTitleDock11, @NonNull TextView tvTitleDock2,
      @NonNull TextView tvTitleDock3, @NonNull TextView tvTitleDock4,
      @NonNull TextView tvTitleDock5, @NonNull TextView tvTitleDock6, @NonNull TextView tvTitleDock7,
      @NonNull TextView tvTitleDock8, @NonNull TextView tvTitleDock9) {
    // The order of these assignments does not matter. Each one copies a reference into the field
    // of the same name.
    this.rootView = rootView;
    this.dock0 = dock0;
    this.dock0Img = dock0Img;
    this.dock0ImgHolder = dock0ImgHolder;
    this.dock0TextHolder = dock0TextHolder;
    this.dock1 = dock1;
    this.dock11 = dock11;
    this.dock1Img = dock1Img;
    this.dock1ImgHolder = dock1ImgHolder;
    this.dock1TextHolder = dock1TextHolder;
    this.dock2 = dock2;
    this.dock2Img = dock2Img;
    this.dock2ImgHolder = dock2ImgHolder;
    this.dock2TextHolder = dock2TextHolder;
    this.dock3 = dock3;
    this.dock3Img = dock3Img;
    this.dock3ImgHolder = dock3ImgHolder;
    this.dock3TextHolder = dock3TextHolder;
    this.dock4 = dock4;
    this.dock5 = dock5;
    this.dock6 = dock6;
    this.dock7 = dock7;
    this.dock8 = dock8;
    this.dock9 = dock9;
    this.icGoDock11 = icGoDock11;
    this.icGoDock4 = icGoDock4;
    this.icGoDock5 = icGoDock5;
    this.icGoDock6 = icGoDock6;
    this.icGoDock7 = icGoDock7;
    this.icGoDock8 = icGoDock8;
    this.icGoDock9 = icGoDock9;
    this.imgDock11En = imgDock11En;
    this.imgDock4En = imgDock4En;
    this.imgDock5En = imgDock5En;
    this.imgDock6En = imgDock6En;
    this.imgDock7En = imgDock7En;
    this.imgDock8En = imgDock8En;
    this.imgDock9En = imgDock9En;
    this.rootView1 = rootView1;
    this.sponsoredAd = sponsoredAd;
    this.textview1 = textview1;
    this.textview10 = textview10;
    this.tvDescDock0 = tvDescDock0;
    this.tvDescDock1 = tvDescDock1;
    this.tvDescDock11 = tvDescDock11;
    this.tvDescDock2 = tvDescDock2;
    this.tvDescDock3 = tvDescDock3;
    this.tvDescDock4 = tvDescDock4;
    this.tvDescDock5 = tvDescDock5;
    this.tvDescDock6 = tvDescDock6;
    this.tvDescDock7 = tvDescDock7;
    this.tvDescDock8 = tvDescDock8;
    this.tvDescDock9 = tvDescDock9;
    this.tvTitleDock0 = tvTitleDock0;
    this.tvTitleDock1 = tvTitleDock1;
    this.tvTitleDock11 = tvTitleDock11;
    this.tvTitleDock2 = tvTitleDock2;
    this.tvTitleDock3 = tvTitleDock3;
    this.tvTitleDock4 = tvTitleDock4;
    this.tvTitleDock5 = tvTitleDock5;
    this.tvTitleDock6 = tvTitleDock6;
    this.tvTitleDock7 = tvTitleDock7;
    this.tvTitleDock8 = tvTitleDock8;
    this.tvTitleDock9 = tvTitleDock9;
  }

  /**
   * Returns the outermost view of the bound tree, the one given to `bind`. This is the view a
   * fragment would hand back as its content.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * When `attachToParent` is true, `parent` must not be null, because the method calls
   * `parent.addView` directly. When it is false, a null parent is accepted and the returned root
   * stays detached.
   */
  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` is passed here in all cases. Because of that, `LayoutInflater` returns the layout's
    // own root instead of the parent, which is the view `bind` needs. Any non-null parent still
    // supplies the layout parameters for the inflated root.
    View root = inflater.inflate(R.layout.fragment_homepage, parent, false);
    if (attachToParent) {
      // Attaching by hand, after inflation and before binding, gives the same result as attaching
      // during inflation. It also keeps `root` pointing at the layout root rather than at the
      // parent.
      parent.addView(root);
    }
    // Any id missing from the inflated layout makes `bind` throw, so `inflate` never returns a
    // partial binding.
    return bind(root);
  }

  /**
   * `rootView` must be a `ScrollView`; any other type fails with a `ClassCastException` at the
   * final cast, after every lookup has already succeeded. Lookups only search beneath `rootView`,
   * so it has to be the root of the homepage layout tree, not a view elsewhere.
   */
  @NonNull
  public static FragmentHomepageBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged when a lookup fails. After a `break`, it still
    // holds the id that failed, which the error message then names.
    int id;
    // A labelled block used as an early exit. Every `break missingId` skips the `return` and jumps
    // to the throw after the block. The throw is reached only when a lookup returns null.
    missingId: {
      id = R.id.dock0;
      // `ViewBindings.findChildViewById` returns null when no view with the id exists beneath
      // `rootView`. The result is assigned straight to the expected type with no check of the
      // view's class.
      MaterialCardView dock0 = ViewBindings.findChildViewById(rootView, id);
      if (dock0 == null) {
        break missingId;
      }

      // Example: if the card `dock0` is found but no `dock0_img` exists, `id` holds
      // `R.id.dock0_img` at the `break`. The exception then names that resource, and none of the
      // later ids are looked up.
      id = R.id.dock0_img;
      ImageView dock0Img = ViewBindings.findChildViewById(rootView, id);
      if (dock0Img == null) {
        break missingId;
      }

      id = R.id.dock0_img_holder;
      RelativeLayout dock0ImgHolder = ViewBindings.findChildViewById(rootView, id);
      if (dock0ImgHolder == null) {
        break missingId;
      }

      id = R.id.dock0_text_holder;
      LinearLayout dock0TextHolder = ViewBindings.findChildViewById(rootView, id);
      if (dock0TextHolder == null) {
        break missingId;
      }

      id = R.id.dock1;
      MaterialCardView dock1 = ViewBindings.findChildViewById(rootView, id);
      if (dock1 == null) {
        break missingId;
      }

      // Looked up right after `dock1`, matching the order of the fields and the constructor. Only
      // the first missing id is ever reported, even when several are absent.
      id = R.id.dock11;
      MaterialCardView dock11 = ViewBindings.findChildViewById(rootView, id);
      if (dock11 == null) {
        break missingId;
      }

      id = R.id.dock1_img;
      ImageView dock1Img = ViewBindings.findChildViewById(rootView, id);
      if (dock1Img == null) {
        break missingId;
      }

      id = R.id.dock1_img_holder;
      RelativeLayout dock1ImgHolder = ViewBindings.findChildViewById(rootView, id);
      if (dock1ImgHolder == null) {
        break missingId;
      }

      id = R.id.dock1_text_holder;
      LinearLayout dock1TextHolder = ViewBindings.findChildViewById(rootView, id);
      if (dock1TextHolder == null) {
        break missingId;
      }

      id = R.id.dock2;
      MaterialCardView dock2 = ViewBindings.findChildViewById(rootView, id);
      if (dock2 == null) {
        break missingId;
      }

      id = R.id.dock2_img;
      ImageView dock2Img = ViewBindings.findChildViewById(rootView, id);
      if (dock2Img == null) {
        break missingId;
      }

      id = R.id.dock2_img_holder;
      RelativeLayout dock2ImgHolder = ViewBindings.findChildViewById(rootView, id);
      if (dock2ImgHolder == null) {
        break missingId;
      }

      id = R.id.dock2_text_holder;
      LinearLayout dock2TextHolder = ViewBindings.findChildViewById(rootView, id);
      if (dock2TextHolder == null) {
        break missingId;
      }

      id = R.id.dock3;
      MaterialCardView dock3 = ViewBindings.findChildViewById(rootView, id);
      if (dock3 == null) {
        break missingId;
      }

      id = R.id.dock3_img;
      ImageView dock3Img = ViewBindings.findChildViewById(rootView, id);
      if (dock3Img == null) {
        break missingId;
      }

      id = R.id.dock3_img_holder;
      RelativeLayout dock3ImgHolder = ViewBindings.findChildViewById(rootView, id);
      if (dock3ImgHolder == null) {
        break missingId;
      }

      id = R.id.dock3_text_holder;
      LinearLayout dock3TextHolder = ViewBindings.findChildViewById(rootView, id);
      if (dock3TextHolder == null) {
        break missingId;
      }

      id = R.id.dock4;
      MaterialCardView dock4 = ViewBindings.findChildViewById(rootView, id);
      if (dock4 == null) {
        break missingId;
      }

      id = R.id.dock5;
      MaterialCardView dock5 = ViewBindings.findChildViewById(rootView, id);
      if (dock5 == null) {
        break missingId;
      }

      id = R.id.dock6;
      MaterialCardView dock6 = ViewBindings.findChildViewById(rootView, id);
      if (dock6 == null) {
        break missingId;
      }

      id = R.id.dock7;
      MaterialCardView dock7 = ViewBindings.findChildViewById(rootView, id);
      if (dock7 == null) {
        break missingId;
      }

      id = R.id.dock8;
      MaterialCardView dock8 = ViewBindings.findChildViewById(rootView, id);
      if (dock8 == null) {
        break missingId;
      }

      id = R.id.dock9;
      MaterialCardView dock9 = ViewBindings.findChildViewById(rootView, id);
      if (dock9 == null) {
        break missingId;
      }

      // The seven icon lookups run before the seven `imgDock...En` lookups. When both kinds are
      // missing, the icon id is the one reported.
      id = R.id.ic_go_dock_11;
      ImageView icGoDock11 = ViewBindings.findChildViewById(rootView, id);
      if (icGoDock11 == null) {
        break missingId;
      }

      id = R.id.ic_go_dock_4;
      ImageView icGoDock4 = ViewBindings.findChildViewById(rootView, id);
      if (icGoDock4 == null) {
        break missingId;
      }

      id = R.id.ic_go_dock_5;
      ImageView icGoDock5 = ViewBindings.findChildViewById(rootView, id);
      if (icGoDock5 == null) {
        break missingId;
      }

      id = R.id.ic_go_dock_6;
      ImageView icGoDock6 = ViewBindings.findChildViewById(rootView, id);
      if (icGoDock6 == null) {
        break missingId;
      }

      id = R.id.ic_go_dock_7;
      ImageView icGoDock7 = ViewBindings.findChildViewById(rootView, id);
      if (icGoDock7 == null) {
        break missingId;
      }

      id = R.id.ic_go_dock_8;
      ImageView icGoDock8 = ViewBindings.findChildViewById(rootView, id);
      if (icGoDock8 == null) {
        break missingId;
      }

      id = R.id.ic_go_dock_9;
      ImageView icGoDock9 = ViewBindings.findChildViewById(rootView, id);
      if (icGoDock9 == null) {
        break missingId;
      }

      id = R.id.img_dock11_en;
      ImageView imgDock11En = ViewBindings.findChildViewById(rootView, id);
      if (imgDock11En == null) {
        break missingId;
      }

      id = R.id.img_dock4_en;
      ImageView imgDock4En = ViewBindings.findChildViewById(rootView, id);
      if (imgDock4En == null) {
        break missingId;
      }

      id = R.id.img_dock5_en;
      ImageView imgDock5En = ViewBindings.findChildViewById(rootView, id);
      if (imgDock5En == null) {
        break missingId;
      }

      id = R.id.img_dock6_en;
      ImageView imgDock6En = ViewBindings.findChildViewById(rootView, id);
      if (imgDock6En == null) {
        break missingId;
      }

      id = R.id.img_dock7_en;
      ImageView imgDock7En = ViewBindings.findChildViewById(rootView, id);
      if (imgDock7En == null) {
        break missingId;
      }

      id = R.id.img_dock8_en;
      ImageView imgDock8En = ViewBindings.findChildViewById(rootView, id);
      if (imgDock8En == null) {
        break missingId;
      }

      id = R.id.img_dock9_en;
      ImageView imgDock9En = ViewBindings.findChildViewById(rootView, id);
      if (imgDock9En == null) {
        break missingId;
      }

      // Named `rootView1` so it does not shadow the `rootView` parameter, which the later lookups
      // and the final cast still need.
      id = R.id.rootView;
      LinearLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.sponsoredAd;
      // Kept as a plain `View`, because `SponsorBinding.bind` takes the child as a `View`.
      View sponsoredAd = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredAd == null) {
        break missingId;
      }
      // Runs only after the null check above, so `SponsorBinding.bind` is never handed null. It
      // runs before the remaining lookups, so it is skipped whenever an earlier id was missing.
      SponsorBinding binding_sponsoredAd = SponsorBinding.bind(sponsoredAd);

      // The remaining text views are looked up in sorted order: the two plain text views, then
      // every description, then every title. A missing description is reported before a missing
      // title.
      id = R.id.textview1;
      TextView textview1 = ViewBindings.findChildViewById(rootView, id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview10;
      TextView textview10 = ViewBindings.findChildViewById(rootView, id);
      if (textview10 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock0;
      TextView tvDescDock0 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock0 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock1;
      TextView tvDescDock1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock1 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock11;
      TextView tvDescDock11 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock11 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock2;
      TextView tvDescDock2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock2 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock3;
      TextView tvDescDock3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock3 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock4;
      TextView tvDescDock4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock4 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock5;
      TextView tvDescDock5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock5 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock6;
      TextView tvDescDock6 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock6 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock7;
      TextView tvDescDock7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock7 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock8;
      TextView tvDescDock8 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock8 == null) {
        break missingId;
      }

      id = R.id.tv_desc_dock9;
      TextView tvDescDock9 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDock9 == null) {
        break missingId;
      }

      // Title lookups come last. A missing title is reported only when every other view, including
      // the nested sponsor binding, was found.
      id = R.id.tv_title_dock0;
      TextView tvTitleDock0 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock0 == null) {
        break missingId;
      }

      id = R.id.tv_title_dock1;
      TextView tvTitleDock1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock1 == null) {
        break missingId;
      }

      id = R.id.tv_title_dock11;
      TextView tvTitleDock11 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock11 == null) {
        break missingId;
      }

      id = R.id.tv_title_dock2;
      TextView tvTitleDock2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock2 == null) {
        break missingId;
      }

      id = R.id.tv_title_dock3;
      TextView tvTitleDock3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock3 == null) {
        break missingId;
      }

      id = R.id.tv_title_dock4;
      TextView tvTitleDock4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock4 == null) {
        break missingId;
      }

      id = R.id.tv_title_dock5;
      TextView tvTitleDock5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock5 == null) {
        break missingId;
      }

      id = R.id.tv_title_dock6;
      TextView tvTitleDock6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock6 == null) {
        break missingId;
      }

      id = R.id.tv_title_dock7;
      TextView tvTitleDock7 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock7 == null) {
        break missingId;
      }

      id = R.id.tv_title_dock8;
      TextView tvTitleDock8 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock8 == null) {
        break missingId;
      }

      // This is the final lookup. Passing this check means all the views the constructor needs
      // were found.
      id = R.id.tv_title_dock9;
      TextView tvTitleDock9 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDock9 == null) {
        break missingId;
      }

      // The cast to `ScrollView` happens only here, after all lookups. The arguments must stay in
      // the constructor's order; `binding_sponsoredAd` goes in the `sponsoredAd` slot instead of
      // the raw view.
      return new FragmentHomepageBinding((ScrollView) rootView, dock0, dock0Img, dock0ImgHolder,
          dock0TextHolder, dock1, dock11, dock1Img, dock1ImgHolder, dock1TextHolder, dock2,
          dock2Img, dock2ImgHolder, dock2TextHolder, dock3, dock3Img, dock3ImgHolder,
          dock3TextHolder, dock4, dock5, dock6, dock7, dock8, dock9, icGoDock11, icGoDock4,
          icGoDock5, icGoDock6, icGoDock7, icGoDock8, icGoDock9, imgDock11En, imgDock4En,
          imgDock5En, imgDock6En, imgDock7En, imgDock8En, imgDock9En, rootView1, binding_sponsoredAd,
          textview1, textview10, tvDescDock0, tvDescDock1, tvDescDock11, tvDescDock2, tvDescDock3,
          tvDescDock4, tvDescDock5, tvDescDock6, tvDescDock7, tvDescDock8, tvDescDock9, tvTitleDock0,
          tvTitleDock1, tvTitleDock11, tvTitleDock2, tvTitleDock3, tvTitleDock4, tvTitleDock5,
          tvTitleDock6, tvTitleDock7, tvTitleDock8, tvTitleDock9);
    }
    // Turns the integer `id` into its resource name for a readable message. It uses the resources
    // of the root view being bound, so the name comes from the same package that defined the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A `NullPointerException` with the resource name appended. Callers of `bind` and `inflate`
    // see this, not a null binding, whenever a required view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
