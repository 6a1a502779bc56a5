package fasting;

import android.content.Context;
import app.valtaria.di.IFPlanLogsModule;
import com.obvivio.lordevel.data.IFPlanLogsRepo;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the IF start/end use case, built on first use (IFPlanLogsModule).
 */
public final class ProvideIFStartEndUseCaseFactory {
  private ProvideIFStartEndUseCaseFactory() {
  }

  public static kotlin.Lazy<com.obvivio.lordevel.domain.IFStartEndUseCase> provideIFStartEndUseCase(IFPlanLogsModule module, Context context, IFPlanLogsRepo planLogsRepo) {
    return Preconditions.checkNotNullFromProvides(module.startEndUseCaseLazy(context, planLogsRepo));
  }
}
