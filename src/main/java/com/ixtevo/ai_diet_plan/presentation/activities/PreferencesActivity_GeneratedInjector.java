package com.ixtevo.ai_diet_plan.presentation.activities;

/**
 * Implemented by the activity component. Hilt_PreferencesActivity casts its generated
 * component to this type to inject PreferencesActivity.
 */
public interface PreferencesActivity_GeneratedInjector {
  void injectPreferencesActivity(PreferencesActivity preferencesActivity);
}
