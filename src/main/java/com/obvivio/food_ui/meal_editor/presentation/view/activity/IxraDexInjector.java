package com.obvivio.food_ui.meal_editor.presentation.view.activity;

/**
 * Implemented by the object from generatedComponent(); Hilt_IxraDexActivity casts to it to
 * inject.
 */
public interface IxraDexInjector {
  void injectIxraDexActivity(IxraDexActivity ixraDexActivity);
}
