/*
 * Builds the dashboard's home screen, a grid of dock cards that lead to other parts of the app.
 * onCreateView inflates the layout, then initViews takes the pager, preferences and dialog helper
 * from the hosting DashboardActivity and the application. setClickListeners then wires each card
 * to a pager page, an activity or a dialog. updateVisibility reads the app config and shows or
 * hides the bac and premium cards. bindSponsoredCard fills the sponsored card from that same
 * config, so it does nothing until updateVisibility has found one.
 */
package app.community;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.activities.BacActivity;
import com.pririnex.educational.career.activities.DashboardActivity;
import com.pririnex.educational.career.activities.PremiumActivity;
import com.pririnex.educational.career.activities.SettingsActivity;
import com.pririnex.educational.career.activities.SupportActivity;

import app.binding.FragmentHomepageBinding;
import app.dialog.DialogHelper;
import app.model.AppConfig;
import app.shared.AppUtils;
import app.shared.UiUtils;
import app.util.AppPreferences;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.anim.AnimUtils;

public class HomeFragment extends Fragment {

    private ViewPager2 pager;
    /**
     * Read in updateVisibility for the user level and type that decide whether the bac card shows.
     */
    private AppPreferences preferences;
    private AppConfig config;
    private DialogHelper dialogHelper;
    private FragmentHomepageBinding binding;

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private DashboardActivity getDashboardActivity() {
        return (DashboardActivity) requireActivity();
    }

    private void initViews() {

        // Reads the activity's binding, so the activity must have inflated its layout before this
        // fragment creates its view.
        pager = getDashboardActivity().binding.viewpager;
        preferences = EduCareerApplication.getAppState();
        dialogHelper = getDashboardActivity().dialogHelper;

        final LayoutTransition transition = binding
                .rootView1
                .getLayoutTransition();
        // getLayoutTransition is null unless layout-change animation is enabled on rootView1. With
        // false, changes inside rootView1 do not animate its parents.
        transition.setAnimateParentHierarchy(false);

    }

    private void setClickListeners() {
        binding.dock4.setOnClickListener(this::onBacClick);
        binding.dock0.setOnClickListener(this::onPersonalSpaceClick);
        binding.dock1.setOnClickListener(this::onCommunityClick);
        binding.dock2.setOnClickListener(this::onCoursesClick);
        binding.dock3.setOnClickListener(this::onNewsClick);
        binding.dock5.setOnClickListener(this::onNotesClick);
        binding.dock6.setOnClickListener(this::onSupportClick);
        binding.dock7.setOnClickListener(this::onSettingsClick);
        binding.dock8.setOnClickListener(this::onRateAppClick);
        binding.dock9.setOnClickListener(this::onContactUsClick);
        binding.dock11.setOnClickListener(this::onPremiumClick);
        // The sponsor's go button is wired in bindSponsoredCard instead, because it needs the
        // config.
        binding.sponsoredAd.moreInfo.setOnClickListener(this::onSponsorInfoClick);
    }

    /**
     * Shakes the bac card, and does nothing once the view is destroyed.
     */
    private void shakeBacCard() {

        if (binding == null) {
            return;
        }

        AnimUtils.shake(binding.dock4);

    }

    private void onBacClick(View v) {
        startActivity(new Intent(getContext(), BacActivity.class));
    }

    private void onPersonalSpaceClick(View v) {
        // Switches the shared pager instead of opening a screen; the community and courses cards
        // use indexes 2 and 3.
        pager.setCurrentItem(1);
    }

    private void onPremiumClick(View v) {
        final Intent intent = new Intent();
        intent.setClass(requireContext(), PremiumActivity.class);
        startActivity(intent);
    }

    private void onSponsorInfoClick(final View view) {
        dialogHelper.showSponsorInfo();
    }

    private void onCommunityClick(View v) {
        pager.setCurrentItem(2);
    }

    private void onCoursesClick(View v) {
        pager.setCurrentItem(3);
    }

    /**
     * The pager has five pages (0 to 4); 5 lies past the end and is clamped to the last, the
     * news page.
     */
    private void onNewsClick(View v) {
        pager.setCurrentItem(5);
    }

