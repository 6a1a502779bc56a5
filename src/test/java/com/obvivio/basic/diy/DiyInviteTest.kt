package com.obvivio.basic.diy

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.beltatra.presentation.view.FindingHabitBuddyActivity
import com.obvivio.basic.diy.view.activity.DiyInviteOptionsActivity
import com.obvivio.basic.diy.view.fragment.DiyInviteLinkFragment
import com.obvivio.basic.diy.view.fragment.DiyInviteOptionsFragment
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The habit buddy's "finding a buddy" screen opens the DIY invite screen: its options show the server's invite
 * texts, and the link option shows the user's invite link.
 */
@RunWith(RobolectricTestRunner::class)
class DiyInviteTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun inviteFromFindingBuddyShowsTheOptionsAndTheLink() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "invite@example.com", registered = true)
        invite(expectedLink = "https://obvivio.local/diy/invite/${server.store.findUser("invite@example.com")!!.id}")
    }

    /** Signed out, the server refuses the invite: the options keep their layout's texts and the link screen says no invite was made. */
    @Test
    fun signedOutInviteLinkIsNotGenerated() {
        StartRoute.prepare()
        invite(expectedLink = null)
    }

    private fun invite(expectedLink: String?) {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val finding = Robolectric.buildActivity(FindingHabitBuddyActivity::class.java).setup().get()
        finding.binding.secondaryButton.performClick()
        val opened = shadowOf(finding).nextStartedActivity
        assertEquals(DiyInviteOptionsActivity::class.java.name, opened.component?.className)

        val invite = Robolectric.buildActivity(DiyInviteOptionsActivity::class.java, opened).setup().get()
        val host = invite.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun shown(): Fragment? = host.childFragmentManager.primaryNavigationFragment
        assertTrue(shown() is DiyInviteOptionsFragment)
        val header = shown()!!.requireView().findViewById<TextView>(R.id.headerText)
        if (expectedLink != null) assertTrue(StartRoute.waitFor(10_000) { header.text.toString() == "Invite your habit buddy" })

        shown()!!.requireView().findViewById<TextView>(R.id.thirdValue).performClick()
        StartRoute.waitFor(1_000) { shown() is DiyInviteLinkFragment }
        assertTrue(shown() is DiyInviteLinkFragment)
        assertEquals(app.getString(R.string.linkTitle), invite.title.toString())
        val link = shown()!!.requireView().findViewById<TextView>(R.id.text3)
        if (expectedLink != null) assertTrue(StartRoute.waitFor(10_000) { link.text.toString() == expectedLink })
        else assertTrue(StartRoute.waitFor(10_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_invite_not_generated) })
    }
}
