package com.obvivio.basic.rosh_bot

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.rosh_bot.view.ZaldaDexActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.FirebaseUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The bot chat (ZaldaDex): a gift card of the bot's kind, opened, starts the bot at its version and first node; the
 * bot's script, read from the realtime database, says that node's messages one after another.
 */
@RunWith(RobolectricTestRunner::class)
class ZaldaDexChatTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun tearDown() {
        StartRoute.closeAll()
        FirebaseUtils.getZaldadexVersionRef("r42").removeValue() // (the stand-in database is kept for the process)
        app.getSharedPreferences("gift_card_state", Context.MODE_PRIVATE).edit().clear().commit()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    @Test
    fun theBotGiftOpensTheChatWhichSaysTheFirstNodesMessages() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "bot-${System.nanoTime()}@example.com", registered = true)
        FirebaseUtils.getZaldadexVersionRef("r42").setValue(mapOf(
            "bot_config" to mapOf("bot_name" to "Guide", "status" to mapOf("enabled" to true)),
            "nodes" to listOf(mapOf("node_id" to "hello", "node_data" to mapOf("messages" to listOf(
                mapOf("message" to "Hi there 8842"), mapOf("message" to "Shall we plan your meals?")))))))

        val link = Uri.parse("hmein://activity/GiftCardActivity?type=zaldadex&version=r42&initial_node=hello")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val gift = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        gift.findViewById<android.view.View>(R.id.cardContainer).performClick()
        assertTrue(StartRoute.waitFor { gift.isFinishing })
        val next = shadowOf(gift).nextStartedActivity
        assertEquals(ZaldaDexActivity::class.java.name, next.component?.className)

        val bot = StartRoute.open(next)
        assertTrue(StartRoute.describe(bot), StartRoute.waitFor { StartRoute.texts(bot).contains("Shall we plan your meals?") })
        assertTrue(StartRoute.texts(bot).contains("Hi there 8842"))
    }
}
