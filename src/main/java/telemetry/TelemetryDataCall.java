/*
 * Call that sends one TelemetryData through a zap client's service and then completes the task
 * with a null result.
 */
package telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryDataCall implements RemoteCall {
    public final TelemetryData data;

    public TelemetryDataCall(TelemetryData data) {
        this.data = data;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object client, Object completionSource) throws RemoteException {
        zap telemetryGmsClient = (zap) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
        // If zae throws RemoteException, setResult is skipped and the exception propagates to the
        // caller of accept.
        telemetryGmsClient.getService().zae(this.data);
        taskCompletionSource.setResult(null);
    }
}
