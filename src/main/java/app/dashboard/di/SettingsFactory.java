/*
 * Produces the DashboardRemoteService from DashboardDiModule.provideRemoteService with no further
 * inputs. get() calls the module each time, and checkNotNullFromProvides turns a null into
 * NullPointerException.
 */
package app.dashboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import remote.DashboardRemoteService;

public final class SettingsFactory implements Factory<DashboardRemoteService> {
  private final DashboardDiModule module;

  public SettingsFactory(DashboardDiModule module) {
    this.module = module;
  }

  @Override
  public DashboardRemoteService get() {
    return provideRemoteService(module);
  }

  public static DashboardRemoteService provideRemoteService(DashboardDiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteService());
  }
}
