/*
 * Holds a static progress hook that takes an upload listener and two byte counts.
 */
package app.net;

public final class ProgressHelper {
    public static void notifyProgress(HttpClient.UploadListener listener, long bytesWritten, long contentLength) {
    }
}
