package app.di.modules;

import app.dashboard.AppDashboardPref;

import dagger.internal.Preconditions;

/**
 * Supplies the dashboard pref from AppModule; Preconditions.d guards against a null result.
 */
public final class CoreFactory implements dagger.internal.Factory<AppDashboardPref> {

    public static AppDashboardPref provide(AppModule instance) {
        return Preconditions.d(instance.provideDashboardPref());
    }
}
