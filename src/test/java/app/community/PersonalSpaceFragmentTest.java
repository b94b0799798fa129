package app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.util.AppPreferences;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** J14: the personal space tab, from the dashboard's start, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
// CustomWebView's package instrumented: these portal tests get a sandbox, and statics, of their own
@Config(shadows = ShadowPortalWebView.class, instrumentedPackages = "com.pririnex.educational.career.functions.customs")
public class PersonalSpaceFragmentTest {
    private AppPreferences prefs;

    @Before
    public void setUp() {
        // Statics are reset before the preferences object is taken, for each test.
        PortalBrowser.freshProcess();
        prefs = EduCareerApplication.getAppState();
    }

    @Test
    public void studentIsLoggedInByAutoFillBrowsesByMenuRefreshesGoesBackDownloadsAndLogsOut() throws Exception {
        // Saved credentials turn auto-login on, so no form is filled. The settle below waits for
        // loggedIn.
        PortalBrowser.user("student", "fr", "d130000001@taalim.ma", "Massar2024");
        // a dashboard left before paused the WebView timers of the process; the next tab runs them again
        PortalBrowser.openPersonalSpace().controller.pause().stop().destroy();
        assertTrue(ShadowPortalWebView.timersPaused);
        PortalBrowser browser = PortalBrowser.openPersonalSpace();
        assertFalse(ShadowPortalWebView.timersPaused);
        // The wait is on the gender as well as loggedIn, so the profile fields are stored before
        // they are asserted.
        browser.settle(() -> PersonalSpaceFragment.loggedIn && prefs.getMassarUserGender() != -1);
        // The URL is the failure message, so a failure shows where the page ended.
        assertTrue(browser.url, browser.url.endsWith("/moutamadris/Dashboard"));
        assertTrue(browser.page.text().contains("Bonjour Yassine El Amrani"));
        // PortalClient's GetInfoEleve: name, region without "(AREF)", gender
        assertEquals("Yassine El Amrani", prefs.getMassarFullnameStudent());
        assertEquals("Casablanca-Settat", prefs.getMassarUserRegion());
        assertEquals(1, prefs.getMassarUserGender());
        assertTrue(prefs.getMassarCookies().contains(".ASPXAUTH="));
        assertEquals(View.GONE, browser.view(R.id.webviewPlaceholder).getVisibility());
        // The app's script hides the portal's own navigation. PortalBrowser.run turns that into
        // this style attribute.
        assertEquals("display:none", browser.page.selectFirst(".wrapperNav").attr("style"));
        assertEquals(View.VISIBLE, browser.activity.findViewById(R.id.toolbarMenu).getVisibility());

        // the menu sheet opens the marks page, with its desktop-mode button
        browser.tapInSheet(R.id.toolbarMenu, R.id.accountNotes);
        browser.settle(() -> browser.url.endsWith("/TuteurEleves/GetNotesEleve"));
        assertTrue(browser.page.text().contains("Physique-Chimie 15.50"));
        browser.view(R.id.desktopMode).performClick();
        WebView webView = browser.view(R.id.webview);
        // Desktop mode shows as the last evaluated script setting a 1024px width.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("width=1024px"));

        // pull to refresh fetches the page again; back returns to the dashboard
        int shown = browser.shown;
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection. A rename of that field breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(browser.view(R.id.swipeRefreshLayout))).onRefresh();
        browser.settle(() -> browser.shown > shown);
        assertTrue(browser.url.endsWith("/GetNotesEleve"));
        browser.activity.getOnBackPressedDispatcher().onBackPressed();
        browser.settle(() -> browser.url.endsWith("/Dashboard"));
        // Back stays inside the WebView. The pager is still on page 1.
        assertEquals(1, ((ViewPager2) browser.activity.findViewById(R.id.viewpager)).getCurrentItem());

        // a file link of the portal downloads with the session's cookie
        shadowOf(browser.activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        String pdf = "https://moutamadris.men.gov.ma/moutamadris/TuteurEleves/GetNotesEleve?format=pdf";
        // The arguments are URL, user agent, content disposition, MIME type and a content length
        // of 10 bytes.
        shadowOf(webView).getDownloadListener().onDownloadStart(pdf, "UA", "attachment; filename=\"notes.pdf\"", "application/pdf", 10);
        DownloadManager.Request request = shadowOf(browser.activity.getSystemService(DownloadManager.class)).getRequest(0);
        // The first enqueued request must carry the session cookie from CookieManager in one of
        // its headers.
        assertTrue(shadowOf(request).getRequestHeaders().stream().anyMatch(h -> h.second.contains(".ASPXAUTH=")));

        // logout from the account sheet: auto-login off, the portal's session is gone
        browser.tapInSheet(R.id.userImg, R.id.profile_info_logout);
        browser.settle(() -> browser.url.endsWith("/Account/LogOff"));
        // Logout turns auto-login off, so the next open does not log in again.
        assertFalse(prefs.isAutoLoginEnabled());
        assertTrue(browser.page.text().contains("Vous êtes déconnecté."));
    }

    @Test
    public void portalDownRetriesByItselfOfflineWaitsForATapThenTheLoginPageShows() throws Exception {
        PortalBrowser.user("student", "fr", null, null);
        // unreachable with the network up: "down", retried every 500 ms
        StandIn.portalFailure(0, "");
        PortalBrowser browser = PortalBrowser.openPersonalSpace();
        View placeholder = browser.view(R.id.webviewPlaceholder);
        TextView mainText = browser.view(R.id.webviewPlaceholderMainText);
        browser.settle(() -> mainText.getText().toString().contains("Il semble y avoir une pression sur le service Massar"));
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, browser.view(R.id.webviewPlaceholderSecondaryText).getVisibility());
        // the portal answers its own "unavailable" page: still down, and the probe goes on
        StandIn.portalFailure(503, "The service is unavailable");
        // shown > 0 proves the 503 page was fetched and shown while the placeholder stayed up.
        browser.settle(() -> browser.shown > 0 && placeholder.getVisibility() == View.VISIBLE);
        assertTrue(browser.page.text().contains("The service is unavailable"));

        // no network: "offline", nothing retried until the placeholder is tapped
        StandIn.portalFailure(0, "");
        ConnectivityManager cm = browser.activity.getSystemService(ConnectivityManager.class);
        // With the default network inactive, the failure reads as offline and the text switches to
        // msg_no_internet.
        shadowOf(cm).setDefaultNetworkActive(false);
        browser.settle(() -> mainText.getText().toString().equals(browser.activity.getString(R.string.msg_no_internet)));
        // The failure is cleared before the network returns, so any retry would now succeed and
        // count as a shown page.
        StandIn.portalFailure(0, null);
        shadowOf(cm).setDefaultNetworkActive(true);
        int shown = browser.shown;
        // This only plays what is queued and returns once nothing is left. An unchanged count
        // means nothing was retried.
        browser.settle(() -> true);
        assertEquals(shown, browser.shown);
        // When offline, only this tap loads again.
        placeholder.performClick();
        browser.settle(() -> browser.url.endsWith("/moutamadris/Account") && placeholder.getVisibility() == View.GONE);
        // without saved credentials the app's own login form shows
        assertEquals(View.VISIBLE, browser.view(R.id.loginFragment).getVisibility());
    }
}
