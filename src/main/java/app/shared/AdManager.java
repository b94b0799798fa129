/*
 * Keeps one shared instance that loads a banner into a caller's AdView and keeps an interstitial
 * ad ready for display, with the Google Mobile Ads callbacks driving both. initialize switches the
 * interstitial chain on and requests the first ad. Each loaded ad is held until it is shown, and
 * dismissing it requests the next one while the chain is enabled. A banner failure retries at once
 * through loadBanner, while an interstitial failure only adds to a counter that the next request
 * checks. destroyBanner removes the banner and also stops the interstitial chain, so a later
 * initialize is needed to restart it.
 */
package app.shared;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

/**
 * Manages the loading and lifecycle of ad components.
 */
public class AdManager {

    /**
     * Created lazily by getInstance; every caller shares its ad state.
     */
    private static AdManager instance;

    private AdView bannerView;
    private InterstitialAd interstitialAd;

    private boolean interstitialLoaded;
    private boolean bannerLoaded = false;

    /**
     * Failure counters: once one exceeds 3, the matching load stops. The interstitial counter is
     * set to zero only here, so it keeps counting across dashboards.
     */
    private int interstitialRetries, bannerRetries;

    /**
     * Read when an interstitial is dismissed, to decide whether to request the next one; cleared
     * by destroyBanner and by too many failures.
     */
    private boolean interstitialEnabled = true;

    private boolean initialized;

    private AdManager() {
        interstitialRetries = 0;
        bannerRetries = 0;
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * True if the banner is not null and it has been loaded correctly
     *
     * @return True if the banner was loaded correctly
     */
    public boolean isBannerReady() {
        return bannerView != null && bannerLoaded;
    }

    /**
     * True if the interstitial ad isn't null and it has been loaded correctly
     *
     * @return True if the interstitial is not null and loaded
     */
    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialLoaded;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Starts the interstitial chain once per dashboard: destroyBanner disables it and clears the
     * flag, so the next dashboard enables it again.
     */
    public void initialize() {
        initialized = true;
        interstitialEnabled = true;
        loadInterstitial();
    }

    public void loadBanner(final AdView adView) {
        this.bannerView = adView;

        // Each failure adds one and calls back in, so loads run with counts 0 to 3. The fourth
        // failure (count 4) lands here, and the view is hidden and destroyed instead of loaded.
        if (bannerRetries > 3) {
            adView.setVisibility(View.GONE);
            if (bannerView != null) {
                bannerView.destroy();
            }

            return;
        }

        EduCareerApplication context = EduCareerApplication.getInstance();
        // Without the application instance nothing can load; destroyBanner also switches off the
        // interstitial chain and clears initialized.
        if (context == null) {
            destroyBanner();
            return;
        }

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Hide the ad view
                adView.setVisibility(View.GONE);

                // Retry
                bannerRetries += 1;
                bannerLoaded = false;
                // Retries on the same view at once; the count check at the top ends the recursion.
                loadBanner(bannerView);

                String error = "Banner ad failed to load: " + adError.getMessage()
                        + " (code: " + adError.getCode() + ")";
            }

            @Override
            public void onAdLoaded() {
                // Show the ad view
                adView.setVisibility(View.VISIBLE);

                bannerLoaded = true;
                // A success resets the count, so the four-attempt limit applies to each run of
                // consecutive failures.
                bannerRetries = 0;
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        String testAdMsg = "Is test device " + adRequest.isTestDevice(context);

        bannerView.loadAd(adRequest);
    }

    /**
     * Loads an interstitial ad asynchronously
     */
    public void loadInterstitial() {
        // Once more than 3 failures are counted, the chain is switched off and no request is made.
        if (interstitialRetries > 3) {
            interstitialEnabled = false;
            return;
        }

        Context context = EduCareerApplication.getInstance();
        if (context == null) {
            destroyBanner();
            return;
        }

        String interstitialID = context.getResources().getString(R.string.admob_interstitial_id);

        InterstitialAd.load(context, interstitialID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialLoaded = true;
                        AdManager.this.interstitialAd = interstitialAd;
                        // Links show and dismiss: showing drops the held ad so isInterstitialReady
                        // turns false, and dismissal requests the next ad.
                        AdManager.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Load next ad
                                if (interstitialEnabled) {
                                    loadInterstitial();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                interstitialLoaded = false;
                                AdManager.this.interstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // No retry from here; the counter is checked the next time
                        // loadInterstitial is called, by initialize or by a dismissal.
                        interstitialLoaded = false;
                        AdManager.this.interstitialAd = null;

                        // Count the failed attempt
                        interstitialRetries += 1;

                        String error = "Failed to load: " + loadAdError;
                    }
                });
    }

    /**
     * Shows the interstitial ad if one have been loaded correctly
     *
     * @param activity The current activity
     */
    public void showInterstitial(Activity activity) {
        // Does nothing when no loaded ad is held.
        if (isInterstitialReady()) {
            interstitialAd.show(activity);
        }
    }

    public void destroyBanner() {
        // Disabling first means dismissing an ad that is on screen no longer requests another;
        // dropping the ad makes isInterstitialReady false.
        interstitialEnabled = false;
        interstitialAd = null;
        initialized = false;
        if (bannerView == null)
            return;

        bannerView.setVisibility(View.GONE);
        bannerView.removeAllViews();
        bannerView.destroy();
    }
}
