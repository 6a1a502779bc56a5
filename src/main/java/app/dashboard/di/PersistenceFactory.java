/*
 * Yields the LastSyncPreference from DashboardDiModule.provideLastSyncPreference, which takes no
 * inputs. Each get() calls the module again, and a null result throws NullPointerException instead
 * of being returned.
 */
package app.dashboard.di;

import com.obvivio.base.persistence.LastSyncPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersistenceFactory implements Factory<LastSyncPreference> {
  private final DashboardDiModule module;

  public PersistenceFactory(DashboardDiModule module) {
    this.module = module;
  }

  @Override
  public LastSyncPreference get() {
    return provideLastSyncPreference(module);
  }

  public static LastSyncPreference provideLastSyncPreference(DashboardDiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLastSyncPreference());
  }
}
