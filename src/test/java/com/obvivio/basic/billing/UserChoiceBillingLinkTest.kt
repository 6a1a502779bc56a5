package com.obvivio.basic.billing

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.billing.presentation.activity.UserChoiceBillingDeeplinkActivity
import com.obvivio.basic.billing.presentation.fragment.UserChoiceBillingBottomSheetFragment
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
 * The payment choice link: hmein://activity/UserChoiceBillingDeeplinkActivity opens the payment choice sheet on its
 * own screen; the user picks the app's own payment, which opens the link's hme_url, and closing the sheet closes the
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
class UserChoiceBillingLinkTest {

    @After
    fun close() = StartRoute.closeAll()

    @Test
    fun theLinkShowsThePaymentChoiceSheet() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/UserChoiceBillingDeeplinkActivity?hme_url=https://example.com/pay&gpay_url=https://example.com/gpay")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(UserChoiceBillingDeeplinkActivity::class.java.name, next.component?.className)

        val screen = StartRoute.open(next) as UserChoiceBillingDeeplinkActivity
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<UserChoiceBillingBottomSheetFragment>().single()
        StartRoute.waitFor(2_000) { StartRoute.texts(screen).contains("Hme billing title") }
        assertTrue(StartRoute.describe(screen), StartRoute.texts(screen).containsAll(listOf("Play billing title", "Hme billing title")))

        StartRoute.startedIntents()
        sheet.requireView().findViewById<View>(R.id.clBillingHme).performClick()
        StartRoute.waitFor(2_000) { false }
        val opened = StartRoute.startedIntents().lastOrNull()
        val extras = opened?.extras?.let { b -> b.keySet().map { b.get(it).toString() } }.orEmpty()
        assertTrue("opened: $opened $extras", extras.any { it.contains("example.com/pay") })

        sheet.dismiss()
        StartRoute.waitFor(2_000) { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }
}
