package app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;

import app.util.AppPreferences;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** J14: the personal space tab, from the dashboard's start, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPortalWebView.class)
public class PersonalSpaceFragmentTest {
    static final String STUDENT = "d130000001@taalim.ma";
    private DashboardActivity activity;
    private PersonalSpaceFragment fragment;
    private PortalBrowser browser;
    private AppPreferences prefs;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        // the static flags start as in a fresh process
        PersonalSpaceFragment.loggedIn = false;
        PersonalSpaceFragment.languageRedirected = false;
        PersonalSpaceFragment.connectedDialogShown = false;
        PersonalSpaceFragment.toolbarShown = true;
        EduCareerApplication.premiumOverride = false;
        prefs = EduCareerApplication.getAppState();
    }

    /** A user who went through the settings (type, level, language) and saw the menu tips; saved credentials turn auto-login on. */
    static void user(String type, String locale, String user, String password) {
        EduCareerApplication.getPreferences().edit().putString("userType", type).putString("user_lvl", "secondary")
                .putString("app_locale", locale).putBoolean("PSAccountMenuTipShown", true).apply();
        if (user != null) {
            EduCareerApplication.getPreferences().edit().putBoolean("isAutoLoginEnabled_" + type, true)
                    .putString("massar_username_" + type, user).putString("massar_password_" + type, password).apply();
        }
    }

    /** Starts the dashboard and moves to the personal space tab (page 1). */
    PortalBrowser open() {
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        fragment = (PersonalSpaceFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        browser = new PortalBrowser(fragment.requireView().findViewById(R.id.webview));
        return browser;
    }

    private View view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private void tapInSheet(int opener, int item) {
        activity.findViewById(opener).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(item).performClick();
    }

    @Test
    public void studentIsLoggedInByAutoFillBrowsesByMenuRefreshesGoesBackDownloadsAndLogsOut() throws Exception {
        user("student", "fr", STUDENT, "Massar2024");
        open();
        browser.settle(() -> PersonalSpaceFragment.loggedIn && prefs.getMassarUserGender() != -1);
        assertTrue(browser.url, browser.url.endsWith("/moutamadris/Dashboard"));
        assertTrue(browser.page.text().contains("Bonjour Yassine El Amrani"));
        // PortalClient's GetInfoEleve: name, region without "(AREF)", gender
        assertEquals("Yassine El Amrani", prefs.getMassarFullnameStudent());
        assertEquals("Casablanca-Settat", prefs.getMassarUserRegion());
        assertEquals(1, prefs.getMassarUserGender());
        assertTrue(prefs.getMassarCookies().contains(".ASPXAUTH="));
        assertEquals(View.GONE, view(R.id.webviewPlaceholder).getVisibility());
        assertEquals("display:none", browser.page.selectFirst(".wrapperNav").attr("style"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbarMenu).getVisibility());

        // the menu sheet opens the marks page, with its desktop-mode button
        tapInSheet(R.id.toolbarMenu, R.id.accountNotes);
        browser.settle(() -> browser.url.endsWith("/TuteurEleves/GetNotesEleve"));
        assertTrue(browser.page.text().contains("Physique-Chimie 15.50"));
        view(R.id.desktopMode).performClick();
        WebView webView = (WebView) view(R.id.webview);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("width=1024px"));

        // pull to refresh fetches the page again; back returns to the dashboard
        int loads = browser.shown;
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.swipeRefreshLayout))).onRefresh();
        browser.settle(() -> browser.shown > loads);
        assertTrue(browser.url.endsWith("/GetNotesEleve"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        browser.settle(() -> browser.url.endsWith("/Dashboard"));
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.viewpager)).getCurrentItem());

        // a file link of the portal downloads with the session's cookie
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        String pdf = "https://moutamadris.men.gov.ma/moutamadris/TuteurEleves/GetNotesEleve?format=pdf";
        shadowOf(webView).getDownloadListener().onDownloadStart(pdf, "UA", "attachment; filename=\"notes.pdf\"", "application/pdf", 10);
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        assertTrue(shadowOf(request).getRequestHeaders().stream().anyMatch(h -> h.second.contains(".ASPXAUTH=")));

        // logout from the account sheet: auto-login off, the portal's session is gone
        tapInSheet(R.id.userImg, R.id.profile_info_logout);
        browser.settle(() -> browser.url.endsWith("/Account/LogOff"));
        assertFalse(prefs.isAutoLoginEnabled());
        assertTrue(browser.page.text().contains("Vous êtes déconnecté."));
    }
}
