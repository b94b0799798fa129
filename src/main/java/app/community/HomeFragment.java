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

import app.binding.DashboardBinding2;
import app.dialog.DialogHelper;
import app.model.AppConfig;
import app.shared.AppUtils;
import app.shared.UiUtils;
import app.util.AppPreferences;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.anim.AnimUtils;

/**
 * Dashboard page inside DashboardActivity; reuses the activity's pager and dialog helper rather
 * than owning its own.
 */
public class HomeFragment extends Fragment {

    private ViewPager2 pager;
    private AppPreferences preferences;
    private AppConfig user;
    private DialogHelper dashboardModel;
    private DashboardBinding2 binding;

    /**
     * Throws if the host is not a DashboardActivity.
     */
    private DashboardActivity getDashboardActivity() {
        return (DashboardActivity) requireActivity();
    }

    private void initViews() {

        pager = getDashboardActivity().binding.viewpager;
        preferences = EduCareerApplication.getAppState();
        dashboardModel = getDashboardActivity().dialogHelper;

        final LayoutTransition transition = binding
                .rootView1
                .getLayoutTransition();
        // Keeps layout transitions in mainLayout from animating parent containers as cards appear
        // or disappear.
        transition.setAnimateParentHierarchy(false);

    }

    private void setClickListeners() {
        binding.dock4.setOnClickListener(this::onBacClick);
        binding.dock0.setOnClickListener(this::onTab1Click);
        binding.dock1.setOnClickListener(this::onTab2Click);
        binding.dock2.setOnClickListener(this::onTab3Click);
        binding.dock3.setOnClickListener(this::onTab5Click);
        binding.dock5.setOnClickListener(this::onNotesClick);
        binding.dock6.setOnClickListener(this::onSupportClick);
        binding.dock7.setOnClickListener(this::onSettingsClick);
        binding.dock8.setOnClickListener(this::onOption1Click);
        binding.dock9.setOnClickListener(this::onOption2Click);
        binding.dock11.setOnClickListener(this::onPremiumClick);
        binding.sponsoredAd.moreInfo.setOnClickListener(this::onRefreshClick);
    }

    /**
     * Despite the name, this only shakes the bac card, and does nothing once the view is
     * destroyed.
     */
    private void hideBadge() {

        if (binding == null) {
            return;
        }

        final View view = binding.dock4;

        AnimUtils.shake(view);

    }

    private void onBacClick(View v) {
        startActivity(new Intent(getContext(), BacActivity.class));
    }

    private void onTab1Click(View v) {
        pager.setCurrentItem(1);
    }

    private void onPremiumClick(View v) {
        final Intent intent = new Intent();
        intent.setClass(requireContext(), PremiumActivity.class);
        startActivity(intent);
    }

    private void onRefreshClick(final View view) {
        dashboardModel.showSponsorInfo();
    }

    private void onTab2Click(View v) {
        pager.setCurrentItem(2);
    }

    private void onTab3Click(View v) {
        pager.setCurrentItem(3);
    }

    /**
     * Index 5 is skipped by the cards here; the pager must have at least six pages.
     */
    private void onTab5Click(View v) {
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

    private void onOption1Click(View v) {
        dashboardModel.rateApp();
    }

    private void onOption2Click(View v) {
        dashboardModel.showContactDialog();
    }

    /**
     * user is set only by updateVisibility, and this listener is attached only after that has run.
     */
    private void onShareClick(View v) {
        UiUtils.openUrl(user.getHomePageAdButtonLink(), requireContext());
    }

    /**
     * The "notes" tag lookup stops a second sheet from opening on repeated taps.
     */
    private void showNotesDialog() {

        final FragmentManager manager = requireActivity().getSupportFragmentManager();

        if (manager.findFragmentByTag("notes") != null) {
            return;
        }

        new NotesBottomSheet()
                .show(requireActivity().getSupportFragmentManager(), "notes");

    }

    /**
     * Reloads the config each call; returns early before onCreateView or when no config is loaded.
     */
    public void updateVisibility() {
        user = EduCareerApplication.getAppConfig();
        if (null == user || null == binding) {
            return;
        }
        // Bac card shows only when results are enabled and the user is at the "secondary" level or
        // of type "parent".
        final int headerVisibility = user
                .isBacResultsShowing() &&
                (preferences.getUserLevel()
                        .equals("secondary")
                        || preferences.getUserType().equals("parent")) ? View.VISIBLE : View.GONE;
        binding.dock4.setVisibility(headerVisibility);
        final int shareLayoutVisibility = !user.isStoreAvailable() ?
                View.GONE : View.VISIBLE;
        binding.dock11.setVisibility(shareLayoutVisibility);
        // Shake is delayed 500 ms; hideBadge checks binding again in case the view is destroyed
        // meanwhile.
        if (binding.dock4.getVisibility() == View.VISIBLE) {
            AppUtils.postDelayed(
                    500,
                    this::hideBadge
            );
        }
    }

    public void initBanner() {
        OverScrollDecoratorHelper.setUpOverScroll(binding.getRoot());
    }

    /**
     * Depends on user being set by a prior updateVisibility; the ad card is hidden when ads are
     * off.
     */
    public void bindProfileCard() {

        if (this.user == null || binding == null) {
            return;
        }

        if (!this.user
                .isHomePageAdShowing()) {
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
                        this.user.getHomePageAdTitle()
                );
        binding.sponsoredAd.sponsorDesc.setText(
                this.user.getHomePageAdDesc()
        );
        binding.sponsoredAd.sponsorButtonGo.setText(
                this.user.getHomePageAdButtonText()
        );

        UiUtils.loadVideoThumbnail(
                binding.sponsoredAd.sponsorImg,
                this.user.getHomePageAdImage()
        );

        binding
                .sponsoredAd
                .sponsorButtonGo
                .setOnClickListener(this::onShareClick);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DashboardBinding2.inflate(inflater, container, false);
        initViews();
        setClickListeners();
        initBanner();
        return binding.getRoot();
    }
}
