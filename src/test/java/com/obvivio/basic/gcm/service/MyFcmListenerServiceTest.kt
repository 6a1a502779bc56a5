package com.obvivio.basic.gcm.service

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import gcm.GcmHandlerExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A push reaches the app's FCM service (declared in the manifest for com.google.firebase.MESSAGING_EVENT) and
 * goes through the code's own dispatch, GcmHandlerExecutor, by its "action": for a signed-in user the points
 * log sync token is reset. A new token (onNewToken) reaches the app's server with the installation id that Firebase
 * makes on the device.
 */
@RunWith(RobolectricTestRunner::class)
class MyFcmListenerServiceTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun pushResetsThePointsSyncToken() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "push-test@example.com", registered = true)
        val profile = ObvivioApp.getInstance().profile
        profile.setPointsLogSyncToken("42").commit()
        // The app registers the handlers on its deferred start thread; as it does.
        GcmHandlerExecutor.registerAllHandlers()

        val service = Robolectric.buildService(MyFcmListenerService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("123@fcm.googleapis.com")
                .setMessageId("m-1")
                .addData("action", "points_log_sync_token_reset")
                .build()
        )
        assertEquals("0", profile.pointsLogSyncToken)
    }

    @Test
    fun newTokenReachesTheServer() {
        val server = StartRoute.prepare()
        val email = "push-token-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        assertNotNull(StartRoute.signedInStart())
        // What the start's checkAndInitializeFirebase calls: the messaging component stands beside the others
        assertNotNull(FirebaseMessaging.getInstance())

        val token = "fcm-token-${System.nanoTime()}"
        Robolectric.buildService(MyFcmListenerService::class.java).create().get().onNewToken(token)
        val profile = ObvivioApp.getInstance().profile
        assertTrue(StartRoute.waitFor { profile.isFcmTokenSentToServer })
        assertTrue(server.store.getRecords("push_tokens").map { it.asJsonObject }
            .any { it["user"].asString == email && it["registration_id"].asString == token && !it["instance_id"].asString.isEmpty() })
    }
}
