package util;

import android.content.Context;
import app.util.ContextStoreFactory;
import com.obvivio.base.utils.StringResourceProvider;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the string resources of the application context (ContextStoreFactory).
 */
public final class ProvideStringResourceProviderFactory {
  private ProvideStringResourceProviderFactory() {
  }

  public static StringResourceProvider provideStringResourceProvider(ContextStoreFactory module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.createContextStore(context));
  }
}
