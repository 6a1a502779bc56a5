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
 * with the earliest credit, whose button opens the referral page; when the earliest credit has expired none comes.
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

    /** Signs a user in whose referral details on the server are [details], and opens their dashboard. */
    private fun dashboardWithDetails(name: String, details: String): DashboardActivity {
        val server = StartRoute.prepare()
        ReferralManager.getInstance().setReferralDataV2(null).clear() // (as on a new install)
        val email = "$name-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        username = server.store.findUser(email)!!.username
        server.store.setting("referral_details").add(username, JsonParser.parseString(details))
        return StartRoute.signedInStart() as DashboardActivity
    }

    private fun isoDate(daysFromNow: Int) = DateUtils2.getIsoFormatterDefault().format(Date(System.currentTimeMillis() + daysFromNow * 86_400_000L))

    private fun popup(dashboard: DashboardActivity) =
        dashboard.supportFragmentManager.fragments.filterIsInstance<CreditsExpiryDialogFragment>().firstOrNull()

    @Test
    fun unexpiredCreditsBringUpThePopupWhoseButtonOpensTheReferralPage() {
        val dashboard = dashboardWithDetails("credits.expiry", """{"incentive": {"referree": {"type": "credits"}}, "credits": {"remaining": 400,
            "expiring": [{"expires_at": "${isoDate(5)}", "amount": 300}, {"expires_at": "${isoDate(2)}", "amount": 100}]}}""")
        val shown = StartRoute.waitFor(15_000) { popup(dashboard)?.dialog?.isShowing == true }
        assertTrue(StartRoute.describe(dashboard), shown && "Referral expiry date 100" in StartRoute.texts(dashboard))

        StartRoute.startedIntents() // the dashboard's own screens
        popup(dashboard)!!.binding.btnExpiryCta.performClick()
        StartRoute.waitFor(500) { false }
        val next = StartRoute.startedIntents().last()
        assertEquals(ReferralLandingComposeActivity::class.java.name, next.component?.className)
        assertEquals("app_launch", next.getStringExtra("source_value"))
        assertTrue(popup(dashboard)?.dialog?.isShowing != true)
    }

    @Test
    fun whenTheEarliestCreditHasExpiredNoPopupComes() {
        val dashboard = dashboardWithDetails("credits.expired", """{"incentive": {"referree": {"type": "credits"}}, "credits": {"remaining": 321,
            "expiring": [{"expires_at": "${isoDate(-1)}", "amount": 100}, {"expires_at": "${isoDate(5)}", "amount": 300}]}}""")
        // This test's details reached the app (they are stored before the dashboard hears of them)
        assertTrue(StartRoute.waitFor(15_000) { ReferralManager.getInstance().referralDetails?.credits?.remaining == 321 })
        StartRoute.waitFor(1_000) { false }
        assertEquals(null, popup(dashboard))
    }
}
