package com.obvivio.basic.journey

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import app.journey.prefs.JourneyPreference
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.journey.presentation.view.activity.AllSetActivity
import com.obvivio.basic.journey.presentation.view.activity.GoalDetailActivity
import com.obvivio.basic.journey.presentation.view.activity.GoalProgressActivity
import com.obvivio.basic.journey.presentation.view.activity.GoalSuccessActivity
import com.obvivio.basic.journey.presentation.view.activity.GoalsActivity
import com.obvivio.basic.journey.presentation.view.activity.JourneyOnboardActivity
import com.obvivio.basic.start.StartRoute
import stubs.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The journey goals: the goals link opens the user's goals from the server (active goals, then the add-goal row);
 * an active goal opens its progress with today's question, and "yes" tracks the day on the server. A user without
 * goals gets the first survey; its answer goes to the server and "all set" starts the journey and opens the goals. A
 * finished goal opens its success screen, whose share sends the goal's text; an unlocked one opens its detail, and
 * picking it reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class GoalsJourneyTest {

    @After
    fun signOut() {
        LocalBackend.shared().store.setting("journey_goals").remove("active_goals")
        LocalBackend.shared().store.setting("journey_goals").remove("finished_goals")
        LocalBackend.shared().store.setting("journey_goals").remove("unlocked_goals")
        FeatureFlagPreferences.getInstance().editor().putBoolean("journey", false).commit()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun laidOut(list: View): View {
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    @Test
    fun goalsLinkShowsTheUsersGoalsAndAYesTracksTheDay() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "journey.goals@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        FeatureFlagPreferences.getInstance().editor().putBoolean("journey", true).commit()
        val goals = server.store.setting("journey_goals")
        goals.add("active_goals", JsonParser.parseString("""[{"id": 71, "name": "Drink 8 glasses", "subtext": "Every day",
            "successful_track_days": 3, "duration_in_days": 7, "follow_ups": ["Did you drink 8 glasses today?"]}]"""))

        val link = Uri.parse("hmein://activity/GoalsActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(GoalsActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(GoalsActivity::class.java, next).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(com.obvivio.basic.R.id.searchResultsList)
        StartRoute.waitFor { texts(laidOut(list)).contains("Drink 8 glasses") }
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Active goals", "Drink 8 glasses", "Every day", "Add milestone")))
        assertTrue(shown.indexOf("Active goals") < shown.indexOf("Drink 8 glasses"))

        // The goal's row opens its progress.
        StartRoute.startedIntents()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val progressIntent = StartRoute.startedIntents().last()
        assertEquals(GoalProgressActivity::class.java.name, progressIntent.component?.className)
        val progress = Robolectric.buildActivity(GoalProgressActivity::class.java, progressIntent).setup().visible().get()
        StartRoute.waitFor { texts(progress.window.decorView).contains("Did you drink 8 glasses today?") }
        assertTrue(texts(progress.window.decorView).containsAll(listOf("Drink 8 glasses", "Did you drink 8 glasses today?")))

        // "Yes" tracks today: the server keeps the day and the app reads it back.
        progress.findViewById<View>(com.obvivio.basic.R.id.secondaryButton).performClick()
        StartRoute.waitFor { JourneyPreference(app).getTrackingLog(71).size == 1 && texts(progress.window.decorView).none { it == "Did you drink 8 glasses today?" } }
        assertEquals(1, JourneyPreference(app).getTrackingLog(71).size)
        assertTrue(texts(progress.window.decorView).none { it == "Did you drink 8 glasses today?" })
        assertTrue(server.log.any { it.contains("journey/goal/click") })
        // The click has the app read the goals again: it keeps the server's answer with the day (written off the main
        // thread, so it is waited for: a read still on its way would land in the next test's app).
        StartRoute.waitFor { JourneyPreference(app).getGoalApiResponse()?.activeGoals?.firstOrNull()?.trackedDates?.isNotEmpty() == true }
        assertEquals(1, JourneyPreference(app).getGoalApiResponse()!!.activeGoals!!.first().trackedDates!!.size)
    }

    @Test
    fun firstSurveySendsTheAnswerAndAllSetStartsTheJourney() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "journey.survey@example.com", true)
        // The survey's client is kept for the process (QuestionnaireApi.cachedService): one an earlier test made keeps
        // that test's host (e.g. localhost:1), so the survey's load would fail and close it; the next call makes it anew.
        com.obvivio.questionnaire_data.api.QuestionnaireApi.cachedService = null
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val hooks = server.store.setting("engagement_hooks")
        if (!hooks.has("questions")) hooks.add("questions", com.google.gson.JsonObject())
        hooks.getAsJsonObject("questions").add("19", JsonParser.parseString("""[{"id": 501, "text": "What will you work on?",
            "options": [{"id": 1, "text": "Sleep better"}, {"id": 2, "text": "Eat on time"}]}]"""))

        val link = Uri.parse("hmein://activity/JourneyOnboardActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(JourneyOnboardActivity::class.java.name, next.component?.className)
        val survey = Robolectric.buildActivity(JourneyOnboardActivity::class.java, next).setup().visible().get()
        val options = survey.findViewById<ViewGroup>(com.obvivio.basic.R.id.formOptions)
        StartRoute.waitFor { options.childCount == 2 }
        assertEquals(listOf("Sleep better", "Eat on time"), texts(options))

        StartRoute.startedIntents()
        options.getChildAt(0).performClick()
        survey.findViewById<View>(com.obvivio.basic.R.id.formButton).performClick()
        val allSetIntent = StartRoute.startedIntents().last()
        assertEquals(AllSetActivity::class.java.name, allSetIntent.component?.className)
        StartRoute.waitFor { JourneyPreference(app).isJourneyObQuizAnswered() }
        val answer = server.store.getRecords("fenlalio_answers").last { it.asJsonObject.get("question_id").asInt == 501 }.asJsonObject
        assertEquals(1, answer.getAsJsonArray("options").size())
        assertEquals(1, answer.getAsJsonArray("options")[0].asJsonObject.get("id").asInt)
        assertTrue(JourneyPreference(app).isJourneyObQuizAnswered())

        val allSet = Robolectric.buildActivity(AllSetActivity::class.java, allSetIntent).setup().visible().get()
        allSet.findViewById<View>(com.obvivio.basic.R.id.coordinatorButton).performClick()
        val goalsIntent = StartRoute.startedIntents().last()
        assertEquals(GoalsActivity::class.java.name, goalsIntent.component?.className)
        assertEquals("yes_can_do_cta", goalsIntent.getStringExtra("source"))
        StartRoute.waitFor { server.store.getRecords("journey_start").any { it.asJsonObject.get("username").asString == "journey.survey@example.com" } }
        assertTrue(server.store.getRecords("journey_start").any { it.asJsonObject.get("username").asString == "journey.survey@example.com" })
    }

    @Test
    fun finishedGoalOpensItsSuccessAndSharesItsText() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "journey.done@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        FeatureFlagPreferences.getInstance().editor().putBoolean("journey", true).commit()
        server.store.setting("journey_goals").add("finished_goals", JsonParser.parseString("""[{"id": 72, "name": "Walk 5k steps",
            "subtext": "Done", "duration_in_days": 7, "extra_info": {"share_screen_text": "You walked every day this week",
            "share_text_external": "I finished my walking goal"}}]"""))

        val link = Uri.parse("hmein://activity/GoalsActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(GoalsActivity::class.java, next).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(com.obvivio.basic.R.id.searchResultsList)
        // (the goals header fills the screen: each row is scrolled into view in turn)
        fun rowWith(text: String): View? = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
            list.scrollToPosition(position)
            laidOut(list)
            list.layoutManager!!.findViewByPosition(position)?.takeIf { texts(it).contains(text) }
        }
        StartRoute.waitFor { rowWith("Walk 5k steps") != null }
        assertTrue(rowWith("Finished goals") != null)

        // The finished goal's row opens its success screen: the user's name and the goal's own text.
        StartRoute.startedIntents()
        val row = rowWith("Walk 5k steps")!!
        row.performClick()
        val successIntent = StartRoute.startedIntents().last()
        assertEquals(GoalSuccessActivity::class.java.name, successIntent.component?.className)
        val success = Robolectric.buildActivity(GoalSuccessActivity::class.java, successIntent).setup().visible().get()
        StartRoute.waitFor { texts(success.window.decorView).contains("You walked every day this week") }
        val shown = texts(success.window.decorView)
        assertTrue(shown.toString(), shown.contains("You walked every day this week"))
        assertTrue(shown.toString(), shown.contains(app.getString(com.obvivio.basic.R.string.name_done_your_goal, app.getProfile().displayName)))

        // Share: the goal's share text goes out with a link (the fixed one when no link is made).
        success.binding.title.performClick()
        StartRoute.waitFor(2_000) { false }
        val shared = StartRoute.startedIntents().map { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
            .last { it.action == Intent.ACTION_SEND }
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("I finished my walking goal\n"))
    }

    @Test
    fun unlockedGoalOpensItsDetailAndAPickReachesTheServer() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "journey.pick@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        FeatureFlagPreferences.getInstance().editor().putBoolean("journey", true).commit()
        server.store.setting("journey_goals").add("unlocked_goals", JsonParser.parseString("""[{"id": 1, "name": "Start strong",
            "order": 1, "goals": [{"id": 73, "name": "Sleep by 11", "subtext": "7 days", "description": "Lights out before eleven",
            "duration_in_days": 7}]}]"""))

        val link = Uri.parse("hmein://activity/GoalsActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(GoalsActivity::class.java, next).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(com.obvivio.basic.R.id.searchResultsList)
        fun rowWith(text: String): View? = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
            list.scrollToPosition(position)
            laidOut(list)
            list.layoutManager!!.findViewByPosition(position)?.takeIf { texts(it).contains(text) }
        }
        StartRoute.waitFor { rowWith("Sleep by 11") != null }
        assertTrue(rowWith("Start strong") != null)

        // The unlocked goal's row opens its detail: its name and description.
        StartRoute.startedIntents()
        rowWith("Sleep by 11")!!.performClick()
        val detailIntent = StartRoute.startedIntents().last()
        assertEquals(GoalDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(GoalDetailActivity::class.java, detailIntent).setup().visible().get()
        val shown = texts(detail.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Sleep by 11", "Lights out before eleven")))

        // Picking it sends the goal's first click to the server, and the app reads its goals again (waited for: a read
        // still on its way would land in the next test's app).
        val reads = server.log.count { it.contains("journey/user/goals") }
        detail.binding.actionButton.performClick()
        StartRoute.waitFor { server.log.any { it.contains("journey/goal/click") } && server.log.count { it.contains("journey/user/goals") } > reads }
        assertTrue(server.log.any { it.contains("journey/goal/click") })
    }
}
