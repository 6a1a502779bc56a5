package app.guide.ui

import kotlinx.collections.immutable.ImmutableList

/**
 * Items are held in an ImmutableList, not a standard Kotlin collection.
 */
data class PreferencesUIData(
    val items: ImmutableList<Preference>
)
