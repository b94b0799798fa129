/*
 * Wraps a Play Billing client for the one in-app product "premium". The constructor connects, and
 * on successful setup it reports the manager to the caller and queries purchase history, which
 * writes the premium flag into shared preferences. launchPurchaseFlow stores a listener that later
 * purchase updates report to, and a completed purchase is consumed with the outcome reaching that
 * listener through PurchaseListenerAdapter. Product queries return details on the main thread, and
 * after endConnection the client field is null.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.pririnex.educational.career.EduCareerApplication;

import app.shared.AppUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

public class BillingManager {
    private final Context context;
    private BillingClient billingClient;
    private final PurchasesUpdatedListener purchasesListener;
    private PurchaseListener purchaseListener;
    /**
     * Sticky across history queries: it is set to true when a record's first product is "premium"
     * and is never reset to false in this class.
     */
    private boolean premium = false;

    public interface ConsumeCallback {
        void onConsumeFailed();

        void onConsumeSucceeded();
    }

    public interface ProductDetailsCallback {
        void onProductDetails(List<ProductDetails> list);
    }

    public interface PurchaseListener {
        void onPurchaseFailed();

        void onPurchaseSucceeded();
    }

    public interface SetupCallback {
        void onSetupConnected(BillingManager billingManager);

        void onSetupFailed(int errorCode);
    }

    public BillingManager(Context context, SetupCallback setupCallback) {
        // Routes client purchase updates to onPurchasesUpdated, which reports nothing until
        // launchPurchaseFlow has set purchaseListener.
        this.purchasesListener = (billingResult, list) -> onPurchasesUpdated(billingResult, list);
        this.context = context;
        this.billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this.purchasesListener)
                .build();

        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is reported as a setup failure with code -1, and no
                // reconnection is attempted here.
                setupCallback.onSetupFailed(-1);
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 is the only one treated as success; any other code is passed
                // unchanged to onSetupFailed.
                if (billingResult.getResponseCode() == 0) {
                    setupCallback.onSetupConnected(BillingManager.this);
                    // Runs after the caller's callback, so the stored premium flag may not yet
                    // reflect this query when onSetupConnected runs, because the query is
                    // asynchronous.
                    BillingManager.this.queryPurchases();
                } else {
                    setupCallback.onSetupFailed(billingResult.getResponseCode());
                    new StringBuilder().append("Billing service failed to setup | ").append(billingResult.getDebugMessage()).append(" | ").append(billingResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Read when each consume result arrives, so the adapter reports to the listener set by the
     * most recent launchPurchaseFlow.
     */
    static PurchaseListener getPurchaseListener(BillingManager billingManager) {
        return billingManager.purchaseListener;
    }

    /**
     * Results are posted to the main thread, and a null callback throws NullPointerException
     * before anything is posted. The token argument is not used.
     */
    private static void handleConsume(ConsumeCallback consumeCallback, BillingResult billingResult, String token) {
        if (billingResult.getResponseCode() == 0) {
            Objects.requireNonNull(consumeCallback);
            AppUtils.runOnMainThread(() -> consumeCallback.onConsumeSucceeded());
        } else {
            Objects.requireNonNull(consumeCallback);
            AppUtils.runOnMainThread(() -> consumeCallback.onConsumeFailed());
            new StringBuilder().append("Consumption error: ").append(billingResult.getDebugMessage());
        }
    }

    /**
     * Updates that arrive before any launchPurchaseFlow call are dropped.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (this.purchaseListener == null) {
            return;
        }
        // A non-zero code or a null list fails the purchase directly without consuming anything.
        if (billingResult.getResponseCode() != 0 || list == null) {
            purchaseListener.onPurchaseFailed();
            new StringBuilder().append("Purchase error: ").append(billingResult.getResponseCode());
            return;
        }
        for (Purchase purchase : list) {
            String info = purchase.getDeveloperPayload();
            String data = purchase.getOriginalJson();
            new StringBuilder().append("Purchase data: ").append(data).append(" | ").append(info);
            // Only the first purchase in state 1 is consumed and the loop then ends, and if none
            // is in that state the listener hears nothing. Example: states [2, 1, 1] consume just
            // the second purchase.
            if (purchase.getPurchaseState() == 1) {
                consumePurchase(purchase, new PurchaseListenerAdapter(this));
                return;
            }
        }
    }

    private static void notifyProducts(ProductDetailsCallback productDetailsCallback, List list) {
        productDetailsCallback.onProductDetails(list);
    }

    private static void onProductDetailsResponse(ProductDetailsCallback productDetailsCallback, BillingResult billingResult, List list) {
        // The callback fires only for code 0 with a non-empty list; on a failure or when there are
        // no products it is never called.
        if (billingResult.getResponseCode() == 0 && !list.isEmpty()) {
            AppUtils.runOnMainThread(() -> notifyProducts(productDetailsCallback, list));
        } else {
            new StringBuilder().append("onProductDetailsResponse: ").append(billingResult.getDebugMessage());
        }
    }

    private void onPurchaseHistory(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
        // A failed query leaves the stored flag untouched.
        if (billingResult.getResponseCode() != 0) {
            return;
        }
        if (list != null && list.size() != 0) {
            for (PurchaseHistoryRecord record : list) {
                new StringBuilder().append("Purchased: ").append((String) record.getProducts().get(0));
                // Only the first product id of each record is checked. Example: records with
                // products ["coins"] and ["premium"] set premium to true, so true is saved.
                if (((String) record.getProducts().get(0)).equals("premium")) {
                    this.premium = true;
                }
            }
            // Saves the field rather than this query's result, so a true from an earlier query
            // persists.
            savePremiumState(this.premium);
            return;
        }
        // An empty or null history saves false but leaves the premium field as it was.
        savePremiumState(false);
    }

    private void savePremiumState(boolean isPremium) {
        new StringBuilder().append("Setting purchase state of premium to ").append(isPremium);
        EduCareerApplication.getPreferences().edit().putBoolean("store_premium", isPremium).apply();
    }

    public void endConnection() {
        BillingClient client = this.billingClient;
        if (client != null) {
            client.endConnection();
            this.billingClient = null;
        }
    }

    public void consumePurchase(Purchase purchase, ConsumeCallback consumeCallback) {
        try {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener consumeListener = (billingResult, token) -> handleConsume(consumeCallback, billingResult, token);

            this.billingClient.consumeAsync(consumeParams, consumeListener);
        } catch (Exception e) {
            Objects.requireNonNull(consumeCallback);
            AppUtils.runOnMainThread(() -> consumeCallback.onConsumeFailed());
            e.printStackTrace();
        }
    }

    public void launchPurchaseFlow(ProductDetails productDetails, PurchaseListener purchaseListener) {
        // Stored before launching so that onPurchasesUpdated reports this flow's outcome, and it
        // replaces any earlier listener.
        this.purchaseListener = purchaseListener;
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()))
                .build();
        // The context given to the constructor must be an Activity here, or the cast throws
        // ClassCastException.
        this.billingClient.launchBillingFlow(
                (Activity) this.context,
                flowParams
        );
    }

    public void queryProductDetails(ProductDetailsCallback productDetailsCallback) {
        // Queries exactly one product, "premium", as the in-app type.
        List<String> productIds = ListUtils.listOf("premium");
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("inapp")
                    .build());
        }
        this.billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder()
                        .setProductList(products)
                        .build(),
                (billingResult, list) -> onProductDetailsResponse(productDetailsCallback, billingResult, list));
    }

    public void queryPurchases() {
        this.billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder().setProductType("inapp").build(),
                (billingResult, list) -> onPurchaseHistory(billingResult, list));
    }
}
