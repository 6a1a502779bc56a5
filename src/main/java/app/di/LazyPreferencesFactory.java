/*
 * Dagger factory for a kotlin Lazy wrapping a ScreenContentPreference. It holds one
 * PersistenceModule instance directly and pulls a Context from its provider on each get(), then
 * asks the module to build the lazy store for that context.
 */
package app.di;

import android.content.Context;

import com.obvivio.basic.persistence.ScreenContentPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

public final class LazyPreferencesFactory implements Factory<Lazy<ScreenContentPreference>> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public LazyPreferencesFactory(PersistenceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Lazy<ScreenContentPreference> get() {
    return provideLazyPreferences(module, contextProvider.get());
  }

  public static Lazy<ScreenContentPreference> provideLazyPreferences(PersistenceModule instance,
      Context context) {
    // A null Lazy from provideLazyStore makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLazyStore(context));
  }
}
