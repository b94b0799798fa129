package app.net;

import android.os.Handler;
import android.os.Looper;

import com.pririnex.educational.career.EduCareerApplication;

import he.a0_2;
import he.c0_2;
import he.d0_2;
import he.e0_2;
import he.e_2;
import he.f_2;
import he.g_2;
import he.y_2;
import he.z_2;

import app.util3.ProgressForwardingSink;

import j$.util.Objects;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Callbacks are delivered through postToMain, so TextCallback and UploadListener methods run on
 * the main looper's thread, not on the thread that made the request.
 */
public class HttpClient {
    private static void noOpPost() {
    }

    private static void deliverPostBody(TextCallback callback, String responseBody) {
        callback.onSuccess(responseBody);
    }

    private static void deliverPostFailure(TextCallback callback, e0_2 response) {
        callback.onError(response.Y());
    }

    private static void deliverPostException(TextCallback callback, Exception exception) {
        callback.onError(exception.toString());
    }

    private static void deliverProgress(UploadListener listener, long bytesWritten, long contentLength) {
        listener.onProgress(bytesWritten, contentLength);
    }

    private static void deliverGetBody(TextCallback callback, String responseBody) {
        callback.onSuccess(responseBody);
    }

    private static void deliverGetFailure(TextCallback callback, e0_2 response) {
        callback.onError(response.Y());
    }

    private static void deliverException(TextCallback callback, Exception exception) {
        callback.onError(exception.toString());
    }

    private static void noOpGet() {
    }

    /**
     * Each getText or postJson call posts one of these two methods, never both.
     */
    public interface TextCallback {
        void onSuccess(String responseBody);
        void onError(String message);
    }

    /**
     * The code in onError is 0 when the call fails with an IOException; otherwise it carries
     * response.z() from the failed response.
     */
    public interface UploadListener {
        void onProgress(long bytesWritten, long contentLength);
        void onComplete();
        void onError(String message, int code);
    }

    /**
     * Runs on the executor thread created in postJson. Connect, read and write timeouts are each
     * 15 seconds.
     */
    private void executePost(String nbBody, String urlString, TextCallback callback, Handler mainHandler) {
        try {
            g_2 pinner = createPinner("base");
            a0_2 client = new a0_2.a_2()
                    .c(pinner)
                    .d(15, java.util.concurrent.TimeUnit.SECONDS)
                    .R(15, java.util.concurrent.TimeUnit.SECONDS)
                    .Q(15, java.util.concurrent.TimeUnit.SECONDS)
                    .a();

            y_2 mediaType = y_2.f("application/json");
            d0_2 body = d0_2.c(mediaType, nbBody);

            c0_2 request = new c0_2.a_2()
                    .r(urlString)
                    .l(body)
                    .b();

            e0_2 response = client.z(request).d();
            if (response.I0()) {
                // The body is read and trimmed here on the worker thread, before posting. A null
                // body makes requireNonNull throw, which lands in the catch below and reaches
                // onError.
                String responseBody = Objects.requireNonNull(response.d()).u().trim();
                postToMain(() -> deliverPostBody(callback, responseBody));
            } else {
                // The lambda keeps the response, so response.Y() is evaluated later on the main
                // thread.
                postToMain(() -> deliverPostFailure(callback, response));
            }
        } catch (Exception e) {
            new StringBuilder().append("Failed to get send request: ").append(e);
            e.printStackTrace();
            // Any exception from building the client, sending, or reading the body reaches the
            // caller as exception.toString().
            postToMain(() -> deliverPostException(callback, e));
        }

        mainHandler.post(HttpClient::noOpPost);
    }

    private void executeGet(String urlString, TextCallback callback, Handler mainHandler) {
        try {
            g_2 pinner = createPinner("base");
            a0_2 client = new a0_2.a_2()
                    .c(pinner)
                    .d(15, java.util.concurrent.TimeUnit.SECONDS)
                    .R(15, java.util.concurrent.TimeUnit.SECONDS)
                    .Q(15, java.util.concurrent.TimeUnit.SECONDS)
                    .a();

            c0_2 request = new c0_2.a_2()
                    .r(urlString)
                    .b();

            e0_2 response = client.z(request).d();
            if (response.I0()) {
                String responseBody = Objects.requireNonNull(response.d()).u().trim();
                postToMain(() -> deliverGetBody(callback, responseBody));
            } else {
                postToMain(() -> deliverGetFailure(callback, response));
            }
        } catch (Exception e) {
            new StringBuilder().append("Failed to get send request: ").append(e);
            e.printStackTrace();
            postToMain(() -> deliverException(callback, e));
        }

        mainHandler.post(HttpClient::noOpGet);
    }

