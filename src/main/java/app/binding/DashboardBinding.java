/*
 * Holds typed references to the views of the activity_dashboard layout so callers can reach them
 * without repeated id lookups. Either inflate method builds the view tree from that layout and
 * hands its root to bind. bind looks up fourteen child views by id, one after another, and calls
 * the private constructor only when all of them are found. If any lookup returns null, bind stops
 * at that id and throws a NullPointerException naming its resource, so a returned binding always
 * has every field set. getRoot gives back the same root view that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.pririnex.educational.career.R;
import androidx.viewbinding.ViewBindings;

public final class DashboardBinding {
    /**
     * Root of the bound tree, cast to LinearLayout in bind; being private, it is reached only
     * through getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Looked up by R.id.adview, whose spelling differs in case from this field name, so a search
     * for one name will not find the other.
     */
    public final AdView adView;

    public final MaterialCardView announcementCard;

    public final ImageView announcementClose;

    public final TextView announcementText;

    /**
     * Typed only as View, so any widget-specific method needs a cast by the caller.
     */
    public final View line;

    public final TabLayout tabLayout;

    public final MaterialCardView tabLayoutCard;

    public final MaterialCardView toolbarCard;

    public final ConstraintLayout toolbarLayout;

    public final ImageView toolbarMenu;

    /**
     * Bound from R.id.tv_toolbar_desc; the snake_case id maps to this camelCase field, and the
     * exception message uses the id's spelling.
     */
    public final TextView tvToolbarDesc;

    public final TextView tvToolbarTitle;

    public final ShapeableImageView userImg;

    public final ViewPager2 viewpager;

    /**
     * Private, so the only way to get an instance is through bind, which passes a non-null value
     * for every argument; the final fields never change afterwards.
     */
    private DashboardBinding(
            LinearLayout rootView,
            AdView adView,
            MaterialCardView announcementCard,
            ImageView announcementClose,
            TextView announcementText,
            View line,
            TabLayout tabLayout,
            MaterialCardView tabLayoutCard,
            MaterialCardView toolbarCard,
            ConstraintLayout toolbarLayout,
            ImageView toolbarMenu,
            TextView tvToolbarDesc,
            TextView tvToolbarTitle,
            ShapeableImageView userImg,
            ViewPager2 viewpager
    ) {
        this.rootView = rootView;
        this.adView = adView;
        this.announcementCard = announcementCard;
        this.announcementClose = announcementClose;
        this.announcementText = announcementText;
        this.line = line;
        this.tabLayout = tabLayout;
        this.tabLayoutCard = tabLayoutCard;
        this.toolbarCard = toolbarCard;
        this.toolbarLayout = toolbarLayout;
        this.toolbarMenu = toolbarMenu;
        this.tvToolbarDesc = tvToolbarDesc;
        this.tvToolbarTitle = tvToolbarTitle;
        this.userImg = userImg;
        this.viewpager = viewpager;
    }

    /**
     * Looks up each required view in a fixed order and builds the binding only when all fourteen
     * are found. ViewBindings.findChildViewById searches the children of rootView and their
     * descendants, not rootView itself, and returns null for every id if rootView is not a
     * ViewGroup. When several ids are missing, only the first in this order is reported.
     */
    public static DashboardBinding bind(View rootView) {
        // id holds the last looked-up view id so a missing one can be named in the exception.
        int id;
        // Each failed lookup breaks out of this block, skipping the return and falling through to
        // the throw below with id still set to the failing lookup.
        missingId: {
            // For example, if R.id.adview is absent, the very first check breaks out and the
            // exception names that id; the other thirteen are never looked up.
            id = R.id.adview;
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.announcementCard;
            MaterialCardView announcementCard = ViewBindings.findChildViewById(rootView, id);
            if (announcementCard == null) {
                break missingId;
            }

            id = R.id.announcementClose;
            ImageView announcementClose = ViewBindings.findChildViewById(rootView, id);
            if (announcementClose == null) {
                break missingId;
            }

            id = R.id.announcementText;
            TextView announcementText = ViewBindings.findChildViewById(rootView, id);
            if (announcementText == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tabLayoutCard;
            MaterialCardView tabLayoutCard = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutCard == null) {
                break missingId;
            }

            id = R.id.toolbarCard;
            MaterialCardView toolbarCard = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCard == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.toolbarMenu;
            ImageView toolbarMenu = ViewBindings.findChildViewById(rootView, id);
            if (toolbarMenu == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_desc;
            TextView tvToolbarDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarDesc == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.userImg;
            ShapeableImageView userImg = ViewBindings.findChildViewById(rootView, id);
            if (userImg == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a LinearLayout; any other root type
            // makes this line throw ClassCastException even though every lookup succeeded.
            return new DashboardBinding((LinearLayout) rootView, adView, announcementCard,
                    announcementClose, announcementText, line, tabLayout, tabLayoutCard,
                    toolbarCard, toolbarLayout, toolbarMenu, tvToolbarDesc, tvToolbarTitle, userImg,
                    viewpager);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message names the view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container and the view is not attached anywhere.
     */
    public static DashboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own top view rather
        // than parent; parent, when given, is still used to build the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps root pointing at the layout's top view for bind; parent must
            // be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the view bind received, which for both inflate methods is the freshly inflated
     * layout root.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
