/*
 * Exposes a Google Play services client that writes telemetry data. A static block builds the
 * client key, the builder that creates the service client and the Api descriptor before any
 * instance exists, and each TelemetryClient connects through that Api with default settings. log
 * wraps the data in a TelemetryWriter remote call and submits it as a best-effort write, returning
 * its Task.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
    /**
     * Fixed at 0 and read by TelemetryWriter.
     */
    public static final int apiVersion;
    private static final Api.ClientKey<TelemetryServiceClient> clientKey;
    private static final Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> clientFactory;
    private static final Api<TelemetryLoggingOptions> telemetryApi;

    static {
        apiVersion = 0;
        clientKey = new Api.ClientKey<TelemetryServiceClient>();
        clientFactory = new TelemetryClientBuilder();
        telemetryApi = new Api<TelemetryLoggingOptions>("ClientTelemetry.API", clientFactory, clientKey);
    }

    public TelemetryClient(Context context, TelemetryLoggingOptions options) {
        super(context, telemetryApi, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task<Void> log(TelemetryData telemetryData) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(zaf.zaa);
        // With auto-resolve off, the call fails instead of prompting to resolve features the
        // service lacks.
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryWriter(telemetryData));
        // The returned Task completes when the writer sets its result.
        return doBestEffortWrite(builder.build());
    }
}
