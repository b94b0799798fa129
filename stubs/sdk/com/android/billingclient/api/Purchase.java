/* Stand-in for Google Play Billing (the Play Store cannot be had here): nothing is ever paid; a Purchase exists
   only when a test makes one (BillingClient.setTestAnswer). Read from its JSON as the real class does. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final JSONObject json;

    /**
     * The signature is ignored; the real class keeps it.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    /** 1 PURCHASED, 2 PENDING (JSON purchaseState 4). */
    public int getPurchaseState() {
        return json.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    public String getPurchaseToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    String getProductId() {
        return json.optString("productId");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }
}
