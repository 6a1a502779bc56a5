/*
 * Keeps one notification canceller and forwards cancel requests to it; until one is set,
 * cancelNotification does nothing.
 */
package com.obvivio.base.utils

import android.content.Context
import app.support.NotificationCanceller

/**
 * Holds the [NotificationCanceller] used to cancel notifications.
 */
object NotificationWrapperHolder {
    private var notificationWrapper: NotificationCanceller? = null

    fun setNotificationWrapper(notificationWrapper: NotificationCanceller) {
        this.notificationWrapper = notificationWrapper
    }

    fun cancelNotification(context: Context, notificationId: Int) {
        notificationWrapper?.cancelNotification(context, notificationId)
    }
}
