package telemetry;

import com.google.android.gms.common.api.internal.q_2;
import com.google.android.gms.common.internal.w_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryDataCall implements q_2 {
    public final w_2 data;

    public TelemetryDataCall(w_2 data) {
        this.data = data;
    }

    @Override // com.google.android.gms.common.api.internal.q_2
    public final void accept(Object client, Object completionSource) {
        TelemetryGmsClient telemetryGmsClient = (TelemetryGmsClient) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
        int TELEMETRY_VERSION = TelemetryClient.TELEMETRY_VERSION;
        ((TelemetryService) telemetryGmsClient.getService()).logTelemetryData(this.data);
        taskCompletionSource.setResult(null);
    }
}
