/*
 * Gives an attachment an audio hash taken directly from its hashCode.
 */
package audio.playback

import io.getstream.chat.android.models.Attachment

fun Attachment.audioHash() = hashCode()
