/*
 * Supplies the Boolean from BookingSuccessViewModelKeyModule.provide, boxing the static result on
 * every get call.
 */
package com.obvivio.cyronor.presentation.viewmodel;

import dagger.internal.d;

public final class BookingSuccessViewModel_HiltModules_KeyModule_ProvideFactory implements d<Boolean> {
  @Override
  public Boolean get() {
    return provideAvoid();
  }

  public static boolean provideAvoid() {
    return BookingSuccessViewModelKeyModule.provide();
  }
}
