/*
 * Contract for cancelling one notification, identified by an integer id, using a Context.
 */
package app.support

import android.content.Context

interface NotificationCanceller {
    fun cancelNotification(context: Context, notificationId: Int)
}
