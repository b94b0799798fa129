package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.z_2;

final class TelemetryClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override // com.google.android.gms.common.api.a_2.a_3
    public final com.google.android.gms.common.api.a_2.f_2 buildClient(Context context, Looper looper,
            com.google.android.gms.common.internal.e_2 settings, Object options, f_2 callbacks, n_2 failureListener) {
        z_2 telemetryOptions = (z_2) options;
        return new TelemetryGmsClient(context, looper, settings, telemetryOptions, callbacks, failureListener);
    }
}
