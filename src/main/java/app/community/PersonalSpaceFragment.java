/*
 * Hosts the school portal inside a WebView on one page of the dashboard pager, and drives the
 * connection, sign-in and page handling around it. startConnection first probes the dashboard URL
 * through ApiRequest. pingCallback then loads either the pending URL or the login page, or it
 * shows an offline or down placeholder and retries. As each page finishes, the WebViewClient maps
 * the URL suffix to a Space in the shared NavigationViewModel and may fill the login form. It then
 * calls inspectPageHtml, whose HTML result handlePageContent scans for error, child-selection,
 * language and wrong-password markers. pendingUrl, serviceStatus and webErrorStatus are shared by
 * these callbacks, and the static flags are shared by every instance.
 */
package app.community;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;
import com.pririnex.educational.career.fragments.AccountLoginFragment;
import com.pririnex.educational.career.functions.customs.CustomWebView;

import app.shared.Analytics;
import app.shared.AppUtils;
import app.shared.UiUtils;
import app.shared.WebDownloader;

import app.dialog.DialogHelper;

import app.portal.PortalClient;

import app.chat.NavigationViewModel;
import app.chat.NavigationViewModel.PortalUrl;
import app.chat.NavigationViewModel.Space;
import app.chat.UiStateViewModel;

import app.binding.PersonalSpaceBinding;

import app.util.AppPreferences;

import app.net.ApiRequest;

import app.anim.AnimUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Must be hosted by a DashboardActivity whose layout holds the pager, toolbar card, menu button
 * and user image, because bindViews looks these up in the activity and casts the host.
 */
public class PersonalSpaceFragment extends Fragment {

    private Activity activity;
    /**
     * Built in bindViews. onResponse ignores the response text and state, so any reply at all
     * counts as the service answering and leads to a page load.
     */
    private ApiRequest.ResponseCallback pingCallback;
    private ApiRequest pingRequest;
    private DialogHelper dialogHelper;

    private NavigationViewModel navigationViewModel;
    private UiStateViewModel uiStateViewModel;

    private PersonalSpaceBinding binding;
    /**
     * Left package-private so StatusDialogListener can move the shared pager.
     */
    ViewPager2 viewPager;
    private MaterialCardView toolbarCard;
    private ImageView toolbarMenuButton;
    private ImageView userImage;

    private AppPreferences sessionManager;

    private WebDownloader webDownloader;
    private PortalClient portalClient;

    /**
     * Static, so it reflects the last setToolbarVisible call made by any instance.
     */
    public static boolean toolbarShown = true;
    /**
     * The text "null" is the sentinel for nothing to resume. It is set to each started and
     * finished URL, and handlePageContent resets it on service errors so the next probe loads the
     * login page.
     */
    private String pendingUrl = "null";
    /**
     * Holds "", "offline", "maintenance" or "down". retryConnection acts only on "offline", and
     * showServiceStatusDialog acts only on "maintenance" and "down".
     */
    private String serviceStatus = "";
    /**
     * The last WebView error description, or "null" once a page starts. pingCallback reads it to
     * fall back to the login page after a connection timeout.
     */
    private String webErrorStatus = "";
    /**
     * Static and set once the connected notification appears. The maintenance and down states
     * clear it, so the notification can show again after a reconnect.
     */
    public static boolean connectedDialogShown;
    /**
     * Cleared by onPageError, so a failed load keeps the placeholder visible even when progress
     * passes 80.
     */
    private boolean pageStarted = false;
    public static boolean loggedIn;
    /**
     * Set before each language switch and never cleared here, so the switch happens at most once
     * while the class stays loaded.
     */
    public static boolean languageRedirected;

