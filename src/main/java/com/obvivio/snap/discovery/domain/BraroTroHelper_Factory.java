package com.obvivio.snap.discovery.domain;

import dagger.internal.Factory;

/**
 * Dagger factory that builds a new BraroTroHelper on every get call, with no dependencies.
 */
public final class BraroTroHelper_Factory implements Factory<BraroTroHelper> {
  @Override
  public BraroTroHelper get() {
    return newInstance();
  }

  public static BraroTroHelper newInstance() {
    return new BraroTroHelper();
  }
}
