package app.util3;

import android.app.Activity;
import android.content.Context;

import c5.h_2;
import c5.i_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.pririnex.educational.career.EduCareerApplication;

import app.shared.AppUtils;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

import s9.v_2;

public class BillingManager {
    private final Context context;
    private com.android.billingclient.api.a_2 billingClient;
    private final h_2 purchasesListener;
    private PurchaseListener purchaseListener;
    private boolean premium = false;

    public interface ConsumeCallback {
        void onConsumeFailed();

        void onConsumeSucceeded();
    }

    public interface ProductDetailsCallback {
        void onProductDetails(List<com.android.billingclient.api.e_2> list);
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
        this.purchasesListener = (billingResult, list) -> onPurchasesUpdated(billingResult, list);
        this.context = context;
        this.billingClient = com.android.billingclient.api.a_2.d(context)
                .b()
                .c(this.purchasesListener)
                .a();

        this.billingClient.g(new c5.b_2() {
            @Override // c5.b_2
            public void b() {
                setupCallback.onSetupFailed(-1);
            }

            @Override // c5.b_2
            public void a(com.android.billingclient.api.d_2 billingResult) {
                if (billingResult.b() == 0) {
                    setupCallback.onSetupConnected(BillingManager.this);
                    BillingManager.this.queryPurchases();
                } else {
                    setupCallback.onSetupFailed(billingResult.b());
                    new StringBuilder().append("Billing service failed to setup | ").append(billingResult.a()).append(" | ").append(billingResult.b());
                }
            }
        });
    }

    static PurchaseListener getPurchaseListener(BillingManager billingManager) {
        return billingManager.purchaseListener;
    }

    private static void handleConsume(ConsumeCallback consumeCallback, com.android.billingclient.api.d_2 billingResult, String token) {
        if (billingResult.b() == 0) {
            Objects.requireNonNull(consumeCallback);
            AppUtils.runOnMainThread(() -> consumeCallback.onConsumeSucceeded());
        } else {
            Objects.requireNonNull(consumeCallback);
            AppUtils.runOnMainThread(() -> consumeCallback.onConsumeFailed());
            new StringBuilder().append("Consumption error: ").append(billingResult.a());
        }
    }

    private void onPurchasesUpdated(com.android.billingclient.api.d_2 billingResult, List<Purchase> list) {
        if (this.purchaseListener == null) {
            return;
        }
        if (billingResult.b() != 0 || list == null) {
            purchaseListener.onPurchaseFailed();
            new StringBuilder().append("Purchase error: ").append(billingResult.b());
            return;
        }
        for (Purchase purchase : list) {
            String info = purchase.a();
            String data = purchase.f();
            new StringBuilder().append("Purchase data: ").append(data).append(" | ").append(info);
            if (purchase.d() == 1) {
                consumePurchase(purchase, new PurchaseListenerAdapter(this));
                return;
            }
        }
    }

    private static void notifyProducts(ProductDetailsCallback productDetailsCallback, List list) {
        productDetailsCallback.onProductDetails(list);
    }

    private static void onProductDetailsResponse(ProductDetailsCallback productDetailsCallback, com.android.billingclient.api.d_2 billingResult, List list) {
        if (billingResult.b() == 0 && !list.isEmpty()) {
            AppUtils.runOnMainThread(() -> notifyProducts(productDetailsCallback, list));
        } else {
            new StringBuilder().append("onProductDetailsResponse: ").append(billingResult.a());
        }
    }

    private void onPurchaseHistory(com.android.billingclient.api.d_2 billingResult, List<PurchaseHistoryRecord> list) {
        if (billingResult.b() != 0) {
            return;
        }
        if (list != null && list.size() != 0) {
            for (PurchaseHistoryRecord record : list) {
                new StringBuilder().append("Purchased: ").append((String) record.b().get(0));
                if (((String) record.b().get(0)).equals("premium")) {
                    this.premium = true;
                }
            }
            savePremiumState(this.premium);
            return;
        }
        savePremiumState(false);
    }

    private void savePremiumState(boolean isPremium) {
        new StringBuilder().append("Setting purchase state of premium to ").append(isPremium);
        EduCareerApplication.getPreferences().edit().putBoolean("store_premium", isPremium).apply();
    }

    public void endConnection() {
        com.android.billingclient.api.a_2 client = this.billingClient;
        if (client != null) {
            client.b();
            this.billingClient = null;
        }
    }

    public void consumePurchase(Purchase purchase, ConsumeCallback consumeCallback) {
        try {
            c5.c_2 consumeParams = c5.c_2.b()
                    .b(purchase.e())
                    .a();

            c5.d_2 consumeListener = (billingResult, token) -> handleConsume(consumeCallback, billingResult, token);

            this.billingClient.a(consumeParams, consumeListener);
        } catch (Exception e) {
            Objects.requireNonNull(consumeCallback);
            AppUtils.runOnMainThread(() -> consumeCallback.onConsumeFailed());
            e.printStackTrace();
        }
    }

    public void launchPurchaseFlow(com.android.billingclient.api.e_2 productDetails, PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
        com.android.billingclient.api.c_2 flowParams = com.android.billingclient.api.c_2.a()
                .b(v_2.z(com.android.billingclient.api.c_2.b_2.a()
                        .b(productDetails)
                        .a()))
                .a();
        this.billingClient.c(
                (Activity) this.context,
                flowParams
        );
    }

    public void queryProductDetails(ProductDetailsCallback productDetailsCallback) {
        List<String> productIds = ListUtils.listOf("premium");
        ArrayList<com.android.billingclient.api.f_2.b_2> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(com.android.billingclient.api.f_2.b_2.a()
                    .b(productId)
                    .c("inapp")
                    .a());
        }
        this.billingClient.e(
                com.android.billingclient.api.f_2.a()
                        .b(products)
                        .a(),
                (billingResult, list) -> onProductDetailsResponse(productDetailsCallback, billingResult, list));
    }

    public void queryPurchases() {
        this.billingClient.f(
                i_2.a().b("inapp").a(),
                (billingResult, list) -> onPurchaseHistory(billingResult, list));
    }
}
