package fasting;

import android.content.Context;
import app.valtaria.di.IFPlanLogsModule;
import com.obvivio.lordevel.data.IFPlanLogsRepo;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the IF plan logs repository of IFPlanLogsModule.
 */
public final class ProvideIFPlanLogsRepoFactory {
  private ProvideIFPlanLogsRepoFactory() {
  }

  public static IFPlanLogsRepo provideIFPlanLogsRepo(IFPlanLogsModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.providePlanLogsRepo(context));
  }
}
