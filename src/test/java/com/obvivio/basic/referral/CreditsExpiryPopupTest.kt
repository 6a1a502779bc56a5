package com.obvivio.basic.referral

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingComposeActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend
import java.util.Date

/**
 * The dashboard fetches the user's referral details; credits that have not expired yet bring up the expiry popup
 * with the earliest credit, whose button opens the referral page.
 */
@RunWith(RobolectricTestRunner::class)
class CreditsExpiryPopupTest {

    private var username = ""

    @After
    fun tearDown() {
        // The referral store is process-wide (it keeps the fetched details in memory), and so is the stand-in server.
        ReferralManager.getInstance().setReferralDataV2(null).clear()
        LocalBackend.shared().store.setting("referral_details").remove(username)
        StartRoute.closeAll()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun unexpiredCreditsBringUpThePopupWhoseButtonOpensTheReferralPage() {
        val server = StartRoute.prepare()
        val email = "credits.expiry-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        username = server.store.findUser(email)!!.username
        val later = DateUtils2.getIsoFormatterDefault().format(Date(System.currentTimeMillis() + 5 * 86_400_000L))
        val sooner = DateUtils2.getIsoFormatterDefault().format(Date(System.currentTimeMillis() + 2 * 86_400_000L))
        server.store.setting("referral_details").add(username, JsonParser.parseString("""{
            "incentive": {"referree": {"type": "credits"}},
            "credits": {"remaining": 400, "expiring": [{"expires_at": "$later", "amount": 300}, {"expires_at": "$sooner", "amount": 100}]}}"""))

        val dashboard = StartRoute.signedInStart() as DashboardActivity
        val popup = { dashboard.supportFragmentManager.fragments.filterIsInstance<CreditsExpiryDialogFragment>().firstOrNull() }
        val shown = StartRoute.waitFor(15_000) { popup()?.dialog?.isShowing == true }
        assertTrue(StartRoute.describe(dashboard), shown && "Referral expiry date 100" in StartRoute.texts(dashboard))
        assertEquals(1, ReferralManager.getInstance().creditsDialogShownCount)

        StartRoute.startedIntents() // the dashboard's own screens
        popup()!!.binding.btnExpiryCta.performClick()
        StartRoute.waitFor(500) { false }
        val next = StartRoute.startedIntents().last()
        assertEquals(ReferralLandingComposeActivity::class.java.name, next.component?.className)
        assertEquals("app_launch", next.getStringExtra("source_value"))
        assertTrue(popup()?.dialog?.isShowing != true)
    }
}
