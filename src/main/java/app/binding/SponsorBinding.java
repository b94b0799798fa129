/*
 * Wraps an already inflated sponsor layout, whose root must be a LinearLayout, in an object that
 * exposes its seven child views as final fields. The static bind method looks them up by id in a
 * fixed order and throws at the first one that is absent. Otherwise it passes them, with the root,
 * to the private constructor; bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;

/**
 * Binding class for the sponsor layout.
 * This class provides direct access to the sponsor views
 * without needing findViewById calls.
 */
public final class SponsorBinding {

    /**
     * The view given to bind, cast to LinearLayout and reached only through getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView moreInfo;

    public final MaterialButton sponsorButtonGo;

    public final TextView sponsorDesc;

    public final MaterialCardView sponsorDock;

    public final ImageView sponsorImg;

    public final TextView sponsorLabel;

    public final TextView sponsorTitle;

    /**
     * Private. The call in bind must list its arguments in this order, because the three TextView
     * and two ImageView parameters would silently accept each other's views.
     */
    private SponsorBinding(@androidx.annotation.NonNull LinearLayout rootView,
                           @androidx.annotation.NonNull ImageView moreInfo,
                           @androidx.annotation.NonNull MaterialButton sponsorButtonGo,
                           @androidx.annotation.NonNull TextView sponsorDesc,
                           @androidx.annotation.NonNull MaterialCardView sponsorDock,
                           @androidx.annotation.NonNull ImageView sponsorImg,
                           @androidx.annotation.NonNull TextView sponsorLabel,
                           @androidx.annotation.NonNull TextView sponsorTitle) {
        this.rootView = rootView;
        this.moreInfo = moreInfo;
        this.sponsorButtonGo = sponsorButtonGo;
        this.sponsorDesc = sponsorDesc;
        this.sponsorDock = sponsorDock;
        this.sponsorImg = sponsorImg;
        this.sponsorLabel = sponsorLabel;
        this.sponsorTitle = sponsorTitle;
    }

    /**
     * Get the root view of this layout.
     */
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Bind the layout with the provided view.
     *
     * @param view The view to bind to.
     * @return A new SponsorBinding instance.
     */
    @androidx.annotation.NonNull
    public static SponsorBinding bind(@androidx.annotation.NonNull View view) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Each failed lookup breaks out of this block with id still set to the view just sought,
        // so only the first absent view among the seven is reported.
        missingId: {
            id = R.id.moreInfo;
            ImageView moreInfo = ViewBindings.findChildViewById(view, id);
            if (moreInfo == null) {
                break missingId;
            }

            // Ids use snake case, as in sponsor_button_go, while fields use camel case, as in
            // sponsorButtonGo; the R.id constant is the only link to the layout.
            id = R.id.sponsor_button_go;
            MaterialButton sponsorButtonGo = ViewBindings.findChildViewById(view, id);
            if (sponsorButtonGo == null) {
                break missingId;
            }

            id = R.id.sponsor_desc;
            TextView sponsorDesc = ViewBindings.findChildViewById(view, id);
            if (sponsorDesc == null) {
                break missingId;
            }

            id = R.id.sponsor_dock;
            MaterialCardView sponsorDock = ViewBindings.findChildViewById(view, id);
            if (sponsorDock == null) {
                break missingId;
            }

            id = R.id.sponsor_img;
            ImageView sponsorImg = ViewBindings.findChildViewById(view, id);
            if (sponsorImg == null) {
                break missingId;
            }

            id = R.id.sponsor_label;
            TextView sponsorLabel = ViewBindings.findChildViewById(view, id);
            if (sponsorLabel == null) {
                break missingId;
            }

            id = R.id.sponsor_title;
            TextView sponsorTitle = ViewBindings.findChildViewById(view, id);
            if (sponsorTitle == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all seven lookups succeed, so a wrong root
            // type shows up as ClassCastException here.
            return new SponsorBinding((LinearLayout) view, moreInfo, sponsorButtonGo, sponsorDesc,
                    sponsorDock, sponsorImg, sponsorLabel, sponsorTitle);
        }
        // Turns the failed id into its full resource name for the NullPointerException message,
        // for example one ending in id/sponsor_dock when the dock card is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
