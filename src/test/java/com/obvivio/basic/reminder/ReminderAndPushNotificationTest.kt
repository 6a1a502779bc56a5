package com.obvivio.basic.reminder

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.reminder.ReminderHelper
import com.google.firebase.messaging.RemoteMessage
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.gcm.service.MyFcmListenerService
import com.obvivio.basic.start.StartRoute
import gcm.GcmHandlerExecutor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * After a signed-in start, the meal reminder's alarm and a "webview" push each post a notification: both take the
 * notification colour by the number the code holds (public.xml pins it).
 */
@RunWith(RobolectricTestRunner::class)
class ReminderAndPushNotificationTest {

    private val app get() = ObvivioApp.getInstance()
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun signOut() {
        StartRoute.closeAll()
        notifications.cancelAll()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    private fun titles() = shadowOf(notifications).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }

    @Test
    fun theMealReminderAndAWebviewPushPostNotifications() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "reminder.push.${System.nanoTime()}@example.com", registered = true)
        StartRoute.signedInStart()
        notifications.cancelAll()

        // The alarm's receiver sends the reminder off the main thread.
        Thread { ReminderHelper().sendReminderNotification("alarm", 1000) }.apply { start() }.join()
        assertTrue(titles().toString(), app.getString(R.string.dont_forget_log_food) in titles())

        // The app registers the push handlers on its deferred start thread; as it does.
        GcmHandlerExecutor.registerAllHandlers()
        Robolectric.buildService(MyFcmListenerService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("123@fcm.googleapis.com").setMessageId("m-webview")
                .addData("action", "webview").addData("title", "Your weekly plan").addData("message", "Open it").build()
        )
        assertTrue(titles().toString(), "Your weekly plan" in titles())
    }
}
