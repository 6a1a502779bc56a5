package model

import lanletor.settings.TrackerGroup

/**
 * The food tracker settings screen's content (ElsaLorSettingsActivity): its title and the groups
 * of settings the server lists.
 */
data class FoodTrackSettings(
    val title: String,
    val trackerGroups: List<TrackerGroup>
)
