/*
 * Two static methods that accept setup-callback arguments, ignore them and do nothing.
 */
package app.util3;

public final class BillingStubs {
    public static void onSetupConnected(BillingManager.SetupCallback callback, BillingManager manager) {
        // no-op
    }

    public static void onSetupFailed(BillingManager.SetupCallback callback, int errorCode) {
        // no-op
    }
}
