package app.net;

import com.google.gson.Gson;

import app.shared.AppUtils;

import he.a0_2;
import he.c0_2;
import he.d0_2;
import he.e0_2;
import he.e_2;
import he.f_2;
import he.l_2;
import he.t_2;
import he.v_2;
import he.w_2;
import he.y_2;

import j$.util.Objects;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Shared HTTP client that sends {@link NewsApi} requests.
 */
public class HttpClient2 {
    /**
     * A single instance shares one client and one connection pool across all NewsApi requests.
     */
    private static HttpClient2 instance;
    protected a0_2 client;
    private static l_2 connectionPool;

    // The client is created once, with the timeout of the first request.
    private a0_2 buildClient(int timeoutMillis) {
        if (client == null) {
            a0_2.a_2 builder = new a0_2.a_2();
            builder.e(getConnectionPool());
            builder.d(timeoutMillis, TimeUnit.MILLISECONDS);
            builder.Q(timeoutMillis, TimeUnit.MILLISECONDS);
            builder.R(timeoutMillis, TimeUnit.MILLISECONDS);
            // Always pins the "base" host, whatever url is later requested.
            builder.c(HttpClient.createPinner("base"));
            client = builder.a();
        }
        return client;
    }

    public static synchronized HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    public synchronized l_2 getConnectionPool() {
        if (connectionPool == null) {
            connectionPool = new l_2();
        }
        return connectionPool;
    }

    /**
     * Header and param values pass through String.valueOf, so a null value is sent as the text
     * "null".
     */
    public void send(
            NewsApi task,
            final String methodType,
            final String url,
            final String tag,
            final NewsApi.NewsCallback listener
    ) {
        final c0_2.a_2 builder = new c0_2.a_2();
        final v_2.a_2 headersBuilder = new v_2.a_2();
        if (task.getHeaders().size() > 0) {
            for (final Map.Entry<String, Object> entry : task.getHeaders().entrySet()) {
                headersBuilder.a(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        try {
            if (task.getBodyMode() == /*Url Encode*/ 0) {
                if (methodType.equals("GET")) {
                    final w_2.a_2 urlBuilder;
                    try {
                        // A null from w_2.n(url) is rethrown as an NPE naming the url. The outer
                        // catch reports it through onFailure.
                        urlBuilder = Objects.requireNonNull(w_2.n(url)).l();
                    } catch (final NullPointerException e) {
                        throw new NullPointerException("unexpected url: " + url);
                    }

                    if (task.getParams().size() > 0) {
                        for (final Map.Entry<String, Object> entry : task.getParams().entrySet()) {
                            urlBuilder.a(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    builder.q(urlBuilder.b())
                            .j(headersBuilder.e())
                            .c();
                } else {
                    final t_2.a_2 builderp = new t_2.a_2();
                    if (task.getParams().size() > 0) {
                        for (final Map.Entry<String, Object> entry : task.getParams().entrySet()) {
                            builderp.a(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    final t_2 body = builderp.b();

                    builder.r(url)
                            .j(headersBuilder.e())
                            .k(methodType, body);
                }
            } else {
                // JSON mode serializes all params; for example, {"page": 2} becomes {"page":2}. A
                // GET request builds this body but never sends it, so its params are dropped.
                final d0_2 requestBody = d0_2.e(
                        new Gson().toJson(task.getParams()), y_2.f("application/json"));

                if (methodType.equals("GET")) {
                    builder.r(url)
                            .j(headersBuilder.e())
                            .c();
                } else {
                    builder.r(url)
                            .j(headersBuilder.e())
                            .k(methodType, requestBody);
                }
            }

            final c0_2 request = builder.b();
            // The timeout applies only if this is the first request; otherwise the existing client
            // is returned unchanged.
            final a0_2 clients = buildClient(task.getTimeoutMillis());

            clients.z(request).J(new f_2() {
                @Override
                public void a(e_2 call, final IOException e) {
                    AppUtils.runOnMainThread(() -> listener.onFailure(tag, e.getMessage()));
                }

                @Override
                public void b(e_2 call, final e0_2 response) {
                    // There is no success check here, so error statuses also reach onResponse,
                    // with their code in response.z().
                    final String responseBodyString = Objects.requireNonNull(response.d()).u().trim();
                    AppUtils.runOnMainThread(() -> {
                        final v_2 headers = response.V();
                        final HashMap<String, Object> resHeader = new HashMap<>();
                        for (final String s : headers.k()) {
                            // Each header name maps to the single value from headers.d(s). A
                            // missing value is stored as the string "null".
                            resHeader.put(s, headers.d(s) != null ? headers.d(s) : "null");
                        }
                        listener.onResponse(tag, responseBodyString, response.z(), resHeader);
                    });
                }
            });
        } catch (final Exception e) {
            // Failures while building the request are reported synchronously on the caller's
            // thread, not posted to the main thread.
            listener.onFailure(tag, e.getMessage());
        }
    }
}
