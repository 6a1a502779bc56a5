/*
 * Hands out the DataSource2 built by DashboardDiModule.provideSharedRepository, which takes no
 * inputs. The module is called on every get(), and a null result throws NullPointerException.
 */
package app.dashboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import datasource.DataSource2;

public final class ModuleValueFactoryB implements Factory<DataSource2> {
  private final DashboardDiModule module;

  public ModuleValueFactoryB(DashboardDiModule module) {
    this.module = module;
  }

  @Override
  public DataSource2 get() {
    return provideSharedRepository(module);
  }

  public static DataSource2 provideSharedRepository(DashboardDiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedRepository());
  }
}
