/*
 * Turns a consume outcome into a purchase outcome, forwarding each result to the purchase listener
 * the manager holds when that result arrives.
 */
package app.util3;

class PurchaseListenerAdapter implements BillingManager.ConsumeCallback {

    final BillingManager billingManager;

    PurchaseListenerAdapter(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onConsumeFailed() {
        BillingManager.getPurchaseListener(this.billingManager).onPurchaseFailed();
    }

    @Override
    public void onConsumeSucceeded() {
        BillingManager.getPurchaseListener(this.billingManager).onPurchaseSucceeded();
    }
}
