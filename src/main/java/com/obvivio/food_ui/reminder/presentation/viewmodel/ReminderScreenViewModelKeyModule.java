package com.obvivio.food_ui.reminder.presentation.viewmodel;

/**
 * The key module Hilt generates for ReminderScreenViewModel (its ProvideFactory calls ReminderScreenViewModelKeyModule.provide()): it marks
 * ReminderScreenViewModel as a Hilt view model in the key set.
 */
public final class ReminderScreenViewModelKeyModule {
  private ReminderScreenViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
