/*
 * Supplies a Boolean binding by boxing provideFlagValue(), which returns
 * DalvaTroViewModelKeyModule.provide().
 */
package com.obvivio.new_gen.active_choices;

import dagger.internal.Factory;

public final class DalvaTroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFlagValue();
  }

  public static boolean provideFlagValue() {
    return DalvaTroViewModelKeyModule.provide();
  }
}
