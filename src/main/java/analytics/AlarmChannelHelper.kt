package analytics

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** The notification channel that alarm reminders are posted on. */
object AlarmChannelHelper {

    const val CHANNEL_ID = "alarm_reminders"
    private const val CHANNEL_NAME = "Alarm reminders"

    /** Creates the channel if it is not there yet (Android 8 and later; nothing before). */
    @JvmStatic
    fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (manager.getNotificationChannel(CHANNEL_ID) != null) return
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
        )
    }
}
