package com.obvivio.basic;

import com.obvivio.basic.persistence.HmePref;
import dagger.internal.Preconditions;

/**
 * Dagger factory of HmePref, from AppProvidesModule.
 */
public final class ProvideHmePrefFactory {
  private ProvideHmePrefFactory() {
  }

  public static HmePref provideHmePref(AppProvidesModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideHmePref());
  }
}
