/*
 * Returns a MeasurementLogSource created by the given ProviderFactory, passed through i_2.d on the
 * way out.
 */
package app.provider;

import dagger.internal.e_2;
import dagger.internal.i_2;
import renmenex.measurement.MeasurementLogSource;

public final class ProvidesFactory
        implements e_2<MeasurementLogSource> {
    public static MeasurementLogSource provide(ProviderFactory providerFactory) {
        return i_2.d(providerFactory.create());
    }
}
