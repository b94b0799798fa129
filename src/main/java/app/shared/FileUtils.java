/*
 * Static helpers for app file storage: writing bitmaps as JPEG files, copying content URIs into
 * the app's private files directory, deleting folder trees, and deriving extensions and paths.
 * copyUriToFile builds on getFilesDirPath for its target folder, and ensureDirectory builds on
 * fileExists; the other methods stand alone. Several methods swallow or print errors instead of
 * throwing.
 */
package app.shared;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void saveBitmap(Bitmap bitmap, String path, String name) {
        String logMsg = "\nSaving bitmap with the following info:"
                + "\nImage name: " + name
                + "\nSave to path: " + path;

        File file = new File(path);
        // Creates the folder and any missing parents. The result is not checked, so a failure
        // shows up only when the write below fails.
        file.mkdirs();

        file = new File(file, name);
        // Any existing file of that name is removed first, so the call replaces it.
        if (file.exists()) {
            file.delete();
        }

        try {
            // Compress to JPEG
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 80; errors are swallowed, and the stream is closed even if
                // compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            }
        } catch (Exception ignored) {
        }
    }

    // Function to copy file from Uri to local storage
    public static String copyUriToFile(Context context, Uri sourceUri, String newFileName) {
        try {
            // The target is the app's files directory plus newFileName; FileOutputStream
            // overwrites any file already there.
            File fileDir = new File(FileUtils.getFilesDirPath(context));
            File file = new File(fileDir, newFileName);
            // Both streams are closed when the copy ends, also if an exception escapes mid-copy.
            try (InputStream inputStream = context.getContentResolver().openInputStream(sourceUri);
                 OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                // Reads until the stream reports no more bytes.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            // Return file path
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null instead of a path when opening or copying fails.
            return null;
        }
    }

    /**
     * Walks depth-first, removing children before their folder, since File.delete removes a
     * directory only when it is empty. A missing path returns at once, and any exception is
     * dropped.
     */
    public static void deleteRecursively(String path) {
        try {
            File file = new File(path);
            if(!file.exists()) {
                return;
            }

            if (file.isFile()) {
                file.delete();
                return;
            }

            // listFiles gives null when the path can't be listed; then only the final delete is
            // tried.
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        deleteRecursively(child.getAbsolutePath());
                    } if(child.isFile()) {
                        child.delete();
                    }
                }
            }

            file.delete();
        } catch (Exception ignored) {
        }
    }

    public static String getFileExtension(Context context, Uri fileUri) {
        String extension;
        ContentResolver contentResolver = context.getContentResolver();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String type = contentResolver.getType(fileUri);
        extension = mimeTypeMap.getExtensionFromMimeType(type);

        //some exceptions may occur, so to bypass them:
        if (extension == null) {
            // Falls back to the text after the last dot: '/docs/report.pdf' gives 'pdf'. With no
            // dot, lastIndexOf is -1 and substring(0) returns the whole path, so '/media/42' stays
            // '/media/42'.
            extension = fileUri.getPath();
            extension = extension.substring(extension.lastIndexOf(".") + 1);
        }

        return extension;
    }

    /**
     * Returns null when the files directory can't be read, after printing the stack trace.
     */
    public static String getFilesDirPath(Context context) {
        String dirPath = null;

        try {
            dirPath = context.getFilesDir().getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dirPath;
    }

    public static boolean fileExists(String path) {
        File dir = new File(path);
        return dir.exists();
    }

    /**
     * mkdirs also creates missing parent folders; an existing path is left as it is.
     */
    public static void ensureDirectory(String path) {
        if (!fileExists(path)) {
            new File(path).mkdirs();
        }
    }
}
