package app.guide.ui

import kotlinx.collections.immutable.ImmutableList

/**
 * Items are held in e_2, imported from rj1, not a standard Kotlin collection.
 */
data class PreferencesUIData(
    val items: ImmutableList<Preference>
)
