/*
 * Client that logs TelemetryData through Google Play services. A static Api is built from a client
 * key and TelemetryClientBuilder. Each log call wraps the data in a TelemetryDataCall, which runs
 * against the zap client that the builder creates.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zad;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends com.google.android.gms.common.api.GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
    public static final int TELEMETRY_VERSION = 0;
    private static final com.google.android.gms.common.api.Api.ClientKey CLIENT_KEY = new com.google.android.gms.common.api.Api.ClientKey();
    private static final com.google.android.gms.common.api.Api.AbstractClientBuilder CLIENT_BUILDER = new TelemetryClientBuilder();
    /**
     * Shared by every instance; the name, builder and key identify this API to the GoogleApi
     * connection layer.
     */
    private static final com.google.android.gms.common.api.Api API = new com.google.android.gms.common.api.Api("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public TelemetryClient(Context context, TelemetryLoggingOptions options) {
        super(context, API, options, com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task<Void> log(TelemetryData data) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        // Requires the zad.zaa feature and turns off automatic resolution when the service lacks
        // it.
        builder.setFeatures(zad.zaa);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryDataCall(data));
        // Best-effort write whose returned Task completes when TelemetryDataCall sets its result.
        return doBestEffortWrite(builder.build());
    }
}
