package freemium;

import android.content.Context;
import com.obvivio.freemium.FreemiumDataStore;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the freemium data store of FreemiumDataStoreFactory.
 */
public final class ProvideFreemiumDataStoreFactory {
  private ProvideFreemiumDataStoreFactory() {
  }

  public static FreemiumDataStore provideFreemiumDataStore(FreemiumDataStoreFactory module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.createDataStore(context));
  }
}
