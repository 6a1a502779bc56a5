/*
 * Static provider that builds the RiaPersonalityRepository by passing the feature flag
 * preferences, assistant preference and personality API to the module's createPresenter, then runs
 * the result through i_2.d. The preference and API parameters have the same types that the two
 * neighbouring factories return.
 */
package app.assistant.di2;

import app.assistant.personality.RiaPersonalityRepository;
import app.featureflags2.FeatureFlagPreferences;

import com.obvivio.basic.assistant.AssistantPreference;

import dagger.internal.e_2;
import dagger.internal.i_2;

import ria.RiaPersonalityApi;

public final class ProvidesAssistantPresenterFactory implements e_2<RiaPersonalityRepository> {

    public static RiaPersonalityRepository providePresenter(Answer module, FeatureFlagPreferences featureFlagPreferences, AssistantPreference preference, RiaPersonalityApi api) {
        return i_2.d(module.createPresenter(featureFlagPreferences, preference, api));
    }
}
