package fasting;

import app.valtaria.di.IFHomeModule;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the IF home repository, built on first use (IFHomeModule).
 */
public final class ProvideIFHomeSourceFactory {
  private ProvideIFHomeSourceFactory() {
  }

  public static kotlin.Lazy<fasting.HomeRepository> provideIFHomeSource(IFHomeModule module) {
    return Preconditions.checkNotNullFromProvides(module.homeRepositoryLazy());
  }
}
