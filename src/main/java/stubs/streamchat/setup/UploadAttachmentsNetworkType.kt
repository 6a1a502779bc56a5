// Part of the Stream Chat stand-in (see ../client/ChatClient.kt): on which networks attachments may
// upload. The stand-in keeps the setting; it uploads nothing.
package io.getstream.chat.android.models

enum class UploadAttachmentsNetworkType { CONNECTED, UNMETERED, NOT_ROAMING }
