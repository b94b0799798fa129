package app.net;

import okhttp3.Call;

import java.util.HashMap;

/**
 * Request settings (headers, params, body mode and timeout) sent through {@link SharedHttpClient}.
 */
public class ApiRequest {


    private HashMap<String, Object> params = new HashMap<>();
    private HashMap<String, Object> headers = new HashMap<>();
    private int bodyMode = 0; // Default to form data mode
    /**
     * Read only when SharedHttpClient first builds its shared client. Values on later requests have no
     * effect.
     */
    private int timeoutMillis = 15000;

    public ApiRequest() {
    }

    /**
     * Both getters return the live maps, so adding to them changes what this request sends.
     */
    public HashMap<String, Object> getHeaders() {
        return this.headers;
    }

    public HashMap<String, Object> getParams() {
        return this.params;
    }

    public int getBodyMode() {
        return this.bodyMode;
    }

    public int getTimeoutMillis() {
        return this.timeoutMillis;
    }

    /**
     * Every call whose tag equals uniqueId is cancelled, not only the first one found. Calls
     * without a tag are skipped.
     */
    public void cancelByTag(String uniqueId) {
        // Only calls the dispatcher is running are checked; calls still queued are not cancelled.
        for (Call call : SharedHttpClient.getInstance().client.dispatcher().runningCalls()) {
            Object tag = call.request().tag();
            if (tag != null && tag.equals(uniqueId)) {
                call.cancel();
            }
        }
    }

    /**
     * The map is kept by reference, so later edits to it change what subsequent requests send.
     */
    public void setHeaders(HashMap<String, Object> headers) {
        this.headers = headers;
    }

    /**
     * bodyMode 0 sends params as query parameters for GET and as a form body otherwise. Any other
     * value sends them as a JSON body.
     */
    public void setParams(HashMap<String, Object> params, int bodyMode) {
        this.params = params;
        this.bodyMode = bodyMode; // Set the mode based on provided parameter
    }

    /**
     * tag is handed back as the first argument of both callbacks, so one listener can tell
     * requests apart.
     */
    public void execute(final String methodType, final String url, final String tag, final ApiRequest.ResponseCallback listener) {
        SharedHttpClient.getInstance().send(this, methodType, url, tag, listener);
    }

    public interface ResponseCallback {
        /**
         * Runs on the main thread for every status code, errors included. headers hold one value
         * per name.
         */
        void onResponse(String tag, String response, int code, HashMap<String, Object> headers);

        /**
         * Network failures arrive on the main thread. Failures while building the request arrive
         * on the calling thread.
         */
        void onFailure(String tag, String error);
    }

    /**
     * For requests whose result is not needed.
     */
    public static final ApiRequest.ResponseCallback EMPTY_LISTENER = new ApiRequest.ResponseCallback() {
        @Override
        public void onResponse(String tag, String response, int code, HashMap<String, Object> headers) {
        }

        @Override
        public void onFailure(String tag, String error) {
        }
    };
}
