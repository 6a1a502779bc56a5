/*
 * Builds an AppPreferencesStore from an Android Context by calling
 * DashboardDiModule.provideLocalDataSource, and reads the Context provider again on each get().
 */
package app.dashboard.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.prefs2.AppPreferencesStore;

public final class ContextFactory implements Factory<AppPreferencesStore> {
  private final DashboardDiModule module;

  private final Provider<Context> contextProvider;

  public ContextFactory(DashboardDiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferencesStore get() {
    return provideLocalDataSource(module, contextProvider.get());
  }

  public static AppPreferencesStore provideLocalDataSource(DashboardDiModule instance,
      Context context) {
    // A null from the module fails here with NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDataSource(context));
  }
}
