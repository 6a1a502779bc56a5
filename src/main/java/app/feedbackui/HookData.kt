/*
 * Holds an icon URL, title, message and deeplink for one hook item.
 */
package app.feedbackui

data class HookData(
    val iconUrl: String,
    val title: String,
    val message: String,
    val deeplink: String
)
