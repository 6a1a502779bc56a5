package com.obvivio.nfc_actions.water_tag.presentation.view;

/**
 * Implemented by the activity component. MellaLorSettingsActivityBase.inject() casts
 * generatedComponent() to this type.
 */
public interface MellaLorSettingsInjector {

    void injectMellaLorSettingsActivity(MellaLorSettingsActivity mellaLorSettingsActivity);
}
