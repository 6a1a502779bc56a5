// Part of the Stream Chat stand-in (see ../client/ChatClient.kt): the state of the notification
// permission as the client reports it to its notification handler.
package io.getstream.android.push.permissions

enum class NotificationPermissionStatus { REQUESTED, GRANTED, RATIONALE_NEEDED, DENIED }
