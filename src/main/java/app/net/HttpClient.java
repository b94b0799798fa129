/*
 * Sends certificate-pinned HTTPS requests and hands results back on the Android main thread.
 * getText and postJson each start a one-thread executor that runs executeGet or executePost. Those
 * build a fresh client with 15-second timeouts, block on the call, and pass either the trimmed
 * body or an error string to a TextCallback through postToMain. uploadFile instead enqueues a
 * multipart upload on a client with 60-second timeouts and relays progress, completion and errors
 * to an UploadListener, also on the main thread. Every client pins the host chosen by createPinner
 * to public keys read from application state.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import com.pririnex.educational.career.EduCareerApplication;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.util3.ProgressRequestBody;

import java.util.Objects;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {
    private static void noOpPost() {
    }

    private static void deliverPostBody(TextCallback callback, String responseBody) {
        callback.onSuccess(responseBody);
    }

    private static void deliverPostFailure(TextCallback callback, Response response) {
        callback.onError(response.message());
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

    private static void deliverGetFailure(TextCallback callback, Response response) {
        callback.onError(response.message());
    }

    private static void deliverException(TextCallback callback, Exception exception) {
        callback.onError(exception.toString());
    }

    private static void noOpGet() {
    }

    /**
     * postToMain invokes both methods on the main thread. onError receives either the HTTP reason
     * phrase or the exception's toString().
     */
    public interface TextCallback {
        void onSuccess(String responseBody);
        void onError(String message);
    }

    /**
     * The code in onError is 0 when the call fails with an IOException; otherwise it carries
     * response.code() from the failed response.
     */
    public interface UploadListener {
        void onProgress(long bytesWritten, long contentLength);
        void onComplete();
        void onError(String message, int code);
    }

    /**
     * Runs on the executor thread that postJson starts and blocks on execute(). A 2xx response
     * delivers its trimmed body. Any other status delivers only the reason phrase. Any exception,
     * such as a malformed URL or a missing body, delivers exception.toString().
     */
    private void executePost(String jsonBody, String urlString, TextCallback callback, Handler mainHandler) {
        try {
            CertificatePinner pinner = createPinner("base");
            OkHttpClient client = new OkHttpClient.Builder()
                    .certificatePinner(pinner)
                    .connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                    .writeTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                    .build();

            MediaType mediaType = MediaType.get("application/json");
            RequestBody body = RequestBody.create(mediaType, jsonBody);

            Request request = new Request.Builder()
                    .url(urlString)
                    .post(body)
                    .build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // The body is read and trimmed on the worker thread, so the main-thread callback
                // gets a finished string rather than a stream.
                String responseBody = Objects.requireNonNull(response.body()).string().trim();
                postToMain(() -> deliverPostBody(callback, responseBody));
            } else {
                // The lambda keeps the response, so response.message() is evaluated later on the main
                // thread; the status line stays readable after the body is closed.
                response.close();
                postToMain(() -> deliverPostFailure(callback, response));
            }
        } catch (Exception e) {
            new StringBuilder().append("Failed to get send request: ").append(e);
            e.printStackTrace();
            postToMain(() -> deliverPostException(callback, e));
        }

        mainHandler.post(HttpClient::noOpPost);
    }

    /**
     * Follows the same flow as executePost but sends a plain GET with no body. Like executePost,
     * it builds a new OkHttpClient on every call, so connections are not shared between calls.
     */
    private void executeGet(String urlString, TextCallback callback, Handler mainHandler) {
        try {
            CertificatePinner pinner = createPinner("base");
            OkHttpClient client = new OkHttpClient.Builder()
                    .certificatePinner(pinner)
                    .connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                    .writeTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                    .build();

            Request request = new Request.Builder()
                    .url(urlString)
                    .build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseBody = Objects.requireNonNull(response.body()).string().trim();
                postToMain(() -> deliverGetBody(callback, responseBody));
            } else {
                response.close();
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
     * Pins every key from application state to one host: "base" selects the first fixed host and
     * any other value selects the second. For example, with keys K1 and K2 the pinner holds
     * sha256/K1 and sha256/K2 for that host, and a connection passes if its certificate chain
     * matches either pin.
     */
    public static CertificatePinner createPinner(String hostKey) {
        String[] certList = EduCareerApplication.getAppState().getServerPublicKeys();
        URI urlToLoad = hostKey.equals("base")
                ? URI.create("https://service.example/")
                : URI.create("https://api.service.example/");

        CertificatePinner.Builder builder = new CertificatePinner.Builder();

        String host = urlToLoad.getHost();
        // getHost() returns null for a URI whose authority cannot be parsed as a host, so this
        // guard matters only if the fixed URIs change.
        if (host == null) {
            throw new IllegalStateException("URI host is null");
        }

        // An empty key list yields a pinner with no pins, and OkHttp then performs no pin check
        // for the host.
        for (String cert : certList) {
            builder.add(host, new String[]{"sha256/" + cert});
        }

        return builder.build();
    }

    public void getText(String urlString, TextCallback callback) {
        new StringBuilder().append("Sending request to URL: ").append(urlString);
        // A new one-thread executor is created per call. Calling shutdown() right after execute()
        // still lets the queued task finish, and the thread ends afterwards.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(() -> executeGet(urlString, callback, mainHandler));
        executor.shutdown();
    }

    public void postJson(String urlString, String jsonBody, TextCallback callback) {
        new StringBuilder().append("Sending request to URL: ").append(urlString);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(() -> executePost(jsonBody, urlString, callback, mainHandler));
        executor.shutdown();
    }

    /**
     * Unlike getText and postJson, the call is enqueued on OkHttp's own threads, so this method
     * returns at once. Every listener method is posted to the main thread.
     */
    public void uploadFile(String fileName, String filePath, String urlString, UploadListener listener) {
        CertificatePinner pinner = createPinner("base");
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(pinner)
                .connectTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                .writeTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                .readTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                .build();

        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(file, MediaType.get("application/octet-stream"));
        // Each progress report from the wrapped file body is forwarded through reportProgress, so
        // onProgress runs on the main thread.
        RequestBody progressRequestBody = new ProgressRequestBody(
                fileBody,
                (bytesWritten, contentLength) -> reportProgress(listener, bytesWritten, contentLength)
        );

        // The file goes in the "uploadedfile" part under fileName, followed by one fixed extra
        // form field.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(MultipartBody.Part.createFormData("uploadedfile", fileName, progressRequestBody))
                .addFormDataPart("key1", "value1")
                .build();

        Request request = new Request.Builder()
                .url(urlString)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures have no HTTP status, so they report code 0.
                postToMain(() -> listener.onError("Upload failed: " + e.getMessage(), 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read only to consume it. Its content is not passed to the
                    // listener.
                    Objects.requireNonNull(response.body()).string();
                    postToMain(listener::onComplete);
                } else {
                    response.close();
                    // The message joins the reason phrase and the protocol. For example, a 404
                    // gives "Upload failed: Not Found | http/1.1" with code 404.
                    postToMain(() -> listener.onError("Upload failed: " + response.message() + " | " + response.protocol(), response.code()));
                }
            }
        });
    }

    /**
     * Creates a Handler on the main looper each time, so it can be called from any thread. The
     * runnable runs later on the main thread, not inline.
     */
    public void postToMain(Runnable runnable) {
        android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }

    private void reportProgress(UploadListener listener, long bytesWritten, long contentLength) {
        postToMain(() -> deliverProgress(listener, bytesWritten, contentLength));
    }
}
