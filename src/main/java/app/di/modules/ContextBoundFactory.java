/*
 * Dagger factory that builds SolroNexPref from AppModule, which needs a Context. get() resolves
 * the Context from its provider first, then passes both to the static provide, which calls
 * provideSolroNexPref and applies Preconditions.d.
 */
package app.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import solronex.data.SolroNexPref;

public final class ContextBoundFactory implements dagger.internal.Factory<SolroNexPref> {

    private final AppModule module;
    private final Provider<Context> contextProvider;

    public ContextBoundFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SolroNexPref get() {
        // The Context is fetched on every get(), not once at construction.
        return provide(module, contextProvider.get());
    }

    public static SolroNexPref provide(AppModule instance, Context context) {
        return Preconditions.d(instance.provideSolroNexPref(context));
    }
}
