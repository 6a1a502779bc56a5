/*
 * Dagger factory supplying AppDashboardPref: get() hands the stored AppModule to the static
 * provide, which calls provideDashboardPref and passes the value through Preconditions.d.
 */
package app.di.modules;

import app.dashboard.AppDashboardPref;

import dagger.internal.Preconditions;

public final class CoreFactory implements dagger.internal.Factory<AppDashboardPref> {

    private final AppModule module;

    public CoreFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppDashboardPref get() {
        return provide(module);
    }

    public static AppDashboardPref provide(AppModule instance) {
        return Preconditions.d(instance.provideDashboardPref());
    }
}
