/*
 * Dagger factory supplying InsightsPreferences from the InsightsModule given at construction;
 * get() and the static provide both end in provideInsightsPreferences, whose result passes through
 * Preconditions.d.
 */
package model.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.insights.data.InsightsPreferences;

public final class InsightsPreferencesFactory implements Factory<InsightsPreferences> {

    private final InsightsModule module;

    public InsightsPreferencesFactory(InsightsModule module) {
        this.module = module;
    }

    @Override
    public InsightsPreferences get() {
        return provide(module);
    }

    public static InsightsPreferences provide(InsightsModule instance) {
        return Preconditions.d(instance.provideInsightsPreferences());
    }
}
