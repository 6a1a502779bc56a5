package ralritix;

import android.content.Context;

import com.obvivio.basic.ralritix.data.repo.local.RalriTixDataStore;
import com.obvivio.basic.ralritix.di.RalriTixDIModule;

import dagger.internal.Preconditions;

/**
 * Dagger factory of the call booking data store of RalriTixDIModule.
 */
public final class ProvideRalriTixDataStoreFactory {
  private ProvideRalriTixDataStoreFactory() {
  }

  public static RalriTixDataStore provideRalriTixDataStore(RalriTixDIModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideRalriTixDataStore(context));
  }
}
