package com.obvivio.basic.diy

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.diy.view.activity.ManageSubscriptionActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The DIY plan's manage subscription screen: its link opens it for a signed-in user, it shows the server's plan, and
 * an active recurring plan with a cancellation link offers to cancel it (no paused card).
 */
@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkShowsTheServersPlanAndOffersToCancelIt() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "diy.plan@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        server.store.setting("diy_subscriptions").add("diy.plan@example.com", JsonParser.parseString("""
            {"plan_name": "DIY Pro", "membership_status": "Active", "recurring": true, "price": "499 a month",
             "credits": "2", "cancellation_url": "https://example.com/cancel"}"""))

        val link = Uri.parse("hmein://activity/ManageSubscriptionActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ManageSubscriptionActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(ManageSubscriptionActivity::class.java, next).setup().visible().get()
        StartRoute.waitFor { screen.binding.tvSubscriptionName.text.isNotEmpty() }

        assertEquals("DIY Pro", screen.binding.tvSubscriptionName.text.toString())
        assertEquals("Price 499 a month", screen.binding.detailText6.text.toString())
        assertEquals("CANCEL SUBSCRIPTION", screen.binding.actionButton.text.toString())
        assertEquals(View.GONE, screen.binding.card.visibility)
    }
}
