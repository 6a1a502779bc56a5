package healthdelegate;

import android.content.Context;
import app.healthconnect.factory2.HealthConnectDelegateFactory;
import com.obvivio.base.utils.AppPreferences;
import dagger.internal.Preconditions;
import healthconnect.data.HealthDataStore;

/**
 * Dagger factory of the health data store (Health Connect delegate), built by HealthConnectDelegateFactory.
 */
public final class ProvideHealthDataStoreFactory {
  private ProvideHealthDataStoreFactory() {
  }

  public static HealthDataStore provideHealthDataStore(HealthConnectDelegateFactory module, Context context, AppPreferences baseProfile) {
    return Preconditions.checkNotNullFromProvides(module.createDelegate(context, baseProfile));
  }
}
