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
import com.obvivio.basic.onboarding.widget.BasicInfoPhoneNumberCustomView
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The profile screen's basic information row opens the basic information editor; its save stores the typed name in the
 * profile (first word the first name, the rest the last name) before it checks the other fields: with no gender picked
 * it asks for one and stays open. Its activity picker offers the four activity levels, and its country dialog sets the
 * phone's country code. Its weight field keeps at most two decimals as a dot or a digit is typed into it.
 */
@RunWith(RobolectricTestRunner::class)
class BasicInfoEditTest {

    @After
    fun logOut() {
        ProfileExtrasPref.getInstance().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** The row of [list] whose [textId] text is [title], laid out (a list's rows are laid out as it scrolls to them). */
    private fun row(list: RecyclerView, title: String, textId: Int = R.id.profile_adapter_title): View? {
        val exactly = View.MeasureSpec.EXACTLY
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            if (list.layoutManager?.findViewByPosition(position) == null) {
                list.scrollToPosition(position)
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
                list.layout(0, 0, 1080, 1920)
            }
            val view = list.layoutManager?.findViewByPosition(position) ?: continue
            if (view.findViewById<TextView>(textId)?.text?.toString() == title) return view
        }
        return null
    }

    /** Signs in and opens the basic information editor from the profile screen's row. */
    private fun openBasicInfo(): android.app.Activity {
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
        return StartRoute.open(intent)
    }

    @Test
    fun aSavedNameIsStoredAndAMissingGenderAskedFor() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val screen = openBasicInfo()

        screen.findViewById<EditText>(R.id.W).setText("Asha Mary Rao") // (the name field)
        // The toolbar's save action (its menu's action view)
        screen.findViewById<Toolbar>(R.id.L).menu.findItem(R.id.action_next).actionView!!.performClick()
        StartRoute.waitFor(1_000) { false }
        assertEquals("Asha", app.profile.firstName)
        assertEquals("Mary Rao", app.profile.lastName)
        assertEquals(app.getString(R.string.select_gender_error), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theActivityPickerOffersFourLevelsAndTheCountryDialogSetsACode() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val screen = openBasicInfo()

        // The activity field's picker: the four levels, each with its description; the last picked.
        screen.findViewById<View>(R.id.a0).performClick()
        val levels = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.pick_list)
        val names = listOf(R.string.sedentary, R.string.lightly_active, R.string.moderately_active, R.string.very_active).map { app.getString(it) }
        assertEquals(4, levels.adapter?.itemCount)
        val rows = names.map { row(levels, it, R.id.first_text) }
        assertTrue(rows.all { it != null && it.findViewById<TextView>(R.id.second_text).text.isNotBlank() })
        rows[3]!!.performClick()
        assertEquals(names[3], screen.findViewById<TextView>(R.id.M).text.toString())

        // The phone's country code: its dialog lists the countries (under a heading); India is picked.
        val phone = screen.findViewById<BasicInfoPhoneNumberCustomView>(R.id.H0)
        val code = phone.findViewById<TextView>(R.id.tv_cut_off_message)
        code.performClick()
        row(ShadowDialog.getLatestDialog().findViewById(R.id.pick_list), "India", R.id.first_text)!!.performClick()
        assertEquals("+91", code.text.toString())
    }

    @Test
    fun theWeightFieldKeepsTwoDecimalsAsADotOrADigitIsTyped() {
        val screen = openBasicInfo()
        val weight = screen.findViewById<EditText>(R.id.Z) // (the weight field)

        weight.setText("12345")
        weight.text.insert(1, ".") // it would leave four decimals, so the dot is refused
        assertEquals("12345", weight.text.toString())

        weight.setText("1.25")
        weight.text.replace(3, 4, "7") // a decimal retyped keeps two
        assertEquals("1.27", weight.text.toString())
    }
}
