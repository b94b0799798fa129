/*
 * Shows a read-only user profile card in a bottom sheet. onCreateView inflates the binding and
 * calls setupViews, which animates the card, fills it through populate and then sets FLAG_SECURE
 * on the dialog window. populate decodes a UserProfile from the "about_json" argument with Gson
 * and stores it in the profile field. bindProfileText, showBadges and showReputation then read
 * that field, so they only work once populate has set it. Badges are built at runtime as
 * ImageViews added to a holder layout.
 */
package app.community;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.binding.FragmentUserprofileBinding;
import app.model.UserProfile;
import app.shared.UiUtils;
import app.util.ContentModerator;

import app.anim.AnimUtils;

import java.time.Year;
import java.util.Objects;

import app.text.TextFormatter;

public class OverviewSheet extends BottomSheetDialogFragment {

    /**
     * Set only by populate from the fragment arguments; when there are no arguments it keeps
     * whatever value it already had.
     */
    private UserProfile profile;
    private FragmentUserprofileBinding binding;

    private void bindProfileText() {
        // A missing cover image becomes an empty string before it reaches the avatar loader.
        String imageUrl = profile.getCoverImage() == null ? "" : profile.getCoverImage();
        int currentYear = Year.now().getValue();
        // Age is the current calendar year minus the stored birth year; month and day are not
        // considered, so before the birthday it reads one year high.
        int age = currentYear - profile.getUserBirthYear();
        // A null about text falls back to the placeholder string, while an empty string is shown
        // as it is.
        String about = profile.getAbout() == null ? getString(R.string.overview_sheet_no_about) : profile.getAbout();

        binding.inputAboutuser.setText(about);
        UiUtils.loadAvatar(binding.usercover, imageUrl, requireActivity());


        // The age row is made visible only when the birth year is above 3; otherwise it keeps the
        // visibility set in the layout.
        if (profile.getUserBirthYear() > 3) {
            binding.age.setVisibility(View.VISIBLE);
            binding.age.setText(getString(R.string.overview_sheet_birth_year, age));

        }


    }

    private void setupViews() {
        applyRippleEffects();
        populate();
        // FLAG_SECURE keeps the sheet's window out of screenshots and screen recordings;
        // requireDialog throws IllegalStateException if the fragment has no dialog.
        requireDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
    }

    private void showBadges() {
            // Clearing the holder first means a repeated call rebuilds the badges instead of
            // appending duplicates.
            binding.userBadgesHolder.removeAllViews();
            boolean badgeAdded = false;
            // Each check below is independent, so one profile can earn several badges, appended in
            // this order: star, heart, crown, logo, shield, verified.
            if (ContentModerator.isOlderThan31Days(profile.getSeniority())) {
                addBadge(R.drawable.ic_star);
                badgeAdded = true;
            }
            if (ContentModerator.isLovedUser(profile.getUid())) {
                addBadge(R.drawable.round_favorite_black_48dp);
                badgeAdded = true;
            }
            if (ContentModerator.containsCompetitorWord(profile.getUid()) || profile.isPremiumUser()) {
                addBadge(R.drawable.ic_crown);
                badgeAdded = true;
            }
            // Every gender value other than -1 earns the logo badge, including values for which
            // populate hides the gender card.
            if (profile.getGender() != -1) {
                addBadge(R.drawable.logo_min);
                badgeAdded = true;
            }
            if (ContentModerator.isModerator(profile.getUid())) {
                addBadge(R.drawable.ic_shield);
                badgeAdded = true;
            }
            if (ContentModerator.isVerifiedUser(profile.getUid())) {
                addBadge(R.drawable.round_verified_black_48dp);
                badgeAdded = true;
            }

        // Hide the badge area when no badge was added
        if (!badgeAdded) {
            // Only coverShadow is hidden; the emptied holder itself is left in place.
            binding.coverShadow.setVisibility(View.GONE);
        }
    }

