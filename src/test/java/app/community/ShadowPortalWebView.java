package app.community;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's WebViews (the portal's CustomWebView) under Robolectric, keeping what a WebView keeps
 * and ShadowWebView does not: every URL and script the app hands it in order (ShadowWebView keeps
 * only the last), a current URL and history made of the pages shown, not of javascript: URLs, and
 * whether the process's timers are paused. PortalBrowser plays the pages.
 */
@Implements(WebView.class)
public class ShadowPortalWebView extends ShadowWebView {
    /**
     * Both lists are append-only. PortalBrowser reads them by position, using order.
     */
    final List<String> loads = new ArrayList<>();
    final List<Object[]> evaluations = new ArrayList<>();
    /** Both kinds in the order the app made them: 'L' a load, 'E' an evaluation. */
    final StringBuilder order = new StringBuilder();
    final List<String> history = new ArrayList<>();
    /**
     * -1 means nothing committed yet, so getUrl returns null.
     */
    int index = -1;
    int backs;
    /** pauseTimers and resumeTimers act on every WebView of the process. */
    static boolean timersPaused;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loads.add(url);
        order.append('L');
        super.loadUrl(url);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        evaluations.add(new Object[] {script, callback});
        order.append('E');
        super.evaluateJavascript(script, callback);
    }

    @Implementation
    @Override
    protected String getUrl() {
        // Only committed pages count, so javascript: loads never change the URL.
        return index < 0 ? null : history.get(index);
    }

    @Implementation
    @Override
    protected boolean canGoBack() {
        return index > 0;
    }

    @Implementation
    @Override
    protected void goBack() {
        // Only the index moves. backs tells PortalBrowser to fetch the new current entry.
        if (index > 0) {
            index--;
            backs++;
        }
    }

    @Implementation
    protected void pauseTimers() {
        // The flag is static: any WebView sets it for all of them.
        timersPaused = true;
    }

    @Implementation
    protected void resumeTimers() {
        timersPaused = false;
    }

    /** A page was committed: it becomes the current entry, dropping the forward entries (a load of the current URL replaces it). */
    void commit(String url) {
        // The same URL as the current entry adds nothing, as on a reload.
        if (index >= 0 && history.get(index).equals(url)) return;
        // With [A, B, C] at index 0, committing D gives [A, D] at index 1.
        history.subList(index + 1, history.size()).clear();
        history.add(url);
        index++;
    }
}
