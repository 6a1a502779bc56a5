/*
 * One preference row, where only value is nullable.
 */
package app.guide.ui

data class Preference(
    val id: String,
    val title: String,
    val iconUrl: String,
    val deeplink: String,
    val value: String?
)
