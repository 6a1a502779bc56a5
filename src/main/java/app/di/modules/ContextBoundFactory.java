package app.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import solronex.data.SolroNexPref;

/**
 * Supplies the sticky notification pref, built from the given context; Preconditions.d guards
 * against a null result.
 */
public final class ContextBoundFactory implements dagger.internal.Factory<SolroNexPref> {

    public static SolroNexPref provide(AppModule instance, Context context) {
        return Preconditions.d(instance.provideSolroNexPref(context));
    }
}