    /**
     * bindViews must run first: setupTheme and setupWebView read the preferences, activity and
     * callback it sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PersonalSpaceBinding.inflate(inflater, container, false);
        bindViews();
        setupTheme();
        setupWebView();
        return binding.getRoot();
    }

    /**
     * The nulled fields let callbacks that arrive later detect the teardown through their activity
     * checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView(binding.webview);
        webDownloader = null;
        portalClient = null;
        activity = null;
    }

    /**
     * Starts the spinner, installs both clients, starts a quiet probe and then creates the
     * downloader for this WebView.
     */
    public void setupWebView() {
        // destroyWebView paused the timers of every WebView in the process; the new one needs them.
        binding.webview.resumeTimers();
        binding.swipeRefreshLayout.setRefreshing(true);
        setupChromeClient();
        // The connection starts before the WebViewClient is installed, but the first page load
        // only happens from the async ApiRequest callback, so the client is in place by then.
        startConnection(true, true);
        setupWebViewClient();
        // Needs the activity already captured by bindViews.
        webDownloader = new WebDownloader(activity, binding.webview);
        // With auto-login, the portal's own form is filled by script, so the app's login fragment
        // and toolbar are hidden.
        if (sessionManager.isAutoLoginEnabled()) setToolbarVisible(false);
    }

