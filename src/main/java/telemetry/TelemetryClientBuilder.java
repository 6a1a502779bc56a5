/*
 * Factory that the Api descriptor in TelemetryClient uses to create its service client. It passes
 * the context, looper, client settings, options and both connection callbacks straight to the
 * TelemetryServiceClient constructor, so everything the client needs comes from the framework at
 * connection time.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

final class TelemetryClientBuilder extends Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> {


    @Override
    public final TelemetryServiceClient buildClient(Context context, Looper looper, ClientSettings clientSettings,
            TelemetryLoggingOptions options, ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener connectionFailedListener) {
        return new TelemetryServiceClient(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
    }
}
