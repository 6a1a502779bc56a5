/*
 * Lets a media3 ResolvingDataSource rewrite each request's DataSpec before it is opened,
 * delegating to ItemHeaderBinding.applyHeaders with the stored header map. The map is kept as
 * given, not copied.
 */
package app.datasource;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.ResolvingDataSource;

import java.util.Map;

/**
 * Resolves each {@link DataSpec} together with {@link #headers}.
 */
public final class HeadersResolver implements ResolvingDataSource.Resolver {

    public final Map<String, String> headers;

    public HeadersResolver(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public DataSpec resolveDataSpec(DataSpec dataSpec) {
        return ItemHeaderBinding.applyHeaders(headers, dataSpec);
    }
}
