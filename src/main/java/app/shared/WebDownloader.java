/*
 * Configures a WebView and routes the files it asks to download to the device's Downloads folder
 * by one of three paths. Data URLs are base64-decoded and written straight to storage: through
 * MediaStore on Android Q and later, or as a plain file before that. Blob URLs are handed to a
 * script built by JavascriptBridge. Any other URL is enqueued with the system DownloadManager,
 * carrying the page's cookies and user agent. Each enqueue registers a completion receiver on the
 * activity, and isDownloading records that registration so that the receiver itself or destroy()
 * removes it exactly once; destroy() must be the last call, since it nulls the WebView.
 */
package app.shared;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.webkit.WebSettingsCompat;

import com.pririnex.educational.career.R;
import com.pririnex.educational.career.functions.customs.CustomWebView;

import app.dialog.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import androidx.webkit.WebViewFeature;

import app.web.JavascriptBridge;

public class WebDownloader {
    private final Activity activity;
    private final DialogHelper dialogHelper;
    private CustomWebView webView;
    /**
     * Holds the id returned by the most recent enqueue; completion broadcasts carrying any other
     * id are ignored.
     */
    private long downloadId;
    /**
     * True from receiver registration until the receiver is unregistered, either on completion or
     * in unregisterDownloadReceiver().
     */
    private boolean isDownloading = false;