    /**
     * Any argument other than "base" selects the api host. Every configured pin is added for that
     * one host, with "sha256/" prefixed, so getCertificatePins must return bare hashes. An empty
     * pin list adds no entries.
     */
    public static g_2 createPinner(String fileName) {
        String[] certList = EduCareerApplication.getAppState().getCertificatePins();
        URI urlToLoad = fileName.equals("base")
                ? URI.create("https://service.example/")
                : URI.create("https://api.service.example/");

        g_2.a_2 builder = new g_2.a_2();

        String host = urlToLoad.getHost();
        // URI.getHost returns null when the literal has no server-based authority. Failing here is
        // better than adding pins with a null host.
        if (host == null) {
            throw new IllegalStateException("URI host is null");
        }

        for (String cert : certList) {
            builder.a(host, new String[]{"sha256/" + cert});
        }

        return builder.b();
    }

    public void getText(String urlString, TextCallback callback) {
        new StringBuilder().append("Sending request to URL: ").append(urlString);
        // A new single-thread executor is created per call, so concurrent requests each get their
        // own thread.
        Executor executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(() -> executeGet(urlString, callback, mainHandler));
    }

    public void postJson(String urlString, String nbBody, TextCallback callback) {
        new StringBuilder().append("Sending request to URL: ").append(urlString);
        Executor executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(() -> executePost(nbBody, urlString, callback, mainHandler));
    }

    /**
     * Uses 60-second timeouts instead of 15. The file goes in the multipart part "uploadedfile"
     * under fileName, followed by the fixed field key1.
     */
    public void uploadFile(String fileName, String filePath, String urlString, UploadListener listener) {
        g_2 pinner = createPinner("base");
        a0_2 client = new a0_2.a_2()
                .c(pinner)
                .d(60, java.util.concurrent.TimeUnit.SECONDS)
                .R(60, java.util.concurrent.TimeUnit.SECONDS)
                .Q(60, java.util.concurrent.TimeUnit.SECONDS)
                .a();

        File file = new File(filePath);
        d0_2 fileBody = d0_2.d(file, y_2.f("application/octet-stream"));
        // The wrapper forwards byte counts to reportProgress, which posts each update to the main
        // thread. Progress updates therefore queue behind earlier main-thread work.
        d0_2 progressRequestBody = new ProgressForwardingSink(
                fileBody,
                (bytesWritten, contentLength) -> reportProgress(listener, bytesWritten, contentLength)
        );

        z_2 requestBody = new z_2.a_2()
                .d(z_2.l)
                .b(z_2.c_2.b("uploadedfile", fileName, progressRequestBody))
                .a("key1", "value1")
                .c();

        c0_2 request = new c0_2.a_2()
                .r(urlString)
                .l(requestBody)
                .b();

        client.z(request).J(new f_2() {
            @Override
            public void a(e_2 call, IOException e) {
                // A transport failure always reports code 0.
                postToMain(() -> listener.onError("Upload failed: " + e.getMessage(), 0));
            }

            @Override
            public void b(e_2 call, e0_2 response) {
                if (response.I0()) {
                    Objects.requireNonNull(response.d()).u();
                    postToMain(listener::onComplete);
                } else {
                    postToMain(() -> listener.onError("Upload failed: " + response.Y() + " | " + response.a0(), response.z()));
                }
            }
        });
    }

    /**
     * A new Handler is made on each call, but all of them use the main looper. Runnables posted
     * from one thread run in the order they were posted.
     */
    public void postToMain(Runnable runnable) {
        android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }

    private void reportProgress(UploadListener listener, long bytesWritten, long contentLength) {
        postToMain(() -> deliverProgress(listener, bytesWritten, contentLength));
    }
}