    public void setupTheme() {
        int primaryColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary);
        int primaryColor2 = ContextCompat.getColor(requireContext(), R.color.colorPrimary2);
        binding.swipeRefreshLayout.setColorSchemeColors(primaryColor, primaryColor2);
        // Teacher accounts get no toolbar placeholder; any other user type keeps it visible.
        binding.toolbarPlaceholder.setVisibility(sessionManager.getUserType().equals("teacher") ? View.GONE : View.VISIBLE);
    }

    /**
     * Any exception thrown while installing the client is swallowed, leaving the WebView's default
     * chrome client.
     */
    public void setupChromeClient() {
        try {
            binding.webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    AnimUtils.updateProgress(binding.webviewProgressBar, binding.webviewProgressBarHolder, progress);
                    // Below 80 the spinner is forced on. Above 80 it stops, and the placeholder
                    // hides only if a page started without error. Exactly 80 changes nothing; for
                    // example, progress 95 after onPageStarted hides the placeholder.
                    if (progress < 80) {
                        binding.swipeRefreshLayout.setRefreshing(true);
                    } else if (progress > 80) {
                        if (pageStarted) binding.webviewPlaceholder.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Must run before setupTheme and setupWebView, which read sessionManager, activity and
     * pingCallback set here.
     */
    private void bindViews() {
        activity = requireActivity();
        // These views belong to the activity layout, not this fragment's binding, so they are
        // shared with the other pager pages.
        viewPager = activity.findViewById(R.id.viewpager);
        toolbarCard = activity.findViewById(R.id.toolbarCard);
        toolbarMenuButton = activity.findViewById(R.id.toolbarMenu);
        userImage = activity.findViewById(R.id.userImg);
        // Activity-scoped, so these ViewModels are the same instances that other fragments of the
        // dashboard see.
        navigationViewModel = new ViewModelProvider(requireActivity()).get(NavigationViewModel.class);
        uiStateViewModel = new ViewModelProvider(requireActivity()).get(UiStateViewModel.class);
        pingRequest = new ApiRequest();
        portalClient = new PortalClient();
        // The WebView reports whether the user is interacting, and that state is forwarded as the
        // shared pager swipe setting.
        binding.webview.setUserInputStateListener(this::setPagerSwipeEnabled);
        // The cast in getDashboardActivity throws if the fragment is hosted by another activity.
        dialogHelper = getDashboardActivity().dialogHelper;
        sessionManager = getDashboardActivity().appPreferences;
        // Pulling to refresh reloads the current URL, and tapping the placeholder retries only
        // while offline.
        binding.swipeRefreshLayout.setOnRefreshListener(this::reloadWebView);
        binding.desktopMode.setOnClickListener(this::fitPageToWidth);
        binding.webviewPlaceholder.setOnClickListener(this::retryConnection);
        binding.webviewPlaceholder.setOnTouchListener(this::enableInputOnTouch);
        binding.webviewPlaceholderMainText.setOnClickListener(this::showServiceStatusDialog);
        // Checks that the service answers before loading it in the WebView
        pingCallback = new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(String site, String text, int state, HashMap<String, Object> responseHeaders) {
                // A missing pending URL or a timed-out last load sends the user to the login page.
                // Otherwise the interrupted page is resumed; for example, after forgotPassword the
                // probe reloads the forgot-password URL.
                if (pendingUrl.equals("null") || webErrorStatus.equals("net::ERR_CONNECTION_TIMED_OUT")) {
                    binding.webview.loadUrl(PortalUrl.SET_LOGIN.url);
                } else {
                    binding.webview.loadUrl(pendingUrl);
                }
            }
            @Override
            public void onFailure(String site, String errorText) {
                // The request answers asynchronously, so the fragment may already be detached.
                if (getActivity() == null) return;
                // With a network, a failed probe means the service is down, and it is retried
                // every 500 ms until it answers or the fragment detaches. Without a network, the
                // offline state waits for a tap on the placeholder.
                if (AppUtils.isNetworkAvailable()) {
                    showServiceState("down");
                    AppUtils.postDelayed(500, this::reconnect);
                } else {
                    showServiceState("offline");
                }
            }
            private void reconnect() {
                if (getActivity() == null) return;
                startConnection(true, true);
            }
        };
    }

    /**
     * The forgot-password page always counts as able to go back, because goBackInPage returns from
     * it to the login page instead of using history.
     */
    public boolean canGoBackInPage() {
        if (navigationViewModel.getSpace() == Space.FORGOT_PASSWORD) {
            return true;
        } else {
            return binding.webview.canGoBack();
        }
    }

    public void goBackInPage() {
        if (navigationViewModel.getSpace() == Space.FORGOT_PASSWORD) {
            navigationViewModel.setSpace(Space.LOGIN);
            binding.webview.loadUrl(PortalUrl.SET_LOGIN.url);
        } else {
            binding.webview.goBack();
        }
    }

    /*
     * Helpers and workers
     */

    public void fillLoginForm() {
        // Without auto-login, the app's own login fragment is shown and the form is left
        // untouched.
        if (!sessionManager.isAutoLoginEnabled()) {
            setToolbarVisible(true);
            return;
        }

        // Reaching the login page means the session ended.
        loggedIn = false;
        // Fills only once the page has mostly loaded and is on the portal host, so the stored
        // credentials are never written into another site.
        if (binding.webviewProgressBar.getProgress() < 80) return;
        if (!isPortalPage(binding.webview.getUrl())) return;

        // JSONObject.quote escapes quotes and backslashes so the stored value stays a JS string
        // literal and cannot break out of the script; % is escaped as the javascript: URL is
        // percent-decoded before it runs.
        binding.webview.loadUrl("javascript:(function() { document.getElementById('UserName').value = " + JSONObject.quote(sessionManager.getMassarUsername()).replace("%", "%25") + "; ;})()");
        binding.webview.loadUrl("javascript:(function() { document.getElementById('Password').value = " + JSONObject.quote(sessionManager.getMassarPassword()).replace("%", "%25") + "; ;})()");

        if (activity == null) return;
        // Submits 1400 ms after filling, giving the page time to apply both values. The activity
        // check stops this from being scheduled after teardown.
        new Handler(Looper.getMainLooper()).postDelayed(this::submitLoginForm, 1400);
    }

    private void submitLoginForm() {
        // A wrong-password page read meanwhile turned auto-login off: the same wrong password is not submitted again.
        if (!sessionManager.isAutoLoginEnabled()) return;
        binding.webview.loadUrl("javascript:(function() { var z = document.getElementById('btnSubmit').click(); })()");
    }

    /**
     * Compares only hosts, ignoring case. A URL without a host, or on any host other than the
     * login URL's host, gives false.
     */
    private boolean isPortalPage(String url) {
        if (url == null) return false;
        String host = Uri.parse(url).getHost();
        String portalHost = Uri.parse(PortalUrl.SET_LOGIN.url).getHost();
        return host != null && host.equalsIgnoreCase(portalHost);
    }

    /**
     * Detaches the WebView from the refresh layout, wipes history and cache, and blanks it before
     * pausing and finally destroying it.
     */
    public void destroyWebView(CustomWebView webView) {
        binding.swipeRefreshLayout.removeAllViews();
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.onPause();
        webView.removeAllViews();
        webView.destroyDrawingCache();
        webView.pauseTimers();
        webView.destroy();
    }

    public void loadPage(PortalUrl portalUrl) {
        binding.webview.loadUrl(portalUrl.url);
    }

    /**
     * For teachers, the page's forgot-password link is clicked by script first. The URL is then
     * loaded anyway and kept as pending, so a reconnect returns here.
     */
    public void forgotPassword() {
        setToolbarVisible(false);
        final String forgotPassword = PortalUrl.SET_FORGOT_PASSWORD.url;

        if (sessionManager.getUserType().equals("teacher")) {
            binding.webview.loadUrl("javascript:(function() { var z = document.getElementsByClassName('mdp-oublie')[0].click(); })()");
        }

        pendingUrl = forgotPassword;
        binding.webview.loadUrl(forgotPassword);
    }

    /**
     * The count comes from AppUtils.randomInt with the bounds shown. The label is shown only when
     * a network is available and the status is not "offline".
     */
    public void updateOnlineUsers() {
        final int count = AppUtils.randomInt(1000000, 1200000);
        if (getActivity() == null) return;

        if (AppUtils.isNetworkAvailable()) {
            if (serviceStatus.equals("offline")) {
                binding.onlineUsers.setVisibility(View.GONE);
            } else {
                binding.onlineUsers.setVisibility(View.VISIBLE);
                binding.onlineUsers.setText(
                        activity.getString(R.string.personal_space_online_users, count));
            }
        } else {
            binding.onlineUsers.setVisibility(View.GONE);
        }
    }

    public String getCurrentUrl() {
        return binding.webview.getUrl();
    }

    public void reloadAndHideToolbar() {
        reloadPage();
        setToolbarVisible(false);
    }

    /**
     * Rewrites the page viewport to a 1024 px layout scaled to fit; for example, a 412 px wide
     * document gives an initial scale of about 0.40. The desktop-mode button then slides out.
     */
    private void fitPageToWidth(View v) {
        binding.webview.evaluateJavascript("document.querySelector('meta[name=\"viewport\"]').setAttribute('content', 'width=1024px, initial-scale=' + (document.documentElement.clientWidth / 1024));", null);
        binding.desktopMode.animate().translationY(300);
    }

    public void reloadPage() {
        binding.swipeRefreshLayout.setRefreshing(true);
        binding.webview.reload();
    }

    /**
     * Anchored on the user image. Dismissing it records that the menu tips were shown.
     */
    private void showMenuTwoTip() {
        String msg1 = getString(R.string.personal_space_tip_menu_2_title);
        String msg2 = getString(R.string.personal_space_tip_menu_2_msg);
        dialogHelper.showTip(userImage, msg1, msg2, activity, this::markMenuTipShown);
    }

    private DashboardActivity getDashboardActivity() {
        return (DashboardActivity) requireActivity();
    }

    private void markMenuTipShown() {
        sessionManager.setPsAccountMenuTipShown(true);
    }

    /**
     * The connected notification shows once per connectedDialogShown cycle, only when the pager is
     * not on item 1 and status notifications are enabled. The menu tips show only on item 1, until
     * they are recorded as seen.
     */
    private void onLoggedIn() {
        loggedIn = true;
        Analytics.logEvent(Analytics.AnalyticsEvent.PERSONAL_SPACE_LOGGED_IN);
        if (!connectedDialogShown && viewPager.getCurrentItem() != 1 && sessionManager.isMassarStatusNotifications()) {
            connectedDialogShown = true;
            String msg1 = getString(R.string.personal_space_connected_title);
            String msg2 = getString(R.string.personal_space_connected_desc);
            dialogHelper.showNotification(msg1, msg2, "https://media.example/educational/ico_success.png");
        }
        if (!sessionManager.isPsAccountMenuTipShown() && viewPager.getCurrentItem() == 1) {
            String msg1 = getString(R.string.personal_space_tip_menu_1_title);
            String msg2 = getString(R.string.personal_space_tip_menu_1_msg);
            // The first tip chains to the second when dismissed; markMenuTipShown then records that
            // both were seen.
            dialogHelper.showTip(toolbarMenuButton, msg1, msg2, activity, this::showMenuTwoTip);
        }
    }

    /**
     * Cookies are saved before the script runs. The page HTML arrives later on the
     * evaluateJavascript callback, as a JSON-encoded string value.
     */
    public void inspectPageHtml(final String url) {
        final String cookies = webDownloader.getCookies(url);
        sessionManager.setMassarCookies(cookies);
        binding.webview.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", html -> handlePageContent(cookies, html));
    }

    /**
     * Each state first shows the placeholder and stops the spinner. A state string that matches no
     * case gets only these common steps.
     */
    private void showServiceState(String state) {
        if (activity == null || binding == null) return;

        binding.webviewPlaceholderSecondaryText.setVisibility(View.VISIBLE);
        binding.onlineUsers.setVisibility(View.VISIBLE);
        binding.webviewPlaceholder.setVisibility(View.VISIBLE);
        binding.swipeRefreshLayout.setRefreshing(false);

        switch (state) {
            case "offline":
                // Offline hides the online-user count, and it is the only state with a
                // touch-to-reconnect hint.
                binding.webviewPlaceholder.setVisibility(View.VISIBLE);
                binding.onlineUsers.setVisibility(View.GONE);
                serviceStatus = "offline";
                binding.webviewPlaceholderMainText.setText(activity.getString(R.string.msg_no_internet));
                binding.webviewPlaceholderSecondaryText.setText(activity.getString(R.string.msg_touch_reconnect));
                AnimUtils.setAnimation(binding.webviewPlaceholderAnimation, R.raw.nonet);
                break;

            case "maintenance":
                // service under maintenance
                connectedDialogShown = false;
                serviceStatus = "maintenance";
                binding.webviewPlaceholderMainText.setText(activity.getString(R.string.personal_space_under_maintenance));
                AnimUtils.setAnimation(binding.webviewPlaceholderAnimation, R.raw.down);
                break;

            case "down":
                // service down
                connectedDialogShown = false;
                // The down state hides the secondary text because its main text already says a
                // reconnect is under way.
                binding.webviewPlaceholderSecondaryText.setVisibility(View.GONE);
                serviceStatus = "down";
                showHighTrafficMessage();
                AnimUtils.setAnimation(binding.webviewPlaceholderAnimation, R.raw.down);
                break;
        }
    }

    private void showHighTrafficMessage() {
        // Masking with 0x00ffffff drops the alpha byte, so an opaque 0xFF212121 becomes "#212121"
        // for the font tag.
        int color = ContextCompat.getColor(activity, R.color.primaryTextColor);
        String colorStr = "#" + Integer.toHexString(color & 0x00ffffff);
        String learnMore = "<font color=#F44336>معرفة المزيد</font>";
        String downMessage = "<font color=" + colorStr + ">يبدو أن هناك ضغط كبير على موقع مسار، نحن نحاول إعادة الإتصال...</font> " + learnMore;
        // French locales get the French text, Arabic keeps the default, and any other locale gets
        // English.
        if (sessionManager.getLocaleCode().equals("fr")) {
            downMessage = "<font color=" + colorStr + ">Il semble y avoir une pression sur le service Massar, nous essayons de nous reconnecter ...</font> <font color=#F44336>Plus d'information</font>";
        } else if (!sessionManager.getLocaleCode().equals("ar")) {
            downMessage = "<font color=" + colorStr + ">It seems there is a lot of pressure on Massar service, we are trying to reconnect...</font> <font color=#F44336>More information</font>";
        }
        binding.webviewPlaceholderMainText.setText(Html.fromHtml(downMessage));
    }

    /**
     * quiet keeps the current placeholder text and animation. useApi probes through ApiRequest first
     * instead of loading the dashboard straight into the WebView.
     */
    private void startConnection(boolean quiet, boolean useApi) {
        // The spinner is turned on even when quiet, and it stays on until page progress or
        // showServiceState stops it.
        updateOnlineUsers();
        binding.swipeRefreshLayout.setRefreshing(true);
        if (!quiet) {
            binding.webviewPlaceholderMainText.setText(activity.getString(R.string.msg_loading));
            binding.webviewPlaceholderSecondaryText.setText(activity.getString(R.string.personal_space_connecting));
            AnimUtils.setAnimation(binding.webviewPlaceholderAnimation, R.raw.connecting);
        }
        pingService(useApi);
    }

    /**
     * Without the API, the dashboard loads straight into the WebView, and the outcome arrives only
     * through the WebViewClient callbacks.
     */
    private void pingService(boolean useApi) {
        String userType = sessionManager.getUserType();
        if (useApi) {
            pingRequest.execute("GET", getDashboardUrl(), userType, pingCallback);
        } else {
            binding.webview.loadUrl(getDashboardUrl());
        }
    }

    /*
     * URLs, pages and redirection
     */
    private String getDashboardUrl() {
        return PortalUrl.SET_DASHBOARD.url;
    }

    private boolean isArabic() {
        return sessionManager.getLocaleCode().equals("ar");
    }

    /**
     * Any locale other than Arabic, English included, is switched to the French portal page.
     */
    private String getLanguageUrl() {
        return (isArabic() ? PortalUrl.SET_LANG_AR : PortalUrl.SET_LANG_FR).url;
    }

    private AccountLoginFragment getLoginFragment() {
        // isAdded() guards the child fragment lookup; the result is null when the login fragment is
        // absent.
        if (isAdded() && getChildFragmentManager().findFragmentById(R.id.loginFragment) != null) return ((AccountLoginFragment) getChildFragmentManager().findFragmentById(R.id.loginFragment));
        return null;
    }

    /**
     * Does nothing when the WebView has no URL yet.
     */
    private void reloadWebView() {
        if (binding.webview.getUrl() != null) binding.webview.loadUrl(binding.webview.getUrl());
    }

    /**
     * Not quiet, so the placeholder switches to the loading text and animation while the probe
     * runs.
     */
    private void retryConnection(View view) {
        if (serviceStatus.equals("offline")) startConnection(false, true);
    }

    /**
     * Returns false so the placeholder's click listener still receives the tap.
     */
    private boolean enableInputOnTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) viewPager.setUserInputEnabled(true);
        return false;
    }

    /**
     * Only the maintenance and down states open a dialog; for other states, a tap on the main text
     * does nothing.
     */
    private void showServiceStatusDialog(View view) {
        switch (serviceStatus) {
            case "maintenance":
            case "down": {
                String title = activity.getString(R.string.personal_space_down_title);
                String msg = activity.getString(R.string.personal_space_down_description);
                String msgBtnP = activity.getString(R.string.btn_learn_more);
                String msgBtnS = activity.getString(R.string.btn_understood);
                dialogHelper.showActionDialog(new StatusDialogListener(this), title, msg, msgBtnP, msgBtnS, R.drawable.img_lookup, "#477783").setCancelable(false);
            }
        }
    }

    private void setPagerSwipeEnabled(boolean enabled) {
        uiStateViewModel.setSwipeEnabled(enabled);
    }

    /**
     * Checks run in order and the first match wins. The three service errors restart a quiet
     * probe, and two of them also clear pendingUrl so the probe lands on the login page.
     */
    private void handlePageContent(String cookies, String html) {
        if (html.contains("down for maintenance")) {
            showServiceState("maintenance");
            startConnection(true, true);
        } else if (html.contains("The service is unavailable")) {
            pendingUrl = "null";
            showServiceState("down");
            startConnection(true, true);
        } else if (html.contains("Server Error in")) {
            pendingUrl = "null";
            startConnection(true, true);
        } else if ((html.contains("المرجوا إختيار أحد الأبناء") || html.contains("Veuillez choisissez un élève")) && !pendingUrl.equals(PortalUrl.PARENT_USER_INFO.url) && !pendingUrl.equals(PortalUrl.PARENT_CHANGE_PASSWORD.url)) {
            dialogHelper.showToast(activity.getString(R.string.personal_space_choose_child));
            binding.webview.loadUrl(PortalUrl.PARENT_CHILDREN_LIST.url);
        } else {
            // Student info is fetched only when a greeting marker is present, cookies exist and
            // the session is marked as logged in.
            if ((html.contains("مرحبا") || html.contains("Bonjour")) && cookies != null && !cookies.isEmpty() && loggedIn) {
                portalClient.fetchStudentInfo(cookies);
            }
            // The language check runs only on the change-password, dashboard and children-selector
            // spaces. The return skips the wrong-password check until the switched page is
            // inspected.
            if (!languageRedirected && NavigationViewModel.isOneOf(navigationViewModel.getSpace(), Space.CHANGE_PASSWORD, Space.DASHBOARD, Space.CHILDREN_SELECTOR)) {
                if (html.contains("Français") && isArabic()) {
                    languageRedirected = true;
                    binding.webview.loadUrl(getLanguageUrl());
                    return;
                } else if (html.contains("العربية") && !isArabic()) {
                    languageRedirected = true;
                    binding.webview.loadUrl(getLanguageUrl());
                    return;
                }
            }
            if (navigationViewModel.getSpace() == Space.LOGIN) {
                // A wrong-password page turns auto-login off and records the reason. The app's
                // login fragment and toolbar are shown only if that fragment exists.
                if (html.contains("كلمة المرور غير صالحة") || html.contains("mot de passe incorrect")) {
                    if (sessionManager.isAutoLoginEnabled()) {
                        sessionManager.setAutoLoginEnabled(false);
                        sessionManager.setAutoLoginFailReason("incorrect_info");
                        if (getLoginFragment() != null) {
                            getLoginFragment().showLoginError();
                            setToolbarVisible(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * The error is recorded before the activity check, so pingCallback sees it even if no retry
     * follows.
     */
    public void onPageError(String errorText) {
        pageStarted = false;
        webErrorStatus = errorText;
        if (activity == null) return;
        switch (errorText) {
            // Timeouts, resets and generic failures show a service problem and start a quiet
            // probe.
            case "net::ERR_CONNECTION_TIMED_OUT":
            case "net::ERR_TIMED_OUT":
            case "net::ERR_CONNECTION_RESET":
            case "net::ERR_FAILED": {
                showServiceState(pendingUrl.contains("soutiensco") ? "unavailable" : "down");
                startConnection(true, true);
            }
            break;
            case "net::ERR_CONNECTION_ABORTED":
            // Disconnection shows the offline state and does not retry; a tap on the placeholder
            // restarts the connection.
            case "net::ERR_INTERNET_DISCONNECTED":
                showServiceState("offline");
                break;
            default:
                startConnection(true, true);
                break;
        }
        // The online-user label follows plain network availability, overriding what the state
        // switch set.
        if (AppUtils.isNetworkAvailable()) {
            binding.onlineUsers.setVisibility(View.VISIBLE);
        } else {
            binding.onlineUsers.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception thrown while installing the client is swallowed, like the chrome client.
     */
    public void setupWebViewClient() {
        try {
            binding.webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView v, String url, Bitmap icon) {
                    // Clearing the error to "null" means a later probe resumes this URL instead of
                    // falling back to login.
                    pageStarted = true;
                    webErrorStatus = "null";
                    updateOnlineUsers();
                    pendingUrl = url;
                    // The error pages are redirected before they finish. onPageFinished repeats
                    // the redirect and also records an error Space.
                    if (url.equals(PortalUrl.STUDENT_ERROR_PAGE.url)) {
                        binding.webview.loadUrl(PortalUrl.STUDENT_DASHBOARD.url);
                    } else if (url.equals(PortalUrl.PARENT_ERROR_PAGE.url)) {
                        binding.webview.loadUrl(PortalUrl.PARENT_DASHBOARD.url);
                    } else if (url.contains(PortalUrl.COURSES_PAGE.url)) {
                        viewPager.setCurrentItem(3);
                        startConnection(false, false);
                    }
                    // Blob URLs are handed to a Custom Tab opened from the activity.
                    if (url.startsWith("blob")) {
                        new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
                    }
                }

                @Override
                public void onPageCommitVisible(WebView v, String url) {
                    super.onPageCommitVisible(v, url);
                }

                @Override
                public void onPageFinished(WebView v, String url) {
                    if (!AppUtils.isNetworkAvailable()) dialogHelper.showNoInternet();
                    pendingUrl = url;

                    // The URL suffix picks the Space, and only the first matching branch runs.
                    // Logging off disables auto-login, so the login page that follows is not
                    // filled again.
                    if (url.endsWith("/Account/LogOff")) {
                        sessionManager.setAutoLoginEnabled(false);
                    } else if (url.endsWith("/Account")) {
                        navigationViewModel.setSpace(Space.LOGIN);
                        fillLoginForm();
                    } else if (url.endsWith("/ChangePassword")) {
                        navigationViewModel.setSpace(Space.CHANGE_PASSWORD);
                        onLoggedIn();
                    } else if (url.endsWith("/Dashboard")) {
                        loggedIn = true;
                        navigationViewModel.setSpace(Space.DASHBOARD);
                        onLoggedIn();
                    } else if (url.equals(PortalUrl.STUDENT_ERROR_PAGE.url)) {
                        navigationViewModel.setSpace(Space.ERROR_STUDENT);
                        binding.webview.loadUrl(PortalUrl.STUDENT_DASHBOARD.url);
                    } else if (url.equals(PortalUrl.PARENT_ERROR_PAGE.url)) {
                        navigationViewModel.setSpace(Space.ERROR_PARENT);
                        binding.webview.loadUrl(PortalUrl.PARENT_DASHBOARD.url);
                    } else if (url.endsWith("/MotPassOublieEleve") || url.endsWith("/MotPassOublie")) {
                        navigationViewModel.setSpace(Space.FORGOT_PASSWORD);
                    } else if (url.endsWith("/Parentchoixsection")) {
                        loggedIn = true;
                        navigationViewModel.setSpace(Space.CHILDREN_SELECTOR);
                    }

                    // Only the marks page zooms out and shows the desktop-mode button; every other
                    // page slides the button away.
                    if (url.endsWith("/GetNotesEleve")) {
                        navigationViewModel.setSpace(Space.MARKS);
                        binding.webview.zoomOut();
                        binding.desktopMode.animate().translationY(0);
                    } else {
                        binding.desktopMode.animate().translationY(300);
                    }

                    // Page chrome is hidden before the HTML is read, and both happen on every
                    // finished page.
                    hidePageChrome(url);
                    inspectPageHtml(url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Only the description string is used; for example,
                    // "net::ERR_INTERNET_DISCONNECTED" leads to the offline state.
                    onPageError(description);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded in this WebView, so it passes through onPageStarted and
                    // onPageFinished like any other page.
                    view.loadUrl(url);
                    return true;
                }
            });
        } catch (Exception e) {
            // ignored
        }
    }

    private void hidePageChrome(String url) {
        if (url == null) return;
        // The menu button appears only for a logged-in user while the pager is on item 1.
        if (loggedIn && viewPager.getCurrentItem() == 1) toolbarMenuButton.setVisibility(View.VISIBLE);

        // If the first element is missing, the script throws inside the page and the following
        // statement in that function does not run.
        binding.webview.evaluateJavascript("(function() { document.getElementsByClassName('wrapperNav')[0].style.display='none'; document.getElementsByClassName('collabBtn')[0].style.display='none'; })()", null);

        if (url.endsWith("/Account")) {
            binding.webview.evaluateJavascript("(function() { document.getElementsByClassName('ministryLogo')[0].style.display='none'; document.getElementsByClassName('massarLogo')[0].style.display='none'; document.getElementsByClassName('navLang')[0].style.display='none'; })()", null);
        }

        if (url.endsWith("/Parentchoixsection")) {
            binding.webview.evaluateJavascript("(function() { document.getElementsByClassName('logoutNav')[0].style.display='none'; })()", null);
        }
    }

    /**
     * Showing restores the app's login fragment and pager swiping, and slides the toolbar card
     * when on item 1. Hiding picks a fixed dark color in dark theme and leaves swiping unchanged.
     */
    private void setToolbarVisible(boolean visible) {
        if (visible) {
            binding.toolbarPlaceholder.setBackgroundColor(UiUtils.getColorCompat(R.color.backgroundColor, activity));
            toolbarShown = true;
            if (viewPager.getCurrentItem() == 1) toolbarCard.animate().translationY(-250);
            binding.loginFragment.setVisibility(View.VISIBLE);
            viewPager.setUserInputEnabled(true);
        } else {
            if (AppUtils.isDarkTheme()) {
                binding.toolbarPlaceholder.setBackgroundColor(Color.parseColor("#121212"));
            } else {
                binding.toolbarPlaceholder.setBackgroundColor(UiUtils.getColorCompat(R.color.tertiaryBackgroundColor, activity));
            }
            toolbarShown = false;
            if (viewPager.getCurrentItem() == 1) toolbarCard.animate().translationY(0);
            binding.loginFragment.setVisibility(View.GONE);
        }
    }
}
