/*
 * Binds the fragment_userprofile layout, whose root is a NestedScrollView, to public fields for
 * thirty required descendants: profile texts, cover and user images, card views, divider views, an
 * about-user text input and several dock rows. The three-argument inflate inflates the layout and
 * passes its root to bind. Bind searches the ids in a fixed order and returns a binding only when
 * every view is found, throwing on the first absent one. Fields are set once in the private
 * constructor, so each bind call produces a new, complete binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pririnex.educational.career.R;

public final class FragmentUserprofileBinding {
    /**
     * This is the scroll view passed to bind and returned by getRoot. It is a different object
     * from the rootLayout field, which is a LinearLayout found inside it.
     */
    private final NestedScrollView rootView;

    public final TextView age;

    public final View coverShadow;

    public final MaterialCardView coverholder;

    /**
     * Dock fields come in groups: dock1 has description and main texts, dock2 to dock4 each add an
     * ImageView, and dock6 has only a main text. No dock5 view is bound here.
     */
    public final TextView dock1Desctxt;

    public final TextView dock1Maintxt;

    public final TextView dock2Desctxt;

    public final ImageView dock2ImgAr;

    public final TextView dock2Maintxt;

    public final TextView dock3Desctxt;

    public final ImageView dock3ImgAr;

    public final TextView dock3Maintxt;

    public final TextView dock4Desctxt;

    public final ImageView dock4ImgAr;

    public final TextView dock4Maintxt;

    public final TextView dock6Maintxt;

    public final MaterialCardView genderCard;

    /**
     * The about-user edit field and its TextInputLayout are two separate required lookups, so a
     * layout that keeps one without the other makes bind throw.
     */
    public final TextInputEditText inputAboutuser;

    public final TextInputLayout inputlayoutAboutuser;

    public final View line1;

    public final View line2;

    public final TextView realName;

    /**
     * Found under R.id.rootView, which has the same name as the private root field but is a
     * separate view, so the two must not be confused when editing.
     */
    public final LinearLayout rootLayout;

    public final TextView tvAboutUser;

    public final TextView tvAboutUserGenerally;

    public final TextView tvNote;

    public final LinearLayout userBadgesHolder;

    public final LinearLayout userImgHolder;

    public final ImageView usercover;

    public final ShapeableImageView userimage;

    public final TextView username;

    /**
     * Takes thirty-one views in the order bind passes them and only stores them. No checks happen
     * here, because bind has already rejected every null before calling.
     */
    private FragmentUserprofileBinding(NestedScrollView rootView, TextView age, View coverShadow,
            MaterialCardView coverholder, TextView dock1Desctxt, TextView dock1Maintxt,
            TextView dock2Desctxt, ImageView dock2ImgAr, TextView dock2Maintxt, TextView dock3Desctxt,
            ImageView dock3ImgAr, TextView dock3Maintxt, TextView dock4Desctxt,
            ImageView dock4ImgAr, TextView dock4Maintxt, TextView dock6Maintxt,
            MaterialCardView genderCard, TextInputEditText inputAboutuser,
            TextInputLayout inputlayoutAboutuser, View line1, View line2, TextView realName,
            LinearLayout rootLayout, TextView tvAboutUser, TextView tvAboutUserGenerally,
            TextView tvNote, LinearLayout userBadgesHolder, LinearLayout userImgHolder,
            ImageView usercover, ShapeableImageView userimage, TextView username) {
        this.rootView = rootView;
        this.age = age;
        this.coverShadow = coverShadow;
        this.coverholder = coverholder;
        this.dock1Desctxt = dock1Desctxt;
        this.dock1Maintxt = dock1Maintxt;
        this.dock2Desctxt = dock2Desctxt;
        this.dock2ImgAr = dock2ImgAr;
        this.dock2Maintxt = dock2Maintxt;
        this.dock3Desctxt = dock3Desctxt;
        this.dock3ImgAr = dock3ImgAr;
        this.dock3Maintxt = dock3Maintxt;
        this.dock4Desctxt = dock4Desctxt;
        this.dock4ImgAr = dock4ImgAr;
        this.dock4Maintxt = dock4Maintxt;
        this.dock6Maintxt = dock6Maintxt;
        this.genderCard = genderCard;
        this.inputAboutuser = inputAboutuser;
        this.inputlayoutAboutuser = inputlayoutAboutuser;
        this.line1 = line1;
        this.line2 = line2;
        this.realName = realName;
        this.rootLayout = rootLayout;
        this.tvAboutUser = tvAboutUser;
        this.tvAboutUserGenerally = tvAboutUserGenerally;
        this.tvNote = tvNote;
        this.userBadgesHolder = userBadgesHolder;
        this.userImgHolder = userImgHolder;
        this.usercover = usercover;
        this.userimage = userimage;
        this.username = username;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserprofileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a given parent only supplies layout parameters. A true
        // attachToParent triggers the explicit addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_userprofile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserprofileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Position in this list decides what the message names. For example, if age through line2
        // are all found but realName is missing, the block exits on the twenty-first check with id
        // equal to R.id.realName. The nine lookups after it never run, so other missing views
        // later in the list go unreported.
        missingId: {
            id = R.id.age;
            TextView age = ViewBindings.findChildViewById(rootView, id);
            if (age == null) {
                break missingId;
            }

            id = R.id.coverShadow;
            View coverShadow = ViewBindings.findChildViewById(rootView, id);
            if (coverShadow == null) {
                break missingId;
            }

            id = R.id.coverholder;
            MaterialCardView coverholder = ViewBindings.findChildViewById(rootView, id);
            if (coverholder == null) {
                break missingId;
            }

            // Layout ids use underscores while locals and fields use camel case, as dock1_desctxt
            // here becomes dock1Desctxt. The search depends only on the id.
            id = R.id.dock1_desctxt;
            TextView dock1Desctxt = ViewBindings.findChildViewById(rootView, id);
            if (dock1Desctxt == null) {
                break missingId;
            }

            id = R.id.dock1_maintxt;
            TextView dock1Maintxt = ViewBindings.findChildViewById(rootView, id);
            if (dock1Maintxt == null) {
                break missingId;
            }

            id = R.id.dock2_desctxt;
            TextView dock2Desctxt = ViewBindings.findChildViewById(rootView, id);
            if (dock2Desctxt == null) {
                break missingId;
            }

            id = R.id.dock2_img_ar;
            ImageView dock2ImgAr = ViewBindings.findChildViewById(rootView, id);
            if (dock2ImgAr == null) {
                break missingId;
            }

            id = R.id.dock2_maintxt;
            TextView dock2Maintxt = ViewBindings.findChildViewById(rootView, id);
            if (dock2Maintxt == null) {
                break missingId;
            }

            id = R.id.dock3_desctxt;
            TextView dock3Desctxt = ViewBindings.findChildViewById(rootView, id);
            if (dock3Desctxt == null) {
                break missingId;
            }

            id = R.id.dock3_img_ar;
            ImageView dock3ImgAr = ViewBindings.findChildViewById(rootView, id);
            if (dock3ImgAr == null) {
                break missingId;
            }

            id = R.id.dock3_maintxt;
            TextView dock3Maintxt = ViewBindings.findChildViewById(rootView, id);
            if (dock3Maintxt == null) {
                break missingId;
            }

            id = R.id.dock4_desctxt;
            TextView dock4Desctxt = ViewBindings.findChildViewById(rootView, id);
            if (dock4Desctxt == null) {
                break missingId;
            }

            id = R.id.dock4_img_ar;
            ImageView dock4ImgAr = ViewBindings.findChildViewById(rootView, id);
            if (dock4ImgAr == null) {
                break missingId;
            }

            id = R.id.dock4_maintxt;
            TextView dock4Maintxt = ViewBindings.findChildViewById(rootView, id);
            if (dock4Maintxt == null) {
                break missingId;
            }

            id = R.id.dock6_maintxt;
            TextView dock6Maintxt = ViewBindings.findChildViewById(rootView, id);
            if (dock6Maintxt == null) {
                break missingId;
            }

            id = R.id.genderCard;
            MaterialCardView genderCard = ViewBindings.findChildViewById(rootView, id);
            if (genderCard == null) {
                break missingId;
            }

            id = R.id.input_aboutuser;
            TextInputEditText inputAboutuser = ViewBindings.findChildViewById(rootView, id);
            if (inputAboutuser == null) {
                break missingId;
            }

            id = R.id.inputlayout_aboutuser;
            TextInputLayout inputlayoutAboutuser = ViewBindings.findChildViewById(rootView, id);
            if (inputlayoutAboutuser == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.realName;
            TextView realName = ViewBindings.findChildViewById(rootView, id);
            if (realName == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById searches only descendants of the root, so this
            // returns an inner LinearLayout and never the NestedScrollView passed in, even if that
            // root carried the same id.
            id = R.id.rootView;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.tv_about_user;
            TextView tvAboutUser = ViewBindings.findChildViewById(rootView, id);
            if (tvAboutUser == null) {
                break missingId;
            }

            id = R.id.tv_about_user_generally;
            TextView tvAboutUserGenerally = ViewBindings.findChildViewById(rootView, id);
            if (tvAboutUserGenerally == null) {
                break missingId;
            }

            id = R.id.tv_note;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.userBadgesHolder;
            LinearLayout userBadgesHolder = ViewBindings.findChildViewById(rootView, id);
            if (userBadgesHolder == null) {
                break missingId;
            }

            id = R.id.user_img_holder;
            LinearLayout userImgHolder = ViewBindings.findChildViewById(rootView, id);
            if (userImgHolder == null) {
                break missingId;
            }

            id = R.id.usercover;
            ImageView usercover = ViewBindings.findChildViewById(rootView, id);
            if (usercover == null) {
                break missingId;
            }

            id = R.id.userimage;
            ShapeableImageView userimage = ViewBindings.findChildViewById(rootView, id);
            if (userimage == null) {
                break missingId;
            }

            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            // The cast to NestedScrollView runs after all thirty lookups, so a root of another
            // type passes every check and then fails here with a ClassCastException. Many
            // arguments share the type TextView, so swapping two of them would still compile but
            // would wire the wrong views to the fields.
            return new FragmentUserprofileBinding((NestedScrollView) rootView, age, coverShadow,
                    coverholder, dock1Desctxt, dock1Maintxt, dock2Desctxt, dock2ImgAr, dock2Maintxt,
                    dock3Desctxt, dock3ImgAr, dock3Maintxt, dock4Desctxt, dock4ImgAr, dock4Maintxt,
                    dock6Maintxt, genderCard, inputAboutuser, inputlayoutAboutuser, line1, line2,
                    realName, rootLayout, tvAboutUser, tvAboutUserGenerally, tvNote,
                    userBadgesHolder, userImgHolder, usercover, userimage, username);
        }
        // The id is turned into its full resource name, package:id/entry, so a missing realName
        // appears as id/realName at the end of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