    private void onNotesClick(View v) {
        showNotesDialog();
    }

    private void onSupportClick(View v) {
        final Intent intent = new Intent();
        intent.setClass(requireContext(), SupportActivity.class);
        startActivity(intent);
    }

    private void onSettingsClick(View v) {
        final Intent intent = new Intent();
        intent.setClass(requireContext(), SettingsActivity.class);
        intent.putExtra("from", "home");
        startActivity(intent);
    }

    private void onRateAppClick(View v) {
        dialogHelper.rateApp();
    }

    private void onContactUsClick(View v) {
        dialogHelper.showContactDialog();
    }

    /**
     * config is set only by updateVisibility, and this listener is attached only after that has run.
     */
    private void onSponsorButtonClick(View v) {
        UiUtils.openUrl(config.getHomePageAdButtonLink(), requireContext());
    }

    private void showNotesDialog() {

        final FragmentManager manager = requireActivity().getSupportFragmentManager();

        // If a sheet is already shown under the tag "notes", nothing more is shown, so repeated
        // taps open only one sheet.
        if (manager.findFragmentByTag("notes") != null) {
            return;
        }

        new NotesBottomSheet()
                .show(requireActivity().getSupportFragmentManager(), "notes");

    }

    public void updateVisibility() {
        // Re-read on each call. A missing config, or a view not yet created or already destroyed,
        // leaves the cards untouched.
        config = EduCareerApplication.getAppConfig();
        if (null == config || null == binding) {
            return;
        }
        // The ternary applies to the whole condition. With bac results showing and either level
        // "secondary" or type "parent", the card is VISIBLE; with results not showing, it is GONE
        // whatever the user is.
        final int bacCardVisibility = config
                .isBacResultsShowing() &&
                (preferences.getUserLevel()
                        .equals("secondary")
                        || preferences.getUserType().equals("parent")) ? View.VISIBLE : View.GONE;
        binding.dock4.setVisibility(bacCardVisibility);
        // The premium card is hidden when the store is unavailable.
        final int premiumCardVisibility = !config.isStoreAvailable() ?
                View.GONE : View.VISIBLE;
        binding.dock11.setVisibility(premiumCardVisibility);
        // Shake is delayed 500 ms; shakeBacCard checks binding again in case the view is destroyed
        // meanwhile.
        if (binding.dock4.getVisibility() == View.VISIBLE) {
            AppUtils.postDelayed(
                    500,
                    this::shakeBacCard
            );
        }
    }

    public void setupOverScroll() {
        // Needs binding inflated; onCreateView calls this right after inflation.
        OverScrollDecoratorHelper.setUpOverScroll(binding.getRoot());
    }

    /**
     * Depends on config being set by a prior updateVisibility; the ad card is hidden when ads are
     * off.
     */
    public void bindSponsoredCard() {

        if (this.config == null || binding == null) {
            return;
        }

        if (!this.config
                .isHomePageAdShowing()) {
            // With ads off, the card is hidden and no text, image or listener is set.
            binding.sponsoredAd.getRoot().setVisibility(View.GONE);
            return;
        }

        binding
                .sponsoredAd
                .getRoot()
                .setVisibility(View.VISIBLE);
        binding
                .sponsoredAd
                .sponsorTitle
                .setText(
                        this.config.getHomePageAdTitle()
                );
        binding.sponsoredAd.sponsorDesc.setText(
                this.config.getHomePageAdDesc()
        );
        binding.sponsoredAd.sponsorButtonGo.setText(
                this.config.getHomePageAdButtonText()
        );

        UiUtils.loadVideoThumbnail(
                binding.sponsoredAd.sponsorImg,
                this.config.getHomePageAdImage()
        );

        // The listener is set only here, so the button does nothing until a config with the ad
        // showing has been bound.
        binding
                .sponsoredAd
                .sponsorButtonGo
                .setOnClickListener(this::onSponsorButtonClick);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomepageBinding.inflate(inflater, container, false);
        // initViews reads binding.rootView1, so inflation must come first.
        initViews();
        setClickListeners();
        setupOverScroll();
        return binding.getRoot();
    }
}
