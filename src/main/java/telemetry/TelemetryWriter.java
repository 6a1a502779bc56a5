/*
 * Remote call built by TelemetryClient.log that sends one telemetry record through the connected
 * service.
 */
package telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryWriter implements RemoteCall {
    public final TelemetryData telemetryData;

    public TelemetryWriter(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    /**
     * Expects the service client as the first argument and the completion source as the second;
     * the task gets a null result after logging, and a RemoteException propagates.
     */
    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        int apiVersion = TelemetryClient.apiVersion;
        ((TelemetryService) ((TelemetryServiceClient) obj).getService()).logTelemetryData(telemetryData);
        ((TaskCompletionSource) obj2).setResult(null);
    }
}
