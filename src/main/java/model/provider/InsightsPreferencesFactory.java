package model.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.insights.data.InsightsPreferences;

/**
 * Supplies InsightsPreferences from InsightsModule; the result goes through Preconditions.d.
 */
public final class InsightsPreferencesFactory implements Factory<InsightsPreferences> {

    public static InsightsPreferences provide(InsightsModule instance) {
        return Preconditions.d(instance.provideInsightsPreferences());
    }
}
