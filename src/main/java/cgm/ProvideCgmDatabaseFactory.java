package cgm;

import com.obvivio.cgm.data.db.CgmDatabase;
import com.obvivio.cgm.di.HiltSingletonModule;

import dagger.internal.Preconditions;

/**
 * Dagger factory of the CGM database, from the singleton module.
 */
public final class ProvideCgmDatabaseFactory {
  private ProvideCgmDatabaseFactory() {
  }

  public static CgmDatabase provideCgmDatabase(HiltSingletonModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCgmDatabase());
  }
}
