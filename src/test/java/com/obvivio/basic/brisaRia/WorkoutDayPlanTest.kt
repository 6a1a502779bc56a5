package com.obvivio.basic.brisaRia

import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import brisaria.di.module as workoutDayPlanModule
import com.google.gson.JsonParser
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanDatabase
import com.obvivio.basic.brisaRia.presentation.widgets.MediaWorkoutMainActivity
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanActivity
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanFragment
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.share_premium_plans.views.activity.SharePremiumPlanActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.LocalBackend
import workoutplan.sync.WorkoutDayPlanHelper

/**
 * The workout plan's day (opened as the coach tab opens it): its page loads the server's plan for the day and lists its
 * workouts; start workout opens the player on that day's workouts, with the user's trainer named.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutDayPlanTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    /** The day plans are kept for the process (the app's database, the server's store): emptied for the tests after. */
    @After
    fun signOut() {
        Thread { WorkoutDayPlanDatabase.getInstance().clearAllTables() }.apply { start() }.join()
        for (day in 1..7) LocalBackend.shared().store.setting("workout_day_plan").remove("$day")
        app.contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("ravi.trainer"))
        app.contentResolver.delete(LogProvider.workoutLogsUri, "name in (?, ?)", arrayOf("Jumping jacks", "Lunges")) // (track all's)
        FeatureFlagPreferences.getInstance().editor().putBoolean("workout_plan_video", false).commit()
        app.profile.setIsPremiumUser(false).commit()
        WorkoutSetPreference().getEditor().clear().commit() // (the set sync a loaded day starts keeps the sets there)
        StartRoute.closeAll()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    @Test
    fun dayPlanListsTheDaysWorkoutsAndStartsThePlayer() {
        val server = signInWithTrainer()
        val today = DateUtils2.getCalendar()
        storePlan(server, today)

        val plan = openPlan(today)
        val todaysPage = {
            plan.supportFragmentManager.fragments.filterIsInstance<WorkoutPlanFragment>()
                .firstOrNull { it.arguments?.getString("diary_date") == ObvivioUtils.getStorageDateStringFromDate(today) }
        }
        assertTrue(StartRoute.waitFor { todaysPage()?.view != null })
        val page = todaysPage()!!
        // the trainer banner, the section and its two workouts
        val list = page.requireView().findViewById<RecyclerView>(R.id.buttonsList)
        assertTrue(server.log.toString(), StartRoute.waitFor { list.adapter?.itemCount == 4 })
        list.scrollToPosition(2) // (each row fills the list: its layout is a stand-in)
        assertTrue(StartRoute.texts(plan).toString(), StartRoute.waitFor { StartRoute.texts(plan).contains("Jumping jacks") })

        page.requireView().findViewById<Button>(R.id.actionButton).performClick()
        val opened = shadowOf(plan).nextStartedActivity
        assertEquals(MediaWorkoutMainActivity::class.java.name, opened.component?.className)
        assertEquals("Ravi Kumar", opened.getStringExtra("trainer_name"))

        val player = Robolectric.buildActivity(MediaWorkoutMainActivity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.texts(player).toString(), StartRoute.waitFor { StartRoute.texts(player).contains("Jumping jacks") })
        assertTrue(StartRoute.texts(player).containsAll(listOf("2 sets x 20 reps", "1 / 2", "Ravi Kumar")))
    }

    /** Track all under the day's list: once confirmed, the day's workouts are logged and the button offers to untrack them. */
    @Test
    fun trackAllLogsTheDaysWorkouts() {
        val server = signInWithTrainer()
        val today = DateUtils2.getCalendar()
        storePlan(server, today)
        val plan = openPlan(today)
        val page = { plan.supportFragmentManager.fragments.filterIsInstance<WorkoutPlanFragment>()
            .firstOrNull { it.arguments?.getString("diary_date") == ObvivioUtils.getStorageDateStringFromDate(today) }?.view }
        assertTrue(StartRoute.waitFor { page()?.findViewById<RecyclerView>(R.id.buttonsList)?.adapter?.itemCount == 4 })

        val trackAll = page()!!.findViewById<Button>(R.id.secondButton)
        // (the day's tracked workouts may load before its plan fills the list: the label settles once both are in)
        StartRoute.waitFor { trackAll.text.toString() == "Widget option track all" }
        assertEquals("Widget option track all", trackAll.text.toString())
        trackAll.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(StartRoute.texts(plan).toString(), StartRoute.waitFor { StartRoute.texts(plan).contains("Msg all workouts tracked 2") })
        assertEquals("Widget option untrack all", trackAll.text.toString())
    }

    /** The day's banner shares the plan: its preview screen sends the trainer's plan text and a link to the share sheet and the clipboard. */
    @Test
    fun bannerSharesTheDaysPlan() {
        val server = signInWithTrainer()
        val today = DateUtils2.getCalendar()
        storePlan(server, today)
        val plan = openPlan(today)
        val list = { plan.supportFragmentManager.fragments.filterIsInstance<WorkoutPlanFragment>()
            .firstOrNull { it.arguments?.getString("diary_date") == ObvivioUtils.getStorageDateStringFromDate(today) }?.view?.findViewById<RecyclerView>(R.id.buttonsList) }
        assertTrue(StartRoute.waitFor { list()?.adapter?.itemCount == 4 && list()?.findViewHolderForAdapterPosition(0) != null })

        StartRoute.startedIntents()
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // the trainer banner
        val next = StartRoute.startedIntents().last()
        assertEquals(SharePremiumPlanActivity::class.java.name, next.component?.className)
        val share = StartRoute.open(next)
        assertTrue(StartRoute.describe(share), StartRoute.waitFor(10_000) { StartRoute.startedIntents().any { it.action == Intent.ACTION_CHOOSER } })
        val copied = app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text.toString()
        assertTrue(copied, copied.startsWith("Workout plan share text Ravi Kumar http"))
    }

    /** A day the server holds no plan for yet: its page lists no workouts and asks for the workout questionnaire. */
    @Test
    fun dayWithoutAPlanAsksForTheQuestionnaire() {
        signInWithTrainer()
        val plan = openPlan(DateUtils2.getCalendar())
        val pages = { plan.supportFragmentManager.fragments.filterIsInstance<WorkoutPlanFragment>().filter { it.view != null } }
        assertTrue(StartRoute.waitFor { pages().isNotEmpty() })
        val shown = { StartRoute.texts(plan) }
        assertTrue(shown().toString(), StartRoute.waitFor { shown().containsAll(listOf("Workout complete questionnaire text", "Complete questionnaire")) })
        assertTrue(pages().all { it.requireView().findViewById<RecyclerView>(R.id.buttonsList).adapter?.itemCount == 1 }) // (the banner alone)
    }

    /**
     * The workout home's plan preview (a paid user with a trainer, plan videos on): a tap on a workout of the day opens
     * the player at that workout.
     */
    @Test
    fun homePreviewStartsThePlayerAtTheChosenWorkout() {
        val server = signInWithTrainer()
        app.profile.setIsPremiumUser(true).commit()
        FeatureFlagPreferences.getInstance().editor().putBoolean("workout_plan_video", true).commit()
        val today = DateUtils2.getCalendar()
        storePlan(server, today)

        val link = Uri.parse("hmein://activity/WorkoutHome")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val home = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        val shown = { name: String -> ArrayList<View>().also { home.window.decorView.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) } }
        assertTrue(StartRoute.texts(home).toString(), StartRoute.waitFor { shown("Jumping jacks").isNotEmpty() })
        val preview = generateSequence(shown("Jumping jacks").first()) { it.parent as? View }.filterIsInstance<RecyclerView>().first()
        assertEquals(2, preview.adapter?.itemCount)
        preview.scrollToPosition(1) // (its rows fill the list)
        assertTrue(StartRoute.waitFor { shown("Lunges").isNotEmpty() })
        generateSequence(shown("Lunges").first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(MediaWorkoutMainActivity::class.java.name, opened.component?.className)
        val player = Robolectric.buildActivity(MediaWorkoutMainActivity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.texts(player).toString(), StartRoute.waitFor { StartRoute.texts(player).containsAll(listOf("Lunges", "2 / 2")) })
    }

    private fun storePlan(server: LocalBackend, day: java.util.Calendar) {
        server.store.setting("workout_day_plan").add("${WorkoutDayPlanHelper.getDayIndex(day)}", JsonParser.parseString(
            """{"is_plan_generated": true, "day_plan": {"sections": [{"name": "Warm up", "order": 1, "workouts": [
                {"id": 31, "workout_id": 7, "name": "Jumping jacks", "display_text": "2 sets x 20 reps", "order": 1},
                {"id": 32, "workout_id": 8, "name": "Lunges", "display_text": "3 sets x 12 reps", "order": 2}]}]}}"""))
    }

    private fun signInWithTrainer(): LocalBackend {
        val server = StartRoute.prepare()
        // The plan's REST client is a Koin single kept for the process with the host it was made on: made anew here
        unloadKoinModules(workoutDayPlanModule)
        loadKoinModules(workoutDayPlanModule)
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.day-${System.nanoTime()}@example.com", true)
        // The trainer as the coach sync stores it on the device
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 22); put("name", "Ravi Kumar"); put("email", "ravi.trainer")
            put("expert_type_key", "trainer"); put("is_allocated", 1)
        })
        return server
    }

    /** The workout plan on [day], opened as the coach tab opens it. */
    private fun openPlan(day: java.util.Calendar): WorkoutPlanActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WorkoutPlanActivity.start(host, day, "coach_tab")
        return Robolectric.buildActivity(WorkoutPlanActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
    }
}
