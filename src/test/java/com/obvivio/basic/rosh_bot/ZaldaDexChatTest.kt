package com.obvivio.basic.rosh_bot

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Button
import com.obvivio.basic.rosh_bot.model.PostClickValidation
import com.obvivio.basic.rosh_bot.model.Validation
import com.obvivio.basic.rosh_bot.view.ZaldaDexActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The bot chat (ZaldaDex): a gift card of the bot's kind, opened, starts the bot at its version and first node (whose
 * script it reads from the realtime database once Firebase has signed the user in with the server's token).
 */
@RunWith(RobolectricTestRunner::class)
class ZaldaDexChatTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun tearDown() {
        StartRoute.closeAll()
        app.getSharedPreferences("gift_card_state", Context.MODE_PRIVATE).edit().clear().commit()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    @Test
    fun theBotGiftOpensTheBotAtItsVersionAndNode() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "bot-${System.nanoTime()}@example.com", registered = true)

        val link = Uri.parse("hmein://activity/GiftCardActivity?type=zaldadex&version=r42&initial_node=hello")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val gift = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        gift.findViewById<android.view.View>(R.id.cardContainer).performClick()
        assertTrue(StartRoute.waitFor { gift.isFinishing })
        val next = shadowOf(gift).nextStartedActivity
        assertEquals(ZaldaDexActivity::class.java.name, next.component?.className)
        assertEquals("r42", next.getStringExtra("version"))
        assertEquals("hello", next.getStringExtra("initial_node"))

        val bot = StartRoute.open(next)
        assertTrue(StartRoute.texts(bot).contains(app.getString(R.string.rosh_bot_name)))
    }

    @Test
    fun aMedicalConditionCheckFailsForAUserWithoutConditions() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "bot-${System.nanoTime()}@example.com", registered = true)

        // a node's button goes on to "diabetes_care" only for users with diabetes, else to "menu"
        val button = Button().apply {
            nextState = "menu"
            postClickValidations = listOf(PostClickValidation().apply {
                nextState = "diabetes_care"
                validation = listOf(Validation().apply { type = "medical_conditions"; value = "diabetes" })
            })
        }
        assertEquals("menu", ZaldaDexRepository2.resolveButtonNextState(Actions().apply { buttons = listOf(button) }))
    }
}
