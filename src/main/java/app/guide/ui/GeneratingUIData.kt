/*
 * Generating-screen data: an immutable list of title/subtitle messages plus a progress duration
 * defaulting to 120 seconds.
 */
package app.guide.ui

import kotlinx.collections.immutable.ImmutableList

data class GeneratingUIData(
    val messages: ImmutableList<Message>,
    val progressDurationInSeconds: Int = 120,
) {
    companion object {
    }

    data class Message(val title: String, val subTitle: String)
}
