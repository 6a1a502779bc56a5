/*
 * Static provider for a ChatStateSource. It has PremiumModule build the repository from
 * feature-flag preferences and the screen-content API, then passes the result through i_2.d.
 */
package app.di.provider;

import dagger.internal.e_2;
import dagger.internal.i_2;

import app.featureflags2.FeatureFlagPreferences;
import chat2.ChatStateSource;
import coach.api.ScreenContentApi;

public final class ClientFactory implements e_2<ChatStateSource> {
  public static ChatStateSource provide(PremiumModule instance,
      FeatureFlagPreferences featureFlagPreferences, ScreenContentApi service) {
    return i_2.d(instance.createRepository(featureFlagPreferences, service));
  }
}
