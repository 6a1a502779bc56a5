/*
 * Static helper that calls PreferenceFactory.createPreference with the given Context and returns
 * the result after passing it through Preconditions.d; it keeps no state.
 */
package app.di6;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import prefs.ConfigPreferences;

public final class ContextFactory implements Factory<ConfigPreferences> {
    public static ConfigPreferences createPreference(PreferenceFactory preferenceFactory, Context context) {
        return Preconditions.d(preferenceFactory.createPreference(context));
    }
}
