package com.obvivio.basic.referral_2025.presentation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * The referral landing's history entry opens the user's past referrals, each with its status, and the progress counts,
 * from the server; a referral's status opens its sheet with the status's description.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralHistoryTest {

    private var username = ""

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        LocalBackend.shared().store.setting("referral_history").remove(username) // the server's settings outlive the test
    }

    @Test
    fun historyListsThePastReferralsWithTheirStatus() {
        val server = StartRoute.prepare()
        val email = "referral.history-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        username = server.store.findUser(email)!!.username
        server.store.setting("referral_history").add(username, JsonParser.parseString("""{
            "referral_progress": {"description": "2 friends joined", "referred": 2, "pending": 1, "successful": 1},
            "past_referrals": [{"title": "Asha", "subtitle": "Joined 3 May", "status": "Redeemed", "status_description": "500 credits added"},
                {"title": "Ravi", "subtitle": "Joined 9 May", "status": "Pending"}]}"""))

        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val screen = Robolectric.buildActivity(ReferralHistoryActivity::class.java, Intent(app, ReferralHistoryActivity::class.java)).setup().get()
        val shown = StartRoute.waitFor { StartRoute.texts(screen).contains("Asha") }
        assertTrue(StartRoute.describe(screen), shown && StartRoute.texts(screen).containsAll(listOf("2 friends joined", "Joined 3 May", "Redeemed")))

        assertTrue(click(screen.window.decorView, "Redeemed")) // the referral's status opens its sheet
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(3_000) { "500 credits added" in StartRoute.texts(screen) })
    }

    /** Taps the clickable Compose node under [root] that holds the text [text]. */
    private fun click(root: View, text: String): Boolean {
        fun holds(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || node.children.any { holds(it) }
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull { find(it) }
                ?: node.takeIf { node.config.getOrNull(SemanticsActions.OnClick) != null && holds(node) }
        fun roots(view: View): List<RootForTest> =
            (if (view is RootForTest) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        val node = roots(root).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
