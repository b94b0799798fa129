/*
 * Tests WebDownloader on a CustomWebView inside a bare activity by calling the view's download
 * listener directly. An https link goes through DownloadManager once a media permission is
 * granted, carrying the URL's cookie and the user agent, and the completion broadcast leads to a
 * toast. data: URLs, and blob: URLs passed through a script and JavascriptBridge, are written
 * through MediaStore into Download/EduCareer.
 */
package app.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import androidx.appcompat.app.AppCompatActivity;

import com.pririnex.educational.career.functions.customs.CustomWebView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.web.JavascriptBridge;

/** WebView downloads (J14, J17): links through DownloadManager, data: and blob: files into Downloads. */
@RunWith(RobolectricTestRunner.class)
public class WebDownloaderTest {
    /**
     * These are the file's bytes. DATA_URL wraps them in a base64 data: URL, so decoding it must
     * give back exactly PDF.
     */
    private static final byte[] PDF = "%PDF-1.4 bulletin".getBytes();
    private static final String DATA_URL = "data:application/pdf;base64," + Base64.getEncoder().encodeToString(PDF);

    /** MediaStore as far as the downloads use it: rows with their values (bytes: see setUp). */
    public static class Media extends ContentProvider {
        /**
         * Holds every inserted row in insert order. A row's index is the last path segment of the
         * URI that insert returns, which is how update and the streams registered in setUp find
         * it. The list is static, so setUp clears it before each test.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy, so later changes the caller makes to its ContentValues do not alter
            // the stored row.
            rows.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(rows.size() - 1));
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            // Merges the new values into the row whose index insert returned. Returns 1 without
            // checking that the row exists beyond the get.
            rows.get(Integer.parseInt(uri.getLastPathSegment())).putAll(values);
            return 1;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any provider call gets an empty Bundle, never null.
            return Bundle.EMPTY;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }
    }

    private AppCompatActivity activity;
    private CustomWebView webView;
    private WebDownloader downloader;
    private final List<ByteArrayOutputStream> written = new ArrayList<>();

    @Before
    public void setUp() {
        // Media.rows and the DownloadManager requests are static and would carry over from an
        // earlier test, so both are cleared here.
        Media.rows.clear();
        ShadowDownloadManager.reset();
        // Registers Media under the MediaStore authority, so inserts into the Downloads collection
        // land in Media.rows.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // the bytes written to row i of Downloads
        Uri downloads = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // Two streams are enough for the most files any test here writes (rows 0 and 1). The URI
        // for row i is the same one Media.insert returns for the i-th insert into Downloads.
        for (int i = 0; i < 2; i++) {
            written.add(new ByteArrayOutputStream());
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerOutputStream(Uri.withAppendedPath(downloads, String.valueOf(i)), written.get(i));
        }
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        webView = new CustomWebView(activity);
        // The downloader is built on the same webView; listener() reads the view's download
        // listener back through the shadow for each call.
        downloader = new WebDownloader(activity, webView);
    }

    private DownloadListener listener() {
        return shadowOf(webView).getDownloadListener();
    }

    /**
     * Checks row i's metadata and that the bytes streamed to row i equal PDF. IS_PENDING 0 means
     * the row was finished after writing, and the name is MassarFile_ plus digits whatever
     * filename the header gave.
     */
    private void assertSavedPdf(int row) {
        ContentValues saved = Media.rows.get(row);
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("MassarFile_\\d+\\.pdf"));
        assertEquals("application/pdf", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Download/EduCareer", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(Integer.valueOf(0), saved.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertArrayEquals(PDF, written.get(row).toByteArray());
    }

    @Test
    public void linkDownloadsThroughDownloadManagerAndReportsCompletionOnce() {
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(shadow.getJavascriptInterface("Android") instanceof JavascriptBridge);

        // no media permission: only the permission sheet
        String url = "https://moutamadris.men.gov.ma/moutamadris/TuteurEleves/GetNotesEleve?pdf=1";
        listener().onDownloadStart(url, "UA/1", "attachment; filename=\"notes.pdf\"", "application/pdf", 10);
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        ShadowDownloadManager shadowManager = shadowOf(manager);
        // Zero requests shows that the download waited for the permission instead of starting.
        assertEquals(0, shadowManager.getRequestCount());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The cookie is set for the download URL itself. The request must carry it under a header
        // named "cookie" whose value contains session=abc.
        CookieManager.getInstance().setCookie(url, "session=abc");
        listener().onDownloadStart(url, "UA/1", "attachment; filename=\"notes.pdf\"", "application/pdf", 10);
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowManager.getRequestCount());
        DownloadManager.Request request = shadowManager.getRequest(0); // ids count from 0 after reset()
        List<Pair<String, String>> headers = shadowOf(request).getRequestHeaders();
        assertTrue(headers.toString(), headers.stream().anyMatch(h -> h.first.equals("cookie") && h.second.contains("session=abc")));
        assertTrue(headers.stream().anyMatch(h -> h.first.equals("User-Agent") && h.second.equals("UA/1")));
        // The destination is under Download/EduCareer with a generated MassarFile_ name, not the
        // notes.pdf that the header suggested.
        assertTrue(shadowOf(request).getDestination().getPath().matches(".*/Download/EduCareer/MassarFile_\\d+\\.pdf"));

        // the system's completion broadcast reaches the receiver; destroy() after it must not throw
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Idling delivers the broadcast for id 0, which is request 0, to the downloader's
        // receiver; the toast shows that it was handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download completed", ShadowToast.getTextOfLatestToast());
        downloader.destroy();
    }

    @Test
    public void dataAndBlobFilesAreSavedToDownloads() throws Exception {
        // data: needs no permission and is decoded here
        listener().onDownloadStart(DATA_URL, "UA/1", "attachment; filename=\"bulletin.pdf\"", "application/pdf", PDF.length);
        // The data: file is written as row 0 even though no permission has been granted yet.
        assertSavedPdf(0);

        // blob: is read in the page and handed to the "Android" bridge as a data URL
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        String blob = "blob:https://moutamadris.men.gov.ma/6f1c2f0e-1b2a-4c3d-9e8f-001122334455";
        // The content disposition is empty here, yet assertSavedPdf(1) still expects a MassarFile_
        // name ending in .pdf.
        listener().onDownloadStart(blob, "UA/1", "", "application/pdf", PDF.length);
        String script = shadowOf(webView).getLastLoadedUrl();
        assertNotNull(script);
        assertTrue(script.startsWith("javascript:"));
        assertTrue(script.contains("'" + blob + "'"));
        assertTrue(script.contains("readAsDataURL") && script.contains("Android.saveDataUrl("));
        ((JavascriptBridge) shadowOf(webView).getJavascriptInterface("Android")).saveDataUrl(DATA_URL);
        assertSavedPdf(1);
    }

    @Test
    public void emptyFilenameInHeaderTakesTheMimeTypeExtension() {
        // The header names an empty file, so the extension comes from application/pdf and the name
        // still matches MassarFile_ plus digits and .pdf.
        listener().onDownloadStart(DATA_URL, "UA/1", "attachment; filename=", "application/pdf", PDF.length);
        assertSavedPdf(0);
    }
}
