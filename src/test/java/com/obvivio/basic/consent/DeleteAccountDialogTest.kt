package com.obvivio.basic.consent

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.consent.presentation.ui.DeleteAccountDialogFragment
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The delete account dialog: "no" closes it; a deletion the server refuses (no user signed in) closes it with the
 * error and records nothing; a signed-in user's deletion reaches the server and is recorded as requested.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountDialogTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun showDialog(): Pair<FragmentActivity, DeleteAccountDialogFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setTheme(R.style.Theme_AppCompat_Light)
        DeleteAccountDialogFragment.show(host.supportFragmentManager)
        host.supportFragmentManager.executePendingTransactions()
        val dialog = host.supportFragmentManager.findFragmentByTag(DeleteAccountDialogFragment.getTag()) as DeleteAccountDialogFragment
        return host to dialog
    }

    @Test
    fun noClosesTheDialog() {
        val (host, dialog) = showDialog()
        dialog.requireView().findViewById<View>(R.id.action_buttons_layout_button2).performClick()
        assertTrue(StartRoute.waitFor(5_000) { host.supportFragmentManager.findFragmentByTag(DeleteAccountDialogFragment.getTag()) == null })
    }

    @Test
    fun refusedDeletionClosesWithTheErrorAndRecordsNothing() {
        StartRoute.prepare()
        val (host, dialog) = showDialog()
        dialog.requireView().findViewById<View>(R.id.action_buttons_layout_button3).performClick()
        assertTrue(StartRoute.waitFor(10_000) { host.supportFragmentManager.findFragmentByTag(DeleteAccountDialogFragment.getTag()) == null })
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertFalse(host.getSharedPreferences("consent_pref", 0).getBoolean("delete_acc_action", false))
    }

    @Test
    fun signedInUsersDeletionIsRequested() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "delete-account@example.com", registered = true)
        val (host, dialog) = showDialog()
        dialog.requireView().findViewById<View>(R.id.action_buttons_layout_button3).performClick()
        assertTrue(StartRoute.waitFor(10_000) { host.getSharedPreferences("consent_pref", 0).getBoolean("delete_acc_action", false) })
        assertTrue(server.store.getRecords("account_deletion").any { it.asJsonObject["username"].asString == "delete-account@example.com" })
        host.getSharedPreferences("consent_pref", 0).edit().remove("delete_acc_action").commit()
    }
}
