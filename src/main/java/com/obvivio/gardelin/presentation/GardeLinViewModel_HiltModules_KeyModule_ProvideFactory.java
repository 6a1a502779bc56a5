/*
 * Supplies the Boolean from GardeLinViewModelKeyModule.provide, boxing the static result on every
 * get call.
 */
package com.obvivio.gardelin.presentation;

import dagger.internal.d;

public final class GardeLinViewModel_HiltModules_KeyModule_ProvideFactory implements d<Boolean> {
  @Override
  public Boolean get() {
    return provideDoNotUseSavedStateHandle();
  }

  public static boolean provideDoNotUseSavedStateHandle() {
    return GardeLinViewModelKeyModule.provide();
  }
}