    public WebDownloader(Activity activity, CustomWebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.dialogHelper = new DialogHelper(activity);
        initialize();
    }

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //check if notification is for this download
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (downloadId == referenceId) {
                onDownloadComplete(context);
            }
        }
    };

    private DownloadManager.Request buildRequest(String url, String userAgent, String mimeType, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setMimeType(mimeType);

        // Sends the WebView's cookies for this URL so that downloads needing the page's session
        // still succeed; when there are none, no cookie header is added.
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            request.addRequestHeader("cookie", cookies);
        }

        request.addRequestHeader("User-Agent", userAgent);
        request.allowScanningByMediaScanner();
        request.setDescription(activity.getString(R.string.msg_download_started_notification));
        request.setTitle(fileName);
        // Keeps the system notification visible after the download finishes, not just while it
        // runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        return request;
    }

    private void applyDarkMode(WebSettings webSettings) {
        if (AppUtils.isDarkTheme()) {
            // Darkening is turned on only when the app theme is dark, the device runs Q or later,
            // and the installed WebView supports the feature; otherwise the settings are left
            // untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSettings, true);
            }
        }
    }

    private String guessFileName(String contentDisposition, String mimeType) {
        // The server's base name is always discarded and only its extension is kept, so the header
        // attachment; filename="report.pdf" gives MassarFile_ followed by the current seconds and
        // .pdf.
        String fileNamePrefix = "MassarFile_" + System.currentTimeMillis() / 1000L;
        for (String contentSection : contentDisposition.split(";")) {
            contentSection = contentSection.trim();
            if (contentSection.startsWith("filename")) {
                // Quotes are stripped and only the text after the first '=' is used. A filename
                // without a dot, or an empty one, falls through to the mime type lookup.
                String filename = contentSection.substring(contentSection.indexOf('=') + 1).trim().replaceAll("\"", "");
                int dot = filename.lastIndexOf('.');
                if (dot != -1) return fileNamePrefix + filename.substring(dot);
            }
        }
        // No extension in the header, fall back to the mime type
        String fileExtension = "";
        if (mimeType != null) {
            // For example, image/png maps to .png; a null or unknown mime type leaves the name
            // with no extension at all.
            String mimeTypeExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (mimeTypeExtension != null) fileExtension = "." + mimeTypeExtension;
        }
        return fileNamePrefix + fileExtension;
    }

    private void onDownloadComplete(Context context) {
        // With a null context, nothing is shown or unregistered and isDownloading stays true, so
        // destroy() still removes the receiver.
        if (context != null) {
            dialogHelper.showMessage(context.getString(R.string.msg_download_completed));
            context.unregisterReceiver(downloadReceiver);
            // Reset so that destroy() does not remove the receiver a second time.
            isDownloading = false;
        }
    }

    /**
     * Only a NullPointerException raised while getting the download service or enqueueing reaches
     * this path.
     */
    private void onDownloadFailed(NullPointerException e) {
        dialogHelper.showMessage(activity.getString(R.string.msg_download_failed));
        e.printStackTrace();
    }

    private void startDownload(String url, String userAgent, String mimeType, String fileName) {
        DownloadManager.Request request = buildRequest(url, userAgent, mimeType, fileName);
        DownloadManager downloader;
        // The started message is shown before the service lookup, so on failure the failure
        // message follows it.
        dialogHelper.showMessage(activity.getString(R.string.msg_download_started));
        try {
            downloader = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            enqueueDownload(request, downloader, fileName);
        } catch (NullPointerException e) {
            onDownloadFailed(e);
        }
    }

    private void enqueueDownload(DownloadManager.Request request, DownloadManager downloader, String filename) {
        if (downloader != null) {
            // Registered on the activity (not a local broadcast manager): the completion broadcast
            // comes from the system download service, and the receiver is removed from the activity.
            ContextCompat.registerReceiver(activity, downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
            isDownloading = true;
            // Saves to the public Downloads folder under a subfolder named after the app, for
            // example Download/<app name>/MassarFile_<seconds>.pdf.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, activity.getResources().getString(R.string.app_name) + '/' + filename);
            downloadId = downloader.enqueue(request);
        } else {
            dialogHelper.showMessage(activity.getString(R.string.msg_download_failed));
        }
    }

    private void initialize() {
        // Settings and the JavaScript interface are applied before the download listener is
        // attached.
        configureWebView();

        setupDownloadListener();
    }

    private void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        new StringBuilder().append("Listening to download from: ").append(url);

        // Data URLs are saved without the media permission check that downloadFile applies to
        // other URLs.
        if (url.startsWith("data:")) {
            String filename = guessFileName(contentDisposition, mimetype);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveBase64ToMediaStore(url, filename, mimetype);
            } else {
                saveBase64Legacy(url, filename);
            }
            return;
        }

        downloadFile(url, userAgent, contentDisposition, mimetype);
    }

    private void downloadFile(String url, String userAgent, String contentDisposition, String mimetype) {
        new StringBuilder().append("Download from: ").append(url);

        // Without permission, the request is dropped after the dialog is shown, so the user must
        // start the download again once permission is granted.
        if (!UiUtils.hasMediaPermission(activity)) {
            dialogHelper.showPermissionDialog("storage");
            return;
        }

        // A blob URL only resolves inside the page that created it, so DownloadManager cannot
        // fetch it; a script built by JavascriptBridge is loaded into the WebView instead.
        if (url.startsWith("blob")) {
            new StringBuilder().append("Requesting blob file at: ").append(url);
            webView.loadUrl(JavascriptBridge.buildBlobDownloadScript(url));
            return;
        }

        startDownload(url, userAgent, mimetype, guessFileName(contentDisposition, mimetype));
    }

    private void saveBase64Legacy(String base64Data, String filename) {
        try {
            // Everything up to and including the first comma (the media type and ;base64 marker)
            // is dropped; if there is no comma, indexOf returns -1 and the whole string is
            // decoded.
            byte[] fileBytes = Base64.decode(base64Data.substring(base64Data.indexOf(",") + 1), Base64.DEFAULT);
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // An existing file with the same name is overwritten, which can only happen for two
            // saves within the same second and with the same extension.
            File file = new File(path, filename);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(fileBytes);
            }
            new StringBuilder().append("File saved successfully: ").append(filename);
        } catch (IOException e) {
            new StringBuilder().append("Error saving file from base64: ").append(e.getMessage());
            dialogHelper.showMessage(activity.getString(R.string.msg_download_failed));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void saveBase64ToMediaStore(String base64Data, String filename, String mimeType) {
        try {
            byte[] fileBytes = Base64.decode(base64Data.substring(base64Data.indexOf(",") + 1), Base64.DEFAULT);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // While IS_PENDING is 1, the entry is hidden from other apps; it is reset to 0 only
            // after every byte has been written.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + activity.getResources().getString(R.string.app_name));
            // Inserted into the Downloads collection of the primary external volume, under
            // Download/<app name>.
            Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            Uri uri = activity.getContentResolver().insert(collection, values);
            // If the insert returns null or no stream opens, nothing is written and no message is
            // shown.
            if (uri != null) {
                OutputStream outputStream = activity.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    try {
                        outputStream.write(fileBytes);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    values.clear();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    activity.getContentResolver().update(uri, values, null, null);
                }
            }
            new StringBuilder().append("File saved successfully: ").append(filename);
        } catch (IOException e) {
            new StringBuilder().append("Error saving file from base64: ").append(e.getMessage());
            dialogHelper.showMessage(activity.getString(R.string.msg_download_failed));
        }
    }

    private void configureWebView() {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Exposes the JavascriptBridge to page scripts as the global object named Android.
        this.webView.addJavascriptInterface(new JavascriptBridge(this.activity), "Android");
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        applyDarkMode(webSettings);
    }

    /**
     * Unregisters the receiver before tearing down the WebView; afterwards webView is null, so any
     * other method that uses it throws.
     */
    public void destroy() {
        unregisterDownloadReceiver();
        webView.clearHistory();
        webView.clearCache(true);
        // Loading a blank page stops the current page's scripts and network activity before the
        // view is paused and destroyed.
        webView.loadUrl("about:blank");
        webView.onPause();
        webView.removeAllViews();
        webView.destroyDrawingCache();
        webView.pauseTimers();
        webView.destroy();
        webView = null;
    }

    public String getCookies(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public void setupDownloadListener() {
        // Replaces any listener set earlier; it is public so it can be attached again to the same
        // WebView.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadRequested(url, userAgent, contentDisposition, mimetype, contentLength));
    }

    public void unregisterDownloadReceiver() {
        // Does nothing when no registration is outstanding, so repeated calls avoid the
        // IllegalArgumentException that unregisterReceiver throws for an unknown receiver.
        if (isDownloading) {
            activity.unregisterReceiver(downloadReceiver);
            isDownloading = false;
        }
    }
}
