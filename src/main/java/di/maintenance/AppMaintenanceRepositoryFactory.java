/*
 * Dagger factory that supplies the app maintenance repository by delegating to Answer.INSTANCE.
 * Dagger's checkNotNullFromProvides throws if that provision is null. The instance get and the
 * static method return the same provision.
 */
package di.maintenance;

import com.obvivio.app_maintenance.data.AppMaintenanceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppMaintenanceRepositoryFactory implements Factory<AppMaintenanceRepository> {
  @Override
  public AppMaintenanceRepository get() {
    return provideAppMaintenanceRepository();
  }

  public static AppMaintenanceRepository provideAppMaintenanceRepository() {
    return Preconditions.checkNotNullFromProvides(Answer.INSTANCE.provideAppMaintenanceRepository());
  }
}
