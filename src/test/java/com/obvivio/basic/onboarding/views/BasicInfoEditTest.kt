package com.obvivio.basic.onboarding.views

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.ProfileV2Activity
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The profile screen's basic information row opens the basic information editor; its save stores the typed name in the
 * profile (first word the first name, the rest the last name) before it checks the other fields: with no gender picked
 * it asks for one and stays open.
 */
@RunWith(RobolectricTestRunner::class)
class BasicInfoEditTest {

    @After
    fun logOut() {
        ProfileExtrasPref.getInstance().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun row(list: RecyclerView, title: String): View? {
        val exactly = View.MeasureSpec.EXACTLY
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
            list.layout(0, 0, 1080, 1920)
            val view = list.layoutManager?.findViewByPosition(position) ?: continue
            if (view.findViewById<TextView>(R.id.profile_adapter_title)?.text?.toString() == title) return view
        }
        return null
    }

    @Test
    fun aSavedNameIsStoredAndAMissingGenderAskedFor() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "basic.info-${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ProfileActivity"))
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, link).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val profile = Robolectric.buildActivity(ProfileV2Activity::class.java, next).setup().visible().get()
        val list = profile.findViewById<RecyclerView>(R.id.recyclerView)
        val title = app.getString(R.string.basicInfoTitle)
        StartRoute.waitFor(3_000) { row(list, title) != null }
        row(list, title)!!.performClick()
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(BasicInformationV3Activity::class.java.name, intent.component?.className)
        val screen = StartRoute.open(intent)

        screen.findViewById<EditText>(R.id.W).setText("Asha Mary Rao") // (the name field)
        // The toolbar's save action (its menu's action view)
        screen.findViewById<Toolbar>(R.id.L).menu.findItem(R.id.action_next).actionView!!.performClick()
        StartRoute.waitFor(1_000) { false }
        assertEquals("Asha", app.profile.firstName)
        assertEquals("Mary Rao", app.profile.lastName)
        assertEquals(app.getString(R.string.select_gender_error), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
