/*
 * Dagger factory holding an InsightModule directly, with no provider, that asks the module for the
 * contact book preference on each get().
 */
package app.di.contacts;

import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccessContactBookPrefFactory implements Factory<AccessContactBookPref> {
  private final InsightModule module;

  public AccessContactBookPrefFactory(InsightModule module) {
    this.module = module;
  }

  @Override
  public AccessContactBookPref get() {
    return provideAccessContactBookPref(module);
  }

  public static AccessContactBookPref provideAccessContactBookPref(InsightModule instance) {
    // A null result from provideContactBooksPref makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContactBooksPref());
  }
}
