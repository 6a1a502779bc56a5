/*
 * Supplies a boxed Boolean to Dagger, with each get() call delegating to
 * SmartDeviceViewModelKeyModule.provide().
 */
package com.obvivio.cgm.device_manager.presentation.viewmodel;

import dagger.internal.Factory;

public final class SmartDeviceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return SmartDeviceViewModelKeyModule.provide();
  }
}
