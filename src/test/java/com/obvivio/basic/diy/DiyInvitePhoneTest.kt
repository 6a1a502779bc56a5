package com.obvivio.basic.diy

import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.view.activity.DiyInviteOptionsActivity
import com.obvivio.basic.diy.view.fragment.DiyInvitePhoneFragment
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The DIY invite's phone option opens the phone form (its country picker on India); a number that isn't valid for the
 * country is refused before anything is sent (libphonenumber's metadata, an asset of its aar, decides it).
 */
@RunWith(RobolectricTestRunner::class)
class DiyInvitePhoneTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun phoneOptionOpensThePhoneForm() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.prepare()

        val invite = Robolectric.buildActivity(DiyInviteOptionsActivity::class.java).setup().get()
        val host = invite.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun shown(): Fragment? = host.childFragmentManager.primaryNavigationFragment
        shown()!!.requireView().findViewById<TextView>(R.id.firstValue).performClick()
        StartRoute.waitFor(1_000) { shown() is DiyInvitePhoneFragment }
        assertTrue(shown() is DiyInvitePhoneFragment)
        assertEquals(app.getString(R.string.phoneTitle), invite.title.toString())

        // The country picker starts on India (the code's default), whose ISD code the number is sent with.
        val spinner = shown()!!.requireView().findViewById<Spinner>(R.id.formEditSpinnerSpinner)
        assertEquals("India", spinner.selectedItem)

        shown()!!.requireView().findViewById<EditText>(R.id.formEditSpinnerEditText).setText("12345")
        shown()!!.requireView().findViewById<Button>(R.id.formEditSpinnerButton).performClick()
        assertEquals(app.getString(R.string.invalidPhoneNumber), ShadowToast.getTextOfLatestToast())
    }
}
