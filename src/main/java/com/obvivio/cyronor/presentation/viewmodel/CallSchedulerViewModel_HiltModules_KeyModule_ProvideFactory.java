/*
 * Supplies the Boolean from CallSchedulerViewModelKeyModule.provide, boxing the static result on
 * every get call.
 */
package com.obvivio.cyronor.presentation.viewmodel;

import dagger.internal.d;

public final class CallSchedulerViewModel_HiltModules_KeyModule_ProvideFactory implements d<Boolean> {
  @Override
  public Boolean get() {
    return provideUseInstant();
  }

  public static boolean provideUseInstant() {
    return CallSchedulerViewModelKeyModule.provide();
  }
}
