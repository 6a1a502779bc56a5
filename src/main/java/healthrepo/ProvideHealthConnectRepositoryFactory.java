package healthrepo;

import android.content.Context;
import app.healthconnect.factory.HealthConnectRepoFactory;
import dagger.internal.Preconditions;
import healthconnect.data.HealthConnectRepository;
import healthconnect.data.HealthDataStore;

/**
 * Dagger factory of the Health Connect repository, built by HealthConnectRepoFactory over the health data store.
 */
public final class ProvideHealthConnectRepositoryFactory {
  private ProvideHealthConnectRepositoryFactory() {
  }

  public static HealthConnectRepository provideHealthConnectRepository(HealthConnectRepoFactory module, Context context, HealthDataStore healthDataStore) {
    return Preconditions.checkNotNullFromProvides(module.createRepository(context, healthDataStore));
  }
}
