/*
 * Premium purchase screen. On creation it wires its buttons and connects a BillingManager, whose
 * setup callback either queries product details to show prices or reveals a locked overlay with a
 * failure message. Prices come from the product with id "premium", which is kept for
 * launchPurchase. A purchase for oneself or as a gift reports its outcome to DialogHelper. Success
 * also writes "store_premium" to shared preferences, marks the buy button as purchased and queries
 * purchases again.
 */
package com.pririnex.educational.career.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieComposition;
import com.google.android.material.button.MaterialButton;
import com.android.billingclient.api.ProductDetails;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.base.BaseActivity;
import app.util3.BillingManager;
import app.binding.ActivityPremiumBinding;
import app.dialog.DialogHelper;

import java.util.Objects;

import java.util.List;

public class PremiumActivity extends BaseActivity {

    private ActivityPremiumBinding binding;
    private BillingManager billingClient;
    /**
     * Set only when the queried list contains the "premium" product, and null until then.
     */
    private ProductDetails premiumProduct;
    private DialogHelper premiumManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setUpClickListeners();
        startBilling();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        premiumManager = null;
    }

    private void setUpBillingClient() {
        // The locked overlay starts hidden and becomes visible only when billing setup fails.
        RelativeLayout lockedView = binding.screenLocked.getRoot();
        lockedView.setVisibility(View.GONE);
        billingClient = new BillingManager(this, new BillingManager.SetupCallback() {
            @Override
            public void onSetupConnected(BillingManager client) {
                client.queryProductDetails(PremiumActivity.this::showProductPrices);
            }
            @Override public void onSetupFailed(int responseCode) {
                lockedView.setVisibility(View.VISIBLE);
                // Purchases are not supported on this device
                if (responseCode == 3) {
                    binding.screenLocked.message.setText(getString(R.string.premium_purchases_not_supported));
                } else {
                    binding.screenLocked.message.setText(getString(R.string.premium_connection_failed));
                }
            }
        });
    }

    private void setUpClickListeners() {
        premiumManager = new DialogHelper(this);
        binding.featuresText.setSelected(true);
        binding.buyButton.setOnClickListener(this::onPurchaseClicked);
        binding.butForFriendButton.setOnClickListener(this::onGiftPurchaseClicked);
        binding.announcementClose.setOnClickListener(view -> finish());
    }

    private void startBilling() {
        setUpBillingClient();
        // Once the Lottie composition has loaded, the animation view fades to full opacity over
        // 500 ms.
        binding.animationView.addLottieOnCompositionLoadedListener(this::fadeInContent);
    }

    /**
     * Returns false when the flag was never written.
     */
    private boolean isPremiumStored() {
        SharedPreferences preferences = EduCareerApplication.getPreferences();
        return preferences.getBoolean("store_premium", false);
    }

    private void showPurchasedState() {
        MaterialButton buyButton = binding.buyButton;
        buyButton.setEnabled(false);
        buyButton.setIconResource(R.drawable.ic_check);
        buyButton.setText(getString(R.string.premium_item_purchased));
    }

    private void onPurchaseClicked(View view) {
        launchPurchase(false);
    }

    private void onGiftPurchaseClicked(View view) {
        launchPurchase(true);
    }

    private void fadeInContent(LottieComposition composition) {
        binding.animationView.animate().alpha(1).setDuration(500).start();
    }

    private void showProductPrices(List<ProductDetails> products) {
        // Only the product whose id equals "premium" is used, and any other products are ignored.
        for (ProductDetails product : products) {
            if (product.getProductId().equals("premium")) {
                premiumProduct = product;
                try {
                    // If the one-time offer is missing, requireNonNull throws, and the exception
                    // is caught. The gift button's text and enabled state are then left unchanged.
                    String price = Objects.requireNonNull(product.getOneTimePurchaseOfferDetails()).getFormattedPrice();
                    binding.butForFriendButton.setText(getString(R.string.premium_get_this_for_friend, price));
                    binding.butForFriendButton.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If premium is already stored, the buy button shows the purchased state.
                // Otherwise it is enabled and labelled with the formatted price.
                if (isPremiumStored()) {
                    showPurchasedState();
                } else {
                    binding.buyButton.setEnabled(true);
                    try {
                        String price = Objects.requireNonNull(product.getOneTimePurchaseOfferDetails()).getFormattedPrice();
                        binding.buyButton.setText(getString(R.string.premium_get_this_item, price));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The steps run in this order: the dialog helper records the success, the button updates, the
     * flag is saved with apply, then purchases are queried again.
     */
    private void markPremiumPurchased(boolean giftPurchase) {
        premiumManager.recordPurchase(true, giftPurchase);
        showPurchasedState();
        SharedPreferences.Editor editor = EduCareerApplication.getPreferences().edit();
        editor.putBoolean("store_premium", true).apply();
        billingClient.queryPurchases();
    }

    /**
     * Both buttons lead here. The giftPurchase flag only changes what is reported to DialogHelper
     * and is not passed to launchPurchaseFlow.
     */
    public void launchPurchase(boolean giftPurchase) {
        ProductDetails product = premiumProduct;
        BillingManager.PurchaseListener callback = new BillingManager.PurchaseListener() {
            // A failure is recorded as false and leaves the button and the stored flag unchanged.
            @Override public void onPurchaseFailed() {
                premiumManager.recordPurchase(false, giftPurchase);
            }
            @Override public void onPurchaseSucceeded() {
                markPremiumPurchased(giftPurchase);
            }
        };
        billingClient.launchPurchaseFlow(product, callback);
    }
}
