package com.obvivio.auth

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.LaunchActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import stubs.backend.LocalBackend
import ui.binding.LoginLayoutBinding

/**
 * The account merge of the launcher's login sheet: a phone sign-up whose number an existing account holds is shown
 * that account; the user merges into it with the code emailed to it, or creates a new account anyway.
 */
@RunWith(RobolectricTestRunner::class)
class AccountMergeTest {

    // Each test its own number and account: a number just sent a code waits out its resend delay.
    private var phone = "9876500001"
    private var email = "merge-test@example.com"

    @Test
    fun aPhoneSignUpMergesIntoTheAccountThatHoldsTheNumber() {
        val server = StartRoute.prepare()
        val existing = existingAccount(server)
        val launcher = StartRoute.newUserStart()
        signUpWithPhone(launcher, server)

        // The merge list shows the account; choosing it and confirming sends a code to its email.
        val row = mergeView(launcher, R.id.clMergeAccountAction)
        val sent = server.store.outbox.size
        row.performClick()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(StartRoute.waitFor { server.store.outbox.size > sent && server.store.lastCodeSentTo(email) != null })

        mergeView(launcher, R.id.mergeOtpView).let { (it as EditText).setText(server.store.lastCodeSentTo(email)) }
        mergeView(launcher, R.id.mergeOtpVerifyButton).performClick()
        val app = ObvivioApp.getInstance()
        assertTrue(StartRoute.waitFor { app.profile.isSignedIn && app.profile.apiKey == existing.apiKey })
        assertNull(server.store.findUser(phone))
    }

    @Test
    fun creatingANewAccountSignsThePhoneUpAnyway() {
        phone = "9876500002"
        email = "merge-test2@example.com"
        val server = StartRoute.prepare()
        existingAccount(server)
        val launcher = StartRoute.newUserStart()
        signUpWithPhone(launcher, server)

        mergeView(launcher, R.id.tvMergeAccountCreate).performClick()
        assertTrue(StartRoute.waitFor { server.store.findUser(phone) != null })
        assertTrue(StartRoute.waitFor { ObvivioApp.getInstance().profile.apiKey == server.store.findUser(phone)!!.apiKey })
    }

    @Before
    @After
    fun signOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        ObvivioApp.getInstance().profile.clear()
    }

    private fun existingAccount(server: LocalBackend) = server.store.findUser(email)
        ?: server.store.createUser(email, "secret-password").also { it.profile.addProperty("phone_no", phone) }

    /** The user types the number and the code the server sent to it, on the sheet in sign-up mode. */
    private fun signUpWithPhone(launcher: LaunchActivity, server: LocalBackend) {
        val sheetFragment = launcher.supportFragmentManager.fragments.last() as LaunchLoginBottomSheet
        val sheet = LoginLayoutBinding.bind(sheetFragment.requireView().findViewById(R.id.loginLayout))
        sheet.etPhone.setText(phone)
        val sent = server.store.outbox.size
        sheet.btnSendOtp.performClick()
        assertTrue(StartRoute.waitFor { sheet.btnVerifyOtp.visibility == View.VISIBLE && server.store.outbox.size > sent })
        sheet.etVerifyOtp.setText(server.store.lastCodeSentTo(phone))
        sheet.btnVerifyOtp.performClick()
        assertTrue(StartRoute.waitFor { mergeViewOrNull(launcher, R.id.clMergeAccountAction) != null })
        assertEquals(View.VISIBLE, sheetFragment.requireView().findViewById<View>(R.id.formFrame).visibility)
    }

    private fun mergeViewOrNull(launcher: LaunchActivity, id: Int): View? {
        StartRoute.waitFor(200) { false }
        // Lays the screen out, so the merge list's rows exist (a JVM's first screen isn't drawn under Robolectric).
        val root = launcher.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root.findViewById(id)
    }

    private fun mergeView(launcher: LaunchActivity, id: Int): View {
        var view: View? = null
        assertTrue(StartRoute.waitFor { mergeViewOrNull(launcher, id)?.also { view = it } != null })
        return view!!
    }
}
