/*
 * Provides a ConfigSyncService by passing a context, two API clients, Gson and two preference
 * stores to SnapRepositoryProvider.INSTANCE.createSnapHomeRepository, then passing the result
 * through i_2.d.
 */
package app.snap.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.e_2;
import dagger.internal.i_2;

import app.elrevik.JourneyApi;

import app.snap.data.SnapPreferences;

import snap.api2.SnapApi;

import app.featureflags2.FeatureFlagPreferences;

import app.config4.ConfigSyncService;

public final class ApiClientFactory implements e_2<ConfigSyncService> {
  public static ConfigSyncService provideApi(Context context, JourneyApi journeyApi, Gson gson,
      SnapPreferences snapPreferences, SnapApi snapApi,
      FeatureFlagPreferences featureFlagPreferences) {
    // The repository method takes the same values in a different order than provideApi:
    // featureFlagPreferences comes second and journeyApi last.
    return i_2.d(SnapRepositoryProvider.INSTANCE.createSnapHomeRepository(context,
        featureFlagPreferences, gson, snapPreferences, snapApi, journeyApi));
  }
}
