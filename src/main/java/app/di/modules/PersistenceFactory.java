/*
 * Dagger factory supplying AppConfigPreference: each get() passes the AppModule captured at
 * construction to the static provide, which calls provideAppConfigPreference and wraps the call in
 * Preconditions.d.
 */
package app.di.modules;

import com.obvivio.basic.persistence.AppConfigPreference;

import dagger.internal.Preconditions;

public final class PersistenceFactory implements dagger.internal.Factory<AppConfigPreference> {

    private final AppModule module;

    public PersistenceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppConfigPreference get() {
        return provide(module);
    }

    public static AppConfigPreference provide(AppModule instance) {
        return Preconditions.d(instance.provideAppConfigPreference());
    }
}
