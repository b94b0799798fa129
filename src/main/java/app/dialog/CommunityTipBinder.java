/*
 * Fills a reusable tip card from free tip text by lower-casing the text and testing it against
 * keyword groups in a fixed order, where the first match sets the title, description, icon and
 * click action. Every matching branch except the store one shows the main layout, while the store
 * branch shows only the premium bottom sheet when the app config allows it. Tab actions pass a tab
 * number to a Consumer built from the activity, and selectTab writes a tab into an activity-scoped
 * UiStateViewModel.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.PremiumActivity;
import com.pririnex.educational.career.activities.SupportActivity;

import app.shared.AdManager;
import app.shared.UiUtils;

import java.util.Arrays;

import java.util.function.Consumer;

import app.chat.UiStateViewModel;

import app.binding.AdditionalInformationBinding;

public class CommunityTipBinder {

    private static void showRulesSheet(FragmentActivity activity, View view) {
        ProfileMenu.showRulesSheet(false, activity);
    }

    private static void showRateDialog(FragmentActivity activity, View view) {
        new DialogHelper(activity).showRateDialog();
    }

    /**
     * If an interstitial is ready it is shown at once. Otherwise loadInterstitial is called and a
     * toast says no ad is available, so that tap shows no ad.
     */
    private static void showAds(FragmentActivity activity, View view) {
        AdManager adManager = AdManager.getInstance();
        if (adManager.isInterstitialReady()) {
            adManager.showInterstitial(activity);
        } else {
            adManager.loadInterstitial();
            Toast.makeText(activity, activity.getString(R.string.msg_no_ads_available), Toast.LENGTH_SHORT).show();
        }
    }

    private static void openTelegram(FragmentActivity activity, View view) {
        UiUtils.openUrl("https://vendor.example/apps/app/scripts/goto/contact.html",
                activity);
    }

    private static void openFacebook(FragmentActivity activity, View view) {
        UiUtils.openUrl("https://vendor.example/apps/app/scripts/goto/facebook.html",
                activity);
    }

    /**
     * The Intent comes from bindCommunityTip and is the same object the premium action uses, so
     * setClass must run on every tap to point it at the right activity before it starts.
     */
    private static void openSupport(Intent intent, FragmentActivity activity, View view) {
        intent.setClass(activity, SupportActivity.class);
        activity.startActivity(intent);
    }

    private static void openPremium(Intent intent, FragmentActivity activity, View view) {
        intent.setClass(activity, PremiumActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The listener receives the fixed value 3 here and 5 in selectTabFive. What that number does
     * depends on the Consumer passed in.
     */
    private static void selectTabThree(Consumer<Integer> listener, View view) {
        listener.accept(3);
    }

    private static void selectTabFive(Consumer<Integer> listener, View view) {
        listener.accept(5);
    }

    /**
     * tipText must not be null, because toLowerCase is called on it directly. The checks run top
     * to bottom and stop at the first hit, so a tip containing both "telegram" and "facebook" gets
     * the Telegram card.
     */
    public static void bindCommunityTip(FragmentActivity activity,
                                        AdditionalInformationBinding binding,
                                        String tipText) {
        View layout = binding.additionalInformation;
        View bottomSheetLayout = binding.additionalInformation2;
        TextView title = binding.textView1;
        TextView description = binding.textView2;
        ImageView image = binding.imageView1;
        LottieAnimationView lottie = binding.additionalInformation2Animation;
        Consumer<Integer> listener = new IntegerCallbackConsumer(activity);
        // A single Intent shared by the support and premium click lambdas of this binding.
        Intent intent = new Intent();
        // Lower-casing uses the default locale. It makes the Latin keywords case-insensitive, so
        // "Telegram" becomes "telegram" and matches, while the Arabic keywords have no case and
        // must match as written.
        String content = tipText.toLowerCase();
        // A recycled binding may still show the premium sheet of an earlier store tip. Only the
        // store branch shows it again.
        bottomSheetLayout.setVisibility(View.GONE);
        if (content.contains("تقييم التطبيق")) {
            // Every branch except the store branch sets only the main layout.
            layout.setVisibility(View.VISIBLE);
            title.setText(activity.getString(R.string.community_tip_title_1));
            description.setText(activity.getString(R.string.community_tip_desc_1));
            image.setImageResource(R.drawable.img_star);
            layout.setOnClickListener(v -> showRateDialog(activity, v));
        } else if (content.contains("مركز المساعدة")) {
            layout.setVisibility(View.VISIBLE);
            title.setText(activity.getString(R.string.community_tip_title_2));
            description.setText(activity.getString(R.string.community_tip_desc_2));
            image.setImageResource(R.drawable.lifebuoy);
            layout.setOnClickListener(v -> openSupport(intent, activity, v));
        } else if (content.contains("صفحة الدروس")) {
            layout.setVisibility(View.VISIBLE);
            title.setText(activity.getString(R.string.community_tip_title_3));
            description.setText(activity.getString(R.string.community_tip_desc_3));
            image.setImageResource(R.drawable.book);
            layout.setOnClickListener(v -> selectTabThree(listener, v));
        } else if (content.contains("telegram")) {
            layout.setVisibility(View.VISIBLE);
            title.setText(activity.getString(R.string.community_tip_title_4));
            description.setText(activity.getString(R.string.community_tip_desc_4));
            image.setImageResource(R.drawable.ic_telegram);
            layout.setOnClickListener(v -> openTelegram(activity, v));
        } else if (content.contains("حالة مسار")) {
            layout.setVisibility(View.VISIBLE);
            title.setText(activity.getString(R.string.community_tip_title_5));
            description.setText(activity.getString(R.string.community_tip_desc_5));
            image.setImageResource(R.drawable.lifebuoy);
            layout.setOnClickListener(v -> selectTabFive(listener, v));
        } else if (content.contains("قوانين مجتمع مسار")) {
            layout.setVisibility(View.VISIBLE);
            title.setText(activity.getString(R.string.community_tip_title_6));
            description.setText(activity.getString(R.string.community_tip_desc_6));
            image.setImageResource(R.drawable.ic_note);
            layout.setOnClickListener(v -> showRulesSheet(activity, v));
        } else if (Arrays.stream(new String[]{"facebook", "facbok", "فيسبوك"})
                .anyMatch(new ContainsPredicate(content))) {
            layout.setVisibility(View.VISIBLE);
            title.setText(activity.getString(R.string.community_tip_title_7));
            description.setText(activity.getString(R.string.community_tip_desc_7));
            image.setImageResource(R.drawable.ic_facebook_144);
            layout.setOnClickListener(v -> openFacebook(activity, v));
        } else if (Arrays.stream(new String[]{"ads", "اعلان", "إعلان"})
                .anyMatch(new ContainsPredicate(content))) {
            layout.setVisibility(View.VISIBLE);
            title.setText(activity.getString(R.string.community_tip_title_8));
            description.setText(activity.getString(R.string.community_tip_desc_8));
            image.setImageResource(R.drawable.ic_ads);
            layout.setOnClickListener(v -> showAds(activity, v));
        } else if (Arrays.stream(new String[]{"boutique", "store", "المتجر"})
                .anyMatch(new ContainsPredicate(content))) {
            // If premium should be shown, only the bottom sheet is made visible and bound. The
            // main layout is hidden, so an earlier tip on a recycled binding does not stay beside
            // it.
            if (EduCareerApplication.getAppConfig().isStoreTipAvailable()) {
                layout.setVisibility(View.GONE);
                // The premium animation is loaded from a URL kept in a string resource, and only
                // when this sheet is about to be shown.
                lottie.setAnimationFromUrl(activity.getString(R.string.animation_premium_user));
                bottomSheetLayout.setVisibility(View.VISIBLE);
                bottomSheetLayout.setOnClickListener(v -> openPremium(intent, activity, v));
            } else {
                // With the store tip turned off in config, both views are hidden, so the tip shows
                // no card at all.
                layout.setVisibility(View.GONE);
                bottomSheetLayout.setVisibility(View.GONE);
            }
        } else {
            // Text that matches no keyword hides both views, which also clears anything left over
            // from an earlier tip on a recycled binding.
            layout.setVisibility(View.GONE);
            bottomSheetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A public entry point that lets callers outside this class set the current tab through the
     * same activity-scoped view model.
     */
    public static void selectTab(FragmentActivity activity, Integer tab) {
        postCurrentTab(activity, tab);
    }

    private static void postCurrentTab(FragmentActivity activity, Integer tab) {
        // The provider is scoped to the activity. Every fragment of that activity therefore sees
        // the same UiStateViewModel and the same current tab.
        UiStateViewModel uiStateViewModel =
                new ViewModelProvider(activity).get(UiStateViewModel.class);
        uiStateViewModel.setCurrentTab(tab);
    }

}
