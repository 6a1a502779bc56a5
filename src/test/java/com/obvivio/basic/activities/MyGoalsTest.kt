package com.obvivio.basic.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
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
 * The profile screen's goal row: My Goals lists the goals the server's profile extras offer, and a picked goal is
 * saved as the user's primary goal in the profile extras on the server, then the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class MyGoalsTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        ProfileExtrasPref.getInstance().clear() // (process-wide, as the app's logout clears it)
    }

    /** The row titled [title]: each position scrolled into view in turn. */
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
    fun pickedGoalIsSavedAsThePrimaryGoal() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "my.goals@example.com", true)
        server.store.findUser("my.goals@example.com")!!.extras.apply {
            add("all_info", JsonParser.parseString("""{"allergies": [], "cuisines": [], "diet_preference": [],
                "primary_goals": [{"tag": "lose_weight", "name": "Lose weight"}, {"tag": "sleep_better", "name": "Sleep better"}],
                "medical_conditions": [], "medical_conditions_info": []}"""))
            add("data", JsonParser.parseString("""{"show_rewards_and_winners": false, "show_healthy_suggestions": false, "can_create_team": false}"""))
        }
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ProfileActivity"))
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, link).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val profile = Robolectric.buildActivity(ProfileV2Activity::class.java, next).setup().visible().get()
        val list = profile.findViewById<RecyclerView>(R.id.recyclerView)
        val title = app.getString(R.string.myGoalsTitle)
        assertTrue(StartRoute.waitFor(3_000) { ProfileExtrasPref.getInstance().isProfileExtrasFetched && row(list, title) != null })

        row(list, title)!!.performClick()
        val goalsIntent = shadowOf(profile).nextStartedActivity
        assertEquals(MyGoalsActivity::class.java.name, goalsIntent.component?.className)
        val goals = Robolectric.buildActivity(MyGoalsActivity::class.java, goalsIntent).setup().visible().get()
        StartRoute.waitFor(500) { false }
        val texts = StartRoute.texts(goals)
        assertTrue("texts: $texts", "Lose weight" in texts && "Sleep better" in texts)

        val rows = goals.findViewById<RecyclerView>(R.id.resIdGoalsRecycler)
        val sleep = (0 until rows.childCount).map { rows.getChildAt(it) as ViewGroup }
            .first { it.findViewById<TextView>(R.id.tv_goal_name).text == "Sleep better" }
        sleep.findViewById<RadioButton>(R.id.rb_goal).apply { isPressed = true; performClick() }
        goals.findViewById<View>(R.id.resIdSaveButton).performClick()

        assertTrue("My Goals closes once saved", StartRoute.waitFor(5_000) { goals.isFinishing })
        val saved = server.store.findUser("my.goals@example.com")!!.extras.getAsJsonObject("data")
        assertEquals("sleep_better", saved.get("primary_goal").asString)
    }
}
