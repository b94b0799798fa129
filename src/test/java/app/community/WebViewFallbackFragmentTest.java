/*
 * Checks the case where CookieManager.getInstance() fails as it does without a WebView package.
 * The dashboard's page 1 (tag "f1") must then be a WebViewFallbackFragment whose image loads, and
 * whose download button starts an ACTION_VIEW intent for the WebView package's store page.
 */
package app.community;

import static com.pririnex.educational.career.activities.Dashboards.await;
import static com.pririnex.educational.career.activities.Dashboards.idle;
import static com.pririnex.educational.career.activities.Dashboards.onboarded;
import static com.pririnex.educational.career.activities.Dashboards.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** J22: on a device without a WebView, page 1 of the dashboard is the fallback page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp", shadows = WebViewFallbackFragmentTest.NoWebView.class)
public class WebViewFallbackFragmentTest {

    /** CookieManager as on a device with no WebView package: getInstance() throws. */
    @Implements(CookieManager.class)
    public static class NoWebView {
        @Implementation
        protected static CookieManager getInstance() {
            throw new AndroidRuntimeException("android.webkit.WebViewFactory$MissingWebViewPackageException: No WebView installed");
        }
    }

    @Test
    public void withoutWebViewPageOneIsTheFallbackAndItsButtonOpensTheStorePage() {
        // The settings are written before open(), so the dashboard starts with them.
        onboarded("en", "student", "secondary");
        DashboardActivity d = open();
        // Selecting tab 1 makes the pager create fragment "f1". The 500 ms idle lets that happen
        // before the tag lookup.
        d.binding.tabLayout.getTabAt(1).select();
        idle(500);
        assertTrue(d.getSupportFragmentManager().findFragmentByTag("f1") instanceof WebViewFallbackFragment);
        View page = d.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        ImageView image = page.findViewById(R.id.image);
        await(() -> image.getDrawable() != null);

        // getNextStartedActivity returns the intent the click started; a null there would mean the
        // button opened nothing.
        page.findViewById(R.id.btnDownload).performClick();
        Intent store = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.webview", store.getDataString());
    }
}
