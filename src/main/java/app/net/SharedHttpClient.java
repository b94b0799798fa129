/*
 * Sends ApiRequest calls through one lazily built, certificate-pinned OkHttp client. getInstance
 * returns the singleton. On the first send, buildClient creates the client with that request's
 * timeout and the shared connection pool. send turns the request's headers, params and body mode
 * into an OkHttp Request and enqueues it. Completed calls reach the ResponseCallback through
 * AppUtils.runOnMainThread, while errors raised inside the try block while building the request go
 * to onFailure directly on the calling thread.
 */
package app.net;

import com.google.gson.Gson;

import app.shared.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.Objects;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Shared HTTP client that sends {@link ApiRequest} requests.
 */
public class SharedHttpClient {
    /**
     * A single instance shares one client and one connection pool across all ApiRequest requests.
     */
    private static SharedHttpClient instance;
    /**
     * ApiRequest.cancelByTag reads this field directly from the same package. It stays null until
     * buildClient first runs.
     */
    protected OkHttpClient client;
    /**
     * Static, so the pool belongs to the class rather than an instance. getConnectionPool creates
     * it on first use.
     */
    private static ConnectionPool connectionPool;

    // The client is created once, with the timeout of the first request.
    private OkHttpClient buildClient(int timeoutMillis) {
        // Once the client is set, it is reused. If the first request used 15000 ms, a later
        // request asking for 30000 ms still gets 15-second timeouts.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectionPool(getConnectionPool());
            builder.connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
            builder.readTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
            builder.writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
            // Pinning covers only the host chosen by createPinner("base"). Requests to other hosts
            // are not checked against these pins.
            builder.certificatePinner(HttpClient.createPinner("base"));
            client = builder.build();
        }
        return client;
    }

    public static synchronized SharedHttpClient getInstance() {
        if (instance == null) {
            instance = new SharedHttpClient();
        }
        return instance;
    }

    public synchronized ConnectionPool getConnectionPool() {
        if (connectionPool == null) {
            connectionPool = new ConnectionPool();
        }
        return connectionPool;
    }

    public void send(
            ApiRequest task,
            final String methodType,
            final String url,
            final String tag,
            final ApiRequest.ResponseCallback listener
    ) {
        final Request.Builder builder = new Request.Builder();
        final Headers.Builder headersBuilder = new Headers.Builder();
        // This loop runs before the try block. An IllegalArgumentException from add() for an
        // invalid header name or value therefore reaches the caller instead of onFailure. A null
        // value is sent as the text "null".
        if (task.getHeaders().size() > 0) {
            for (final Map.Entry<String, Object> entry : task.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        try {
            // In mode 0, GET puts params in the query string: {q=java, page=2} appends q and page
            // in HashMap iteration order. Any other method sends the params as a form body.
            if (task.getBodyMode() == /*Url Encode*/ 0) {
                if (methodType.equals("GET")) {
                    final HttpUrl.Builder urlBuilder;
                    try {
                        // A null from HttpUrl.parse(url) is rethrown as an NPE naming the url. The outer
                        // catch reports it through onFailure.
                        urlBuilder = Objects.requireNonNull(HttpUrl.parse(url)).newBuilder();
                    } catch (final NullPointerException e) {
                        throw new NullPointerException("unexpected url: " + url);
                    }

                    if (task.getParams().size() > 0) {
                        for (final Map.Entry<String, Object> entry : task.getParams().entrySet()) {
                            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    builder.url(urlBuilder.build())
                            .headers(headersBuilder.build())
                            .get();
                } else {
                    final FormBody.Builder formBuilder = new FormBody.Builder();
                    if (task.getParams().size() > 0) {
                        for (final Map.Entry<String, Object> entry : task.getParams().entrySet()) {
                            formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    final FormBody body = formBuilder.build();

                    builder.url(url)
                            .headers(headersBuilder.build())
                            .method(methodType, body);
                }
            } else {
                // Any nonzero mode serializes params with Gson. For GET only the URL and headers
                // go into the request, so the params are not sent.
                final RequestBody requestBody = RequestBody.create(
                        new Gson().toJson(task.getParams()), MediaType.get("application/json"));

                if (methodType.equals("GET")) {
                    builder.url(url)
                            .headers(headersBuilder.build())
                            .get();
                } else {
                    builder.url(url)
                            .headers(headersBuilder.build())
                            .method(methodType, requestBody);
                }
            }

            final Request request = builder.build();
            // enqueue returns immediately, and both callbacks start on OkHttp worker threads
            // before handing work to the main thread.
            buildClient(task.getTimeoutMillis()).newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // onFailure receives only the exception message, which may be null.
                    AppUtils.runOnMainThread(() -> listener.onFailure(tag, e.getMessage()));
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // There is no success check here, so error statuses also reach onResponse,
                    // with their code in response.code().
                    final String responseBodyString = Objects.requireNonNull(response.body()).string().trim();
                    AppUtils.runOnMainThread(() -> {
                        final Headers headers = response.headers();
                        final HashMap<String, Object> resHeader = new HashMap<>();
                        for (final String s : headers.names()) {
                            // Each header name maps to the single value from headers.get(s). A
                            // missing value is stored as the string "null".
                            resHeader.put(s, headers.get(s) != null ? headers.get(s) : "null");
                        }
                        listener.onResponse(tag, responseBodyString, response.code(), resHeader);
                    });
                }
            });
        } catch (final Exception e) {
            // Errors raised while building the request inside the try block are reported here
            // synchronously on the caller's thread, not through runOnMainThread. Examples are an
            // unparsable URL, or a method such as HEAD that cannot carry the form body.
            listener.onFailure(tag, e.getMessage());
        }
    }
}
