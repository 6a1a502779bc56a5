package com.obvivio.basic.consent

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obvivio.basic.R
import com.obvivio.basic.consent.presentation.ui.DeleteAccountDialogFragment
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The delete account dialog: "no" closes it; a deletion the server refuses (the local REST stand-in answers no
 * `opt-out/account/delete`) closes it with the error and leaves no deletion request recorded.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountDialogTest {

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
}
