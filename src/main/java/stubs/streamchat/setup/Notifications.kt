// Part of the Stream Chat stand-in (see ../client/ChatClient.kt): the notification settings the
// client is built with and the app's handler of chat notifications. No chat server pushes to this
// build, so the client never calls the handler with a message.
package io.getstream.chat.android.client.notifications.handler

import io.getstream.android.push.PushDeviceGenerator
import io.getstream.android.push.permissions.NotificationPermissionStatus
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message

data class NotificationConfig(
    val pushNotificationsEnabled: Boolean = true,
    val pushDeviceGenerators: List<PushDeviceGenerator> = emptyList()
)

interface NotificationHandler {
    fun showNotification(channel: Channel, message: Message)
    fun dismissChannelNotifications(channelType: String, channelId: String)
    fun dismissAllNotifications()
    fun onNotificationPermissionStatus(status: NotificationPermissionStatus)
}
