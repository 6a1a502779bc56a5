package fasting;

import android.content.Context;
import app.valtaria.di.IFPlanLogsModule;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the IF plan logs repository, built on first use (IFPlanLogsModule).
 */
public final class ProvideLazyIFPlanLogsRepoFactory {
  private ProvideLazyIFPlanLogsRepoFactory() {
  }

  public static kotlin.Lazy<com.obvivio.lordevel.data.IFPlanLogsRepo> provideLazyIFPlanLogsRepo(IFPlanLogsModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.planLogsRepoLazy(context));
  }
}
