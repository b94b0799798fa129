/*
 * Creates the connection client for the telemetry API by passing every argument to a new zap, with
 * the options narrowed to TelemetryLoggingOptions.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;

final class TelemetryClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper,
            com.google.android.gms.common.internal.ClientSettings settings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener) {
        // Options of any other type throw ClassCastException; TelemetryClient's constructor
        // accepts only TelemetryLoggingOptions.
        TelemetryLoggingOptions telemetryOptions = (TelemetryLoggingOptions) options;
        return new zap(context, looper, settings, telemetryOptions, callbacks, failureListener);
    }
}
