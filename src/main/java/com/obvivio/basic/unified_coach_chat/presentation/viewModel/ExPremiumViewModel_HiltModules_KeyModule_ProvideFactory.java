/*
 * Dagger factory that supplies a Boolean by delegating to
 * ExPremiumViewModelKeyModule.provideKeyValue. The get method boxes the primitive result of the
 * static call.
 */
package com.obvivio.basic.unified_coach_chat.presentation.viewModel;

import dagger.internal.Factory;

public final class ExPremiumViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeyValue();
  }

  public static boolean provideKeyValue() {
    return ExPremiumViewModelKeyModule.provideKeyValue();
  }
}
