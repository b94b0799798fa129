/*
 * Tests the premium screen opened from the home card. BillingClient.setTestAnswer picks the
 * billing answer: a response code and an optional purchase. open() builds the dashboard, taps the
 * card and takes the next started activity. statusAfter taps a button, reads the latest dialog's
 * title and dismisses it. The @After puts back code 0 with no purchase, so a test's answer does
 * not reach the next test.
 */
package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J19 from the home card, through BillingManager and the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private PremiumActivity premium;

    @After
    public void storeAnswersUnpaidAgain() {
        BillingClient.setTestAnswer(0, null);
    }

    private void open() {
        DashboardActivity dashboard = AppStart.dashboard("fr", "secondary");
        dashboard.findViewById(R.id.dock11).performClick();
        premium = (PremiumActivity) AppStart.next(dashboard);
        AppStart.idle(1000);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a button and returns the title of the status dialog it ends in. */
    private String statusAfter(int button) {
        // The dialog is dismissed after its title is read, so it does not stay over the screen for
        // the next tap.
        premium.findViewById(button).performClick();
        AppStart.idle(500);
        Dialog status = ShadowDialog.getLatestDialog();
        assertTrue(status.isShowing());
        String title = text(status.getWindow().getDecorView(), R.id.dialogTitle);
        status.dismiss();
        return title;
    }

    /**
     * With code 0 and no purchase, buying and gifting both end in the failed dialog, and the buy
     * button stays enabled.
     */
    @Test
    public void pricesOnBothButtonsAndBuyOrGiftEndNotMadeAndCloseLeaves() {
        open();
        // Both labels format the same 29.99 MAD price into their own strings.
        assertEquals(premium.getString(R.string.premium_get_this_item, "29.99 MAD"), text(premium.getWindow().getDecorView(), R.id.buyButton));
        assertEquals(premium.getString(R.string.premium_get_this_for_friend, "29.99 MAD"), text(premium.getWindow().getDecorView(), R.id.butForFriendButton));
        assertEquals(View.GONE, premium.findViewById(R.id.screenLocked).getVisibility());

        assertEquals(premium.getString(R.string.purchase_failed_title), statusAfter(R.id.buyButton));
        assertEquals(premium.getString(R.string.purchase_failed_title), statusAfter(R.id.butForFriendButton));
        // The default of true means this passes only if false was actually stored under
        // store_premium.
        assertFalse(EduCareerApplication.getPreferences().getBoolean("store_premium", true));
        assertTrue(premium.findViewById(R.id.buyButton).isEnabled());
        premium.findViewById(R.id.announcementClose).performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void unsupportedBillingShowsTheLock() {
        // Code 3 is BILLING_UNAVAILABLE in Play Billing; it is set before open(), so it is the
        // answer from the moment the screen is built.
        BillingClient.setTestAnswer(3, null);
        open();
        assertEquals(View.VISIBLE, premium.findViewById(R.id.screenLocked).getVisibility());
        assertEquals(premium.getString(R.string.premium_purchases_not_supported), text(premium.getWindow().getDecorView(), R.id.message));
        assertFalse(premium.findViewById(R.id.buyButton).isEnabled());
    }

    @Test
    public void aPurchaseMadeIsKept() throws Exception {
        open();
        // The purchase is given after the screen is open, so only the buy tap below receives it.
        BillingClient.setTestAnswer(0, new Purchase("{\"productId\":\"premium\",\"purchaseState\":0,\"purchaseToken\":\"t-1\"}", ""));
        assertEquals(premium.getString(R.string.premium_item_purchased), statusAfter(R.id.buyButton));
        assertEquals(premium.getString(R.string.premium_item_purchased), text(premium.getWindow().getDecorView(), R.id.buyButton));
        assertFalse(premium.findViewById(R.id.buyButton).isEnabled());
        // The default of false means the flag must have been written as true.
        assertTrue(EduCareerApplication.getPreferences().getBoolean("store_premium", false));
    }
}
