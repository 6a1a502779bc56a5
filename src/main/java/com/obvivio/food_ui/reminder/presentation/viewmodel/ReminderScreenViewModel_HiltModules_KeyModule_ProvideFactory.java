/*
 * Supplies a Boolean binding: get() boxes the primitive from provideFlagValue(), which just
 * returns ReminderScreenViewModelKeyModule.provide().
 */
package com.obvivio.food_ui.reminder.presentation.viewmodel;

import dagger.internal.Factory;

public final class ReminderScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFlagValue();
  }

  public static boolean provideFlagValue() {
    return ReminderScreenViewModelKeyModule.provide();
  }
}
