package com.obvivio.basic.change_email

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.change_email.presentation.activities.ChangeEmailActivity
import com.obvivio.basic.change_email.presentation.viewmodels.ChangeEmailViewModel
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/**
 * Change email for a signed-in user: an invalid or unchanged address is refused; a valid new one asks for confirmation,
 * then the server mails the new address its code and the user is logged out.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeEmailTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun invalidOrSameEmailIsRefusedAndNewOneAsksForConfirmation() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "change-email@example.com", registered = true)
        val screen = Robolectric.buildActivity(ChangeEmailActivity::class.java).setup().get()
        assertFalse(screen.isFinishing)
        val viewModel = ViewModelProvider(screen)[ChangeEmailViewModel::class.java]

        viewModel.onEmailChanged("not-an-email")
        viewModel.submit()
        assertEquals(app.getString(R.string.invalidEmailError), viewModel.errorMessageState.value)

        viewModel.onEmailChanged("CHANGE-EMAIL@example.com")
        viewModel.submit()
        assertEquals(app.getString(R.string.sameEmailError), viewModel.errorMessageState.value)
        assertFalse(viewModel.showConfirmationState.value)

        viewModel.onEmailChanged("new-address@example.com")
        assertEquals("", viewModel.errorMessageState.value)
        viewModel.submit()
        assertTrue(viewModel.showConfirmationState.value)

        // Confirmed (on a view model of its own: the screen's would go on to the logout, which ends the app's Koin and
        // process): the server sends the new address its verification code, and the screen's success event is due.
        val confirming = ChangeEmailViewModel(app)
        confirming.onEmailChanged("new-address@example.com")
        confirming.submit()
        confirming.confirmAndLogout()
        assertTrue(StartRoute.waitFor(10_000) { confirming.successEvents.value != null })
        assertNotNull(server.store.lastCodeSentTo("new-address@example.com"))
    }

    @Test
    fun aCapitalIReachesTheServerAsAnIUnderATurkishLocale() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "turkish-locale@example.com", registered = true)
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("tr", "TR"))
        try {
            val confirming = ChangeEmailViewModel(app)
            confirming.onEmailChanged("Ivan.New@example.com")
            confirming.submit()
            confirming.confirmAndLogout()
            assertTrue(StartRoute.waitFor(10_000) { confirming.successEvents.value != null })
        } finally {
            Locale.setDefault(locale)
        }
        assertNotNull(server.store.lastCodeSentTo("ivan.new@example.com"))
    }
}
