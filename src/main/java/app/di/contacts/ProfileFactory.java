/*
 * Dagger factory holding an InsightModule directly that returns the module's Profile on each
 * get().
 */
package app.di.contacts;

import com.obvivio.basic.utils.Profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileFactory implements Factory<Profile> {
  private final InsightModule module;

  public ProfileFactory(InsightModule module) {
    this.module = module;
  }

  @Override
  public Profile get() {
    return provideProfile(module);
  }

  public static Profile provideProfile(InsightModule instance) {
    // A null Profile from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProfile());
  }
}
