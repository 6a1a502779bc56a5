package com.obvivio.basic.cards

import android.app.NotificationManager
import android.os.Bundle
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.CardNotificationActivity
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.gcm.handlers.DbCardHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A card push's notification: its tap opens the card's action and takes the card off the shade. */
@RunWith(RobolectricTestRunner::class)
class CardNotificationTest {

    @After
    fun signOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aCardNotificationsTapOpensItsAction() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "card.note-${System.nanoTime()}@example.com", true)
        val app = ObvivioApp.getInstance()
        DbCardHandler().handle(app, Bundle().apply {
            putString("type", "notification")
            putString("data", """{"header": "Your weekly tips", "content": "Read them now", "action": "https://example.org/tips"}""")
        })
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = notifications.allNotifications.last { it.extras.getCharSequence("android.text")?.toString() == "Read them now" }
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(CardNotificationActivity::class.java.name, tap.component?.className)

        val screen = Robolectric.buildActivity(CardNotificationActivity::class.java, tap).setup().get()
        assertTrue(screen.isFinishing)
        val started = StartRoute.startedIntents() + listOfNotNull(shadowOf(screen).nextStartedActivity)
        assertTrue(started.toString(), started.any { it.component?.className == WebViewActivityv2::class.java.name && it.getStringExtra("url") == "https://example.org/tips" })
        assertTrue(notifications.allNotifications.none { it.extras.getCharSequence("android.text")?.toString() == "Read them now" })
    }

    @Test
    fun aPopupPushWithNoDataShowsNothing() {
        val app = ObvivioApp.getInstance()
        DbCardHandler().handle(app, Bundle().apply { putString("sub_type", "popup") })
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
