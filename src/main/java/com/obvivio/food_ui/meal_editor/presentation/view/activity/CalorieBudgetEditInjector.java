/*
 * Hilt_CalorieBudgetEditActivity casts its component to this type and calls it to inject a
 * CalorieBudgetEditActivity.
 */
package com.obvivio.food_ui.meal_editor.presentation.view.activity;

public interface CalorieBudgetEditInjector {
  void injectCalorieBudgetEditActivity(
      CalorieBudgetEditActivity calorieBudgetEditActivity);
}
