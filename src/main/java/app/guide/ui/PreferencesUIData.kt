package app.guide.ui

import kotlinx.collections.immutable.ImmutableList as e_2

/**
 * Items are held in e_2, imported from rj1, not a standard Kotlin collection.
 */
data class PreferencesUIData(
    val items: e_2<Preference>
)
