package vitals;

import android.content.Context;
import app.featureflags2.FeatureFlagPreferences;
import app.health.data.PassiveTrackingPreferences;
import app.vitals.di.VitalsModule;
import com.obvivio.integrations.data.VitalsRepo;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the vitals repository of VitalsModule.
 */
public final class ProvideVitalsRepoFactory {
  private ProvideVitalsRepoFactory() {
  }

  public static VitalsRepo provideVitalsRepo(VitalsModule module, Context context, PassiveTrackingPreferences passiveTrackingPreferences, FeatureFlagPreferences featureFlagPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideVitalsRepo(context, passiveTrackingPreferences, featureFlagPreferences));
  }
}
