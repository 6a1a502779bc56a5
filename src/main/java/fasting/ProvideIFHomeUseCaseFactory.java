package fasting;

import app.valtaria.di.IFHomeModule;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the IF home use case, built on first use (IFHomeModule).
 */
public final class ProvideIFHomeUseCaseFactory {
  private ProvideIFHomeUseCaseFactory() {
  }

  public static kotlin.Lazy<com.obvivio.lordevel.domain.IFHomeUseCase> provideIFHomeUseCase(IFHomeModule module, kotlin.Lazy<fasting.HomeRepository> homeRepository, kotlin.Lazy<com.obvivio.lordevel.data.IFPlanLogsRepo> planLogsRepo) {
    return Preconditions.checkNotNullFromProvides(module.homeUseCaseLazy(homeRepository, planLogsRepo));
  }
}
