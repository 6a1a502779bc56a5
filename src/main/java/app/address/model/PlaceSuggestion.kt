/*
 * One place search result: a required place id plus an optional title and subtitle.
 */
package app.address.model

class PlaceSuggestion(
    val placeId: String,
    val title: String?,
    val subText: String?
)
