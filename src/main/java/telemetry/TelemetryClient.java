package telemetry;

import android.content.Context;

import com.google.android.gms.common.api.internal.v_2;
import com.google.android.gms.common.internal.w_2;
import com.google.android.gms.common.internal.y_2;
import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends com.google.android.gms.common.api.d_2 implements y_2 {
    public static final int TELEMETRY_VERSION = 0;
    private static final com.google.android.gms.common.api.a_2.g_2 CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();
    private static final com.google.android.gms.common.api.a_2.a_3 CLIENT_BUILDER = new TelemetryClientBuilder();
    private static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public TelemetryClient(Context context, z_2 options) {
        super(context, API, options, com.google.android.gms.common.api.d_2.a_2.c);
    }

    @Override
    public final Task<Void> a(w_2 data) {
        v_2.a_2 builder = v_2.a();
        builder.d(zaf.zaa);
        builder.c(false);
        builder.b(new TelemetryDataCall(data));
        return doBestEffortWrite(builder.a());
    }
}
