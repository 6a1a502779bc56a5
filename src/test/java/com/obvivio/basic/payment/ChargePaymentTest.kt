package com.obvivio.basic.payment

import android.content.Intent
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.payment.stripe.GatewayParams
import com.obvivio.basic.payment.stripe.StripePaymentPostBody
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The charge screen sends the card's charge once, and a screen recreated while it waits takes that charge's answer. */
@RunWith(RobolectricTestRunner::class)
class ChargePaymentTest {

    @Test
    fun aScreenRecreatedWhileItsChargeWaitsSendsNoSecondCharge() {
        val server = StartRoute.prepare()
        val charges = { server.log.count { it.contains("/payment/charge") } }
        val before = charges()
        val body = StripePaymentPostBody(GatewayParams("tok_1"), "txn-1", false)
        val intent = Intent(ObvivioApp.getInstance(), ChargePaymentActivity::class.java).putExtra("charge_post_body", body)
        val screen = Robolectric.buildActivity(ChargePaymentActivity::class.java, intent).setup()

        ShadowChoreographer.setPaused(false) // (the recreated screen's first frame is drawn at once)
        screen.recreate() // (the user turns the phone)
        ShadowChoreographer.setPaused(true)
        assertTrue(StartRoute.waitFor(10_000) { screen.get().isFinishing })
        StartRoute.waitFor(500) { false }
        assertEquals(1, charges() - before)
        screen.pause().stop().destroy()
    }
}
