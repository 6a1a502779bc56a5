package com.obvivio.basic.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profile screen (the drawer's `profileactivity` link): its bio row opens the bio editor, a new bio is saved to the
 * user's profile extras on the server, and the row shows it when the user is back.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileBioTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    /** The row titled [title]: each position scrolled into view in turn (the profile header alone is a screen high). */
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
    fun bioRowSavesANewBioAndShowsIt() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "profile.bio@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

        val link = Uri.parse("hmein://activity/ProfileActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ProfileV2Activity::class.java.name, next.component?.className)
        val controller = Robolectric.buildActivity(ProfileV2Activity::class.java, next).setup().visible()
        val profile = controller.get()
        val list = profile.findViewById<RecyclerView>(R.id.recyclerView)
        val bioTitle = app.getString(R.string.bioTitle)
        StartRoute.waitFor(3_000) { row(list, bioTitle) != null }
        val bioRow = row(list, bioTitle)!!
        assertEquals(app.getString(R.string.bioPlaceholder), bioRow.findViewById<TextView>(R.id.profile_adapter_subtitle).text.toString())

        bioRow.performClick()
        val editIntent = shadowOf(profile).nextStartedActivity
        assertEquals(EnterBioActivity::class.java.name, editIntent.component?.className)
        val editor = Robolectric.buildActivity(EnterBioActivity::class.java, editIntent).setup().visible().get()
        editor.binding.input.setText("Runner and home cook")
        editor.binding.actionButton.performClick()
        StartRoute.waitFor(5_000) { editor.isFinishing }
        assertTrue("the bio editor closes once the bio is saved", editor.isFinishing)
        val saved = server.store.findUser("profile.bio@example.com")!!.extras
        assertEquals("Runner and home cook", saved.getAsJsonObject("data").get("bio").asString)

        controller.pause().resume()
        StartRoute.waitFor(1_000) { false }
        assertEquals("Runner and home cook", row(list, bioTitle)!!.findViewById<TextView>(R.id.profile_adapter_subtitle).text.toString())
    }
}
