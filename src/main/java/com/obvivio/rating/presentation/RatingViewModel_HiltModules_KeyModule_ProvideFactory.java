/*
 * Supplies the Boolean from RatingViewModelKeyModule.provide, boxing the static result on every
 * get call.
 */
package com.obvivio.rating.presentation;

public final class RatingViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideUseLiveParam();
  }

  public static boolean provideUseLiveParam() {
    return RatingViewModelKeyModule.provide();
  }
}
