/*
 * Builds a ConsentManager by handing a Context, SnapApi, FeatureFlagPreferences and
 * SnapPreferences to a UserEducationRepoFactory and passing its result through Preconditions.d.
 */
package app.di.renderer;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.snap.data.SnapPreferences;

import app.featureflags2.FeatureFlagPreferences;

import snap.api2.SnapApi;

import app.consent.ConsentManager;

public final class RendererFactory implements Factory<ConsentManager> {
  /**
   * Static, so it can be called without an instance; the four values go to createUserEducationRepo
   * in the order they arrive.
   */
  public static ConsentManager provideRenderer(
      UserEducationRepoFactory userEducationRepoFactory,
      Context context,
      SnapApi snapApi,
      FeatureFlagPreferences featureFlagPreferences,
      SnapPreferences snapPreferences) {
    return Preconditions.d(
        userEducationRepoFactory
            .createUserEducationRepo(context, snapApi, featureFlagPreferences, snapPreferences));
  }
}
