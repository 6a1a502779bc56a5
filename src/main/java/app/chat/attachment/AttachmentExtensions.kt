/*
 * Extension checks that tell a chat Attachment's kind by exact, case-sensitive matching of its
 * type string; an unlisted or missing type makes every check false.
 */
package app.chat.attachment

import io.getstream.chat.android.models.Attachment

fun Attachment.isAudio() = type == "audio"

fun Attachment.isVoiceRecording() = type == "voiceRecording"

fun Attachment.isFile() = type == "file"

fun Attachment.isGiphy() = type == "giphy"

fun Attachment.isImage() = type == "image"

fun Attachment.isVideo() = type == "video"
