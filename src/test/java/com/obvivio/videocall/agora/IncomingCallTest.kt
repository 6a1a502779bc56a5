package com.obvivio.videocall.agora

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.GroupChatActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.videocall.R
import com.obvivio.videocall.agora.activity.IncomingCallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * An incoming video call after a group chat: the ringing service's notification opens the call screen, which binds
 * that service (not the chat's), shows the caller, and whose decline ends the ringing.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest {

    private var username: String? = null

    @After
    fun logOut() {
        StartRoute.closeAll()
        username?.let { LocalBackend.shared().store.setting("groups").remove(it) } // (the stand-in outlives the test)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theCallScreenDeclinesThroughItsService() {
        val server = StartRoute.prepare()
        val email = "incoming-call-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("groups").add(server.store.findUser(email)!!.username.also { username = it }, JsonParser.parseString(
            """[{"grp_id": "5183", "challenge_id": "7", "name": "Walkers 5183"}]"""))
        val app = ObvivioApp.getInstance()
        val chat = StartRoute.open(GroupChatActivity.createIntent(app, "5183"))
        assertTrue(StartRoute.waitFor { chat.findViewById<Toolbar>(com.obvivio.basic.R.id.toolbar)!!.menu.size() > 0 })
        StartRoute.closeAll()

        val ringing = StartRoute.startService(Intent(app, IncomingCallForegroundService::class.java)
            .putExtra(IncomingCallForegroundService.EXTRA_CALLER_NAME, "Dr. Meera Iyer")
            .putExtra(IncomingCallForegroundService.EXTRA_CHANNEL_ID, "coach-call-5183"))
        val notification = shadowOf(ringing).lastForegroundNotification!!
        val screen = StartRoute.open(shadowOf(notification.contentIntent).savedIntent)
        assertEquals(IncomingCallActivity::class.java, screen.javaClass)
        assertTrue(StartRoute.describe(screen), StartRoute.texts(screen).contains("Dr. Meera Iyer"))

        screen.findViewById<View>(R.id.btn_decline_call).performClick()
        assertTrue(shadowOf(ringing).isStoppedBySelf)
        assertTrue(shadowOf(ringing).isForegroundStopped)
        assertTrue(screen.isFinishing)
    }
}
