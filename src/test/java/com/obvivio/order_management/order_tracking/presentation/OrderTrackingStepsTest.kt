package com.obvivio.order_management.order_tracking.presentation

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend
import app.di3.module as orderDataModule

/** The order tracking link opens the product's shipment steps from the server, with its texts and its link. */
@RunWith(RobolectricTestRunner::class)
class OrderTrackingStepsTest {

    private var username = ""

    @After
    fun tearDown() {
        LocalBackend.shared().store.setting("shipment_status").remove(username) // the server's settings outlive the test
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theLinkShowsTheShipmentSteps() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        // The shipment API is a Koin single kept for the process with the host it was made on: made anew here
        unloadKoinModules(orderDataModule)
        loadKoinModules(orderDataModule)
        val email = "order.tracking-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        username = server.store.findUser(email)!!.username
        server.store.setting("shipment_status").add(username, JsonParser.parseString("""{"7": {
            "header": "Your scale is on its way", "sub_text": "Arrives by Friday", "delivered": false,
            "status_list": [{"status": "Order placed", "sub_text": "2 June"}, {"status": "Shipped"}],
            "cta_proceed": {"text": "Track with courier", "deeplink": "hmein://activity/ReferralActivity"}, "footer_text": "Need help? Write to us"}}"""))

        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/OrderTrackingActivity?product_id=7&order_id=31")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(OrderTrackingActivity::class.java.name, next.component?.className)
        val screen = StartRoute.open(next)
        val shown = StartRoute.waitFor(10_000) { StartRoute.texts(screen).containsAll(listOf("Order placed", "2 June", "Shipped")) }
        assertTrue(StartRoute.describe(screen), shown)
        assertTrue(StartRoute.texts(screen).containsAll(listOf("Your scale is on its way", "Arrives by Friday", "Track with courier", "Need help? Write to us")))
    }
}
