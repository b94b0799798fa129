/* Stand-in for Google Play Billing (the Play Store cannot be had here): nothing is ever paid. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}
