package app.web;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;

import com.pririnex.educational.career.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The "Android" object of the app's WebViews (WebDownloader). A blob: URL lives only inside the
 * page, so buildBlobDownloadScript makes a javascript: URL that fetches the blob in the page,
 * reads it as a data URL and hands it to saveDataUrl, which decodes and stores the file the way
 * WebDownloader stores a data: download: "MassarFile_<seconds>.<extension>" in Downloads/<app
 * name> through MediaStore from API 29, or directly in the public Downloads directory below.
 */
public class JavascriptBridge {

    private final Activity activity;

    public JavascriptBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * A javascript: URL that XHR-fetches blobUrl as a blob, reads it with
     * FileReader.readAsDataURL and passes the result to Android.saveDataUrl.
     */
    public static String buildBlobDownloadScript(String blobUrl) {
        // Backslashes are escaped before quotes, so the URL cannot close the '...' string literal
        // in xhr.open. Reversing the order would double the backslash added in front of each
        // quote.
        String url = blobUrl.replace("\\", "\\\\").replace("'", "\\'");
        return "javascript:(function(){"
                + "var xhr=new XMLHttpRequest();"
                + "xhr.open('GET','" + url + "',true);"
                + "xhr.responseType='blob';"
                + "xhr.onload=function(){"
                + "if(this.status==200){"
                + "var reader=new FileReader();"
                + "reader.onloadend=function(){Android.saveDataUrl(reader.result);};"
                + "reader.readAsDataURL(this.response);"
                + "}};"
                + "xhr.send();"
                + "})()";
    }

    /**
     * Called from the page with "data:<mime>;base64,<payload>". Runs on the WebView's JavaBridge
     * thread.
     */
    @JavascriptInterface
    public void saveDataUrl(String dataUrl) {
        // The header is everything before the first comma. A dataUrl with no comma gives -1 here,
        // and substring then throws.
        int comma = dataUrl.indexOf(',');
        String header = dataUrl.substring(0, comma);
        // Example: "data:application/pdf;base64" gives "application/pdf". Parameters after the
        // first semicolon are dropped.
        String mimeType = header.substring("data:".length()).split(";")[0];
        byte[] bytes = Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT);

        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // Seconds, so two saves within one second get the same name. Example: 1234567890123 ms and
        // application/pdf give MassarFile_1234567890.pdf. A MIME type with no known extension
        // gives a name with no extension.
        String filename = "MassarFile_" + System.currentTimeMillis() / 1000L + (extension != null ? "." + extension : "");

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                // While IS_PENDING is 1, other apps cannot see the entry. It is set back to 0 only
                // after the bytes are written and the stream is closed.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + activity.getResources().getString(R.string.app_name));
                Uri uri = activity.getContentResolver().insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
                if (uri != null) {
                    OutputStream outputStream = activity.getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        outputStream.write(bytes);
                        outputStream.close();
                        // Cleared so the update sends only IS_PENDING and not the other columns
                        // again.
                        values.clear();
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        activity.getContentResolver().update(uri, values, null, null);
                    }
                }
            } else {
                // Below API 29 the file goes straight into public Downloads, without the app-name
                // subfolder that the MediaStore branch uses.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.close();
            }
        } catch (IOException e) {
            // Only I/O errors are caught here. The page gets no result either way.
            Log.e("JavascriptBridge", "Error saving file from blob: " + e.getMessage());
        }
    }
}
