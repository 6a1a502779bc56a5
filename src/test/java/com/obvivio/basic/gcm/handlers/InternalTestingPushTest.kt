package com.obvivio.basic.gcm.handlers

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.gcm.service.MyFcmListenerService
import com.obvivio.basic.services.ForegroundNotificationService
import com.obvivio.basic.start.StartRoute
import gcm.GcmHandlerExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An "internal_testing" push, as the app's FCM service gets it: "launch_test_fg_service_notification" starts the
 * foreground notification service with the test card, which it shows; "stop_fg_service_notification" stops it.
 */
@RunWith(RobolectricTestRunner::class)
class InternalTestingPushTest {

    private fun push(service: MyFcmListenerService, testAction: String) = service.onMessageReceived(
        RemoteMessage.Builder("123@fcm.googleapis.com").setMessageId("m-$testAction")
            .addData("action", "internal_testing").addData("test_action", testAction).build()
    )

    @Test
    fun aTestPushStartsAndStopsTheForegroundNotification() {
        StartRoute.prepare()
        val app = ObvivioApp.getInstance()
        // The app registers the push handlers on its deferred start thread; as it does.
        GcmHandlerExecutor.registerAllHandlers()
        val fcm = Robolectric.buildService(MyFcmListenerService::class.java).create().get()

        push(fcm, "launch_test_fg_service_notification")
        val started = shadowOf(app).nextStartedService
        assertEquals(ForegroundNotificationService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(ForegroundNotificationService::class.java, started).create().startCommand(0, 1).get()
        val shown = shadowOf(service).lastForegroundNotification
        assertTrue(shown != null)
        assertEquals("Take your Healthy habits home!", shown.extras.getCharSequence("android.title").toString())

        push(fcm, "stop_fg_service_notification")
        assertEquals(ForegroundNotificationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
