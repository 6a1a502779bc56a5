package scheduler;

import android.content.Context;
import app.scheduler.provider.SchedulerProvider;
import com.obvivio.cyronor.data.source.local.SchedulerDataStore;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the call scheduler data store of SchedulerProvider.
 */
public final class ProvideSchedulerDataStoreFactory {
  private ProvideSchedulerDataStoreFactory() {
  }

  public static SchedulerDataStore provideSchedulerDataStore(SchedulerProvider module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.getSchedulerDataStore(context));
  }
}
