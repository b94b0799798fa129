/* Stand-in for Google Play Billing (the Play Store cannot be had here): nothing is ever paid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private static int setupCode = 0;
    private static Purchase madePurchase;
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();

    /**
     * For tests only (the app never calls it): the code the next connections answer (0 OK, 3 BILLING_UNAVAILABLE)
     * and the purchase the next billing flow makes (null: none, the flow is cancelled). setTestAnswer(0, null) restores.
     */
    public static void setTestAnswer(int responseCode, Purchase purchase) {
        setupCode = responseCode;
        madePurchase = purchase;
        history.clear();
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored; the real client uses it to bind the store's billing service.
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        BillingResult result = new BillingResult(setupCode, setupCode == 0 ? "" : "Billing service unavailable on device.");
        main.post(() -> stateListener.onBillingSetupFinished(result));
    }

    /**
     * Empty; the real client closes its service connection here.
     */
    public void endConnection() {
    }

    /** The store's catalogue: one one-time product, "premium". */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            if (product.productId.equals("premium")) found.add(new ProductDetails("premium", "29.99 MAD"));
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(0, ""), found));
    }

    /** Nothing was ever bought here, but what a test's purchase made. */
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>(history);
        main.post(() -> responseListener.onPurchaseHistoryResponse(new BillingResult(0, ""), records));
    }

    /** No payment can be made: the flow ends as cancelled by the user, unless a test set the purchase it makes. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = madePurchase;
        if (purchase != null) {
            madePurchase = null;
            history.add(new PurchaseHistoryRecord(Collections.singletonList(purchase.getProductId())));
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(0, ""), Collections.singletonList(purchase)));
            return new BillingResult(0, "");
        }
        BillingResult cancelled = new BillingResult(1, "User canceled");
        main.post(() -> listener.onPurchasesUpdated(cancelled, null));
        return cancelled;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        // Any non-empty token counts as owned; the real client checks ownership with the store.
        boolean owned = !params.purchaseToken.isEmpty();
        main.post(() -> responseListener.onConsumeResponse(owned ? new BillingResult(0, "") : new BillingResult(8, "Item not owned"), params.purchaseToken));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
