/*
 * Pairs one style value with one content value in an immutable data class.
 */
package app.chat.composer

import io.getstream.chat.android.ui.feature.messages.composer.b_2
import io.getstream.chat.android.ui.feature.messages.composer.content.i0_2

data class MessageComposerContext(
    val style: b_2,
    val content: i0_2,
)
