package com.obvivio.basic.gift_card_infra

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.free_trial.view.activity.FreeTrialDeepLinkActivity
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
 * The free trial's gift envelope, opened by its link: it shows the gift's texts; opened, the envelope's animation
 * ends on the free trial (as a scratch card); turned down, the screen closes with the gift marked as acted on.
 */
@RunWith(RobolectricTestRunner::class)
class GiftCardTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun tearDown() {
        StartRoute.closeAll()
        app.getSharedPreferences("gift_card_state", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun theOpenedGiftLeadsToTheFreeTrial() {
        val gift = openGift()
        assertEquals(app.getString(R.string.enjoy_free_trial), gift.findViewById<TextView>(R.id.tv_card_content).text.toString())
        assertEquals(app.getString(R.string.claim_now), gift.findViewById<TextView>(R.id.btn_primary).text.toString())
        assertEquals(app.getString(R.string.unlocked_gift_envelope), gift.findViewById<TextView>(R.id.tv_reward_header).text.toString())

        gift.findViewById<android.view.View>(R.id.cardContainer).performClick()
        assertTrue(StartRoute.waitFor { gift.isFinishing })
        val next = shadowOf(gift).nextStartedActivity
        assertEquals(FreeTrialDeepLinkActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("is_scratch_card", false))
    }

    @Test
    fun aGiftTurnedDownClosesAndIsMarkedAsActedOn() {
        val gift = openGift()
        gift.findViewById<TextView>(R.id.tv_secondary_text).performClick()
        assertTrue(gift.isFinishing)
        assertTrue(app.getSharedPreferences("gift_card_state", Context.MODE_PRIVATE).getBoolean("free_trial_action_taken", false))
    }

    private fun openGift(): GiftCardActivity {
        StartRoute.prepare()
        val link = Uri.parse("hmein://activity/GiftCardActivity?type=free_trial")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        return StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity) as GiftCardActivity
    }
}