    private void showReputation() {

        TextView txt = binding.dock1Maintxt;
        int reputation = profile.getReputation();
        // A higher reputation picks a string further up this ladder. The bounds are strict, so 50
        // lands in the > 40 branch, and exactly 10 or any negative value lands in the final
        // branch.
        if (reputation > 80) {
            txt.setText(getString(R.string.overview_sheet_reputation_badmax));
        } else if (reputation > 60) {
            txt.setText(getString(R.string.overview_sheet_reputation_worst));
        } else if (reputation > 40) {
            txt.setText(getString(R.string.overview_sheet_reputation_verybad));
        } else if (reputation > 20) {
            txt.setText(getString(R.string.overview_sheet_reputation_bad));
        } else if (reputation > 10) {
            txt.setText(getString(R.string.overview_sheet_reputation_normal));
        } else {
            txt.setText(getString(R.string.overview_sheet_reputation_good));
        }
    }

    public void populate() {
        Bundle args = getArguments();

        if (args != null) {
            // Gson maps the JSON fields onto UserProfile; a null or absent about_json makes
            // fromJson return null.
            String profileJson = args.getString("about_json");
            Gson gson = new Gson();
            profile = gson.fromJson(profileJson, UserProfile.class);
        }

        binding.username.setText(profile.getUsername());
        // The real name row appears only when the name is non-empty and the app configuration
        // allows real names; the name is wrapped as "( name )".
        if (!profile.getRealName().isEmpty() && EduCareerApplication.getAppConfig().showRealNames()) {
            binding.realName.setVisibility(View.VISIBLE);
            String realName = "( " + profile.getRealName() + " )";
            binding.realName.setText(realName);
        }
        bindProfileText();
        binding.dock2Maintxt.setText(profile.getLocation());
        UiUtils.loadAvatarWithFallback(binding.userimage, profile.getProfileImage(), requireActivity());
        binding.dock3Maintxt.setText(TextFormatter.formatSeniority(profile.getSeniority(), requireContext()));
        // Interest "0" selects the meet-new-people text; any other value selects the education
        // text.
        if (profile.getInterest().equals("0")) {
            binding.dock4Maintxt.setText(getString(R.string.overview_sheet_meet_new_people));
        } else {
            binding.dock4Maintxt.setText(getString(R.string.overview_sheet_education));
        }

        // Gender 1 and 2 each pick a label; any other value hides the whole gender card.
        if (profile.getGender() == 1) {
            binding.dock6Maintxt.setText(getString(R.string.overview_sheet_gender_male));
        } else if (profile.getGender() == 2) {
            binding.dock6Maintxt.setText(getString(R.string.overview_sheet_gender_female));
        } else {
            binding.genderCard.setVisibility(View.GONE);
        }
        showBadges();
        showReputation();
    }

    public void applyRippleEffects() {
        // Animates the avatar holder toward white with the arguments 200 and 4, then gives the
        // first four dock value and description texts a ripple.
        AnimUtils.animateCardColor(binding.userImgHolder, "#FFFFFF", 200, 4);
        AnimUtils.applyRipple(binding.dock1Maintxt);
        AnimUtils.applyRipple(binding.dock2Maintxt);
        AnimUtils.applyRipple(binding.dock3Maintxt);
        AnimUtils.applyRipple(binding.dock4Maintxt);

        AnimUtils.applyRipple(binding.dock1Desctxt);
        AnimUtils.applyRipple(binding.dock2Desctxt);
        AnimUtils.applyRipple(binding.dock3Desctxt);
        AnimUtils.applyRipple(binding.dock4Desctxt);
    }

    public void addBadge(int resid) {
        // LayoutParams sizes are in pixels, so each badge is 60 by 60 px with a 12 px start margin
        // whatever the screen density.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(60, 60);
        ImageView imageView = new ImageView(requireContext());
        layout.setMarginStart(12);
        imageView.setLayoutParams(layout);
        imageView.setImageResource(resid);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        binding.userBadgesHolder.addView(imageView);
        AnimUtils.tintView(imageView, "#FFFFFF", "#FFFFFF");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //noinspection deprecation
            Objects.requireNonNull(getDialog()).getWindow().getDecorView()
                    .setSystemUiVisibility(-2147483632);
        }
        // The binding must exist before setupViews, because every helper reaches its views through
        // it.
        binding = FragmentUserprofileBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }
}
