package analytics;

import app.analytics.di.AnalyticsTrackerProvider;
import app.coroutines.dispatchers.DispatcherProvider;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the shared dispatcher provider of AnalyticsTrackerProvider.
 */
public final class ProvideDispatcherProviderFactory {
  private ProvideDispatcherProviderFactory() {
  }

  public static DispatcherProvider provideDispatcherProvider(AnalyticsTrackerProvider module) {
    return Preconditions.checkNotNullFromProvides(module.provideSharedInstance());
  }
}
