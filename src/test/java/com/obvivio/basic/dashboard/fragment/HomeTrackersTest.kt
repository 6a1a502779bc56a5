package com.obvivio.basic.dashboard.fragment

import android.content.ContentValues
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.dashboard.custom_view.BriroRaCardView
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.providers.WaterLogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.profile_units.WeightUnit
import food.tracking.FoodLogTracker
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend
import java.util.Calendar

/**
 * The dashboard's home tab (DashboardCardUiFragment) on a signed-in user's start: its list greets the user and its
 * trackers section shows the day's food calories, water glasses, steps and weight from the logs the user made (and its sleep and medicine cards
 * their empty state without any); the water card's plus logs a
 * glass and the card shows it; a day picked in the action bar's calendar sheet becomes the title's and every card's date.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTrackersTest {

    private val app get() = ObvivioApp.getInstance()

    /** The tracker, the logs and the profile outlive the test in the process. */
    @After
    fun tearDown() {
        StartRoute.closeAll()
        LocalUtils.instance.setGarminConnectionStatus(false)
        val resolver = app.contentResolver
        resolver.delete(LogProvider.workoutLogsUri, "device = ?", arrayOf("garmin"))
        // (a day with an unsynced food log keeps the nutrition insight waiting for a sync: marked synced, as it would be)
        resolver.delete(LogProvider.foodLogsUri, "name = ?", arrayOf("Poha h50"))
        resolver.update(LogProvider.foodLogsUri, ContentValues().apply { put("synched", 1) }, "name = ?", arrayOf("Poha h50"))
        resolver.delete(WaterLogProvider.waterLogsUri, null, null)
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    /** A user who signed in and logged water (three glasses) today, then starts the app: its dashboard. */
    private fun homeWithWater(name: String, log: () -> Unit = {}): DashboardActivity {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "$name-${System.nanoTime()}@example.com", registered = true)
        WaterLogUtils.createOrUpdateWaterEntry(750, Calendar.getInstance(), app.contentResolver, false)
        log()
        StartRoute.signedInStart()
        val dashboard = StartRoute.signedInStart() as DashboardActivity
        val home = dashboard.supportFragmentManager.fragments.filterIsInstance<DashboardCardUiFragment>().single()
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(10_000) { home.view?.let { waterCard(it) } != null })
        return dashboard
    }

    private fun waterCard(view: View): BriroRaCardView? = when (view) {
        is BriroRaCardView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { waterCard(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theTrackersShowTheDaysFoodWaterStepsAndWeight() {
        val dashboard = homeWithWater("home-trackers") {
            val today = ObvivioUtils.getStorageDateFormat().format(Calendar.getInstance().time)
            val poha = FoodLogEntry.createBasicEntry(-1, 0, 4243, "Poha h50", 7, "plate", "B", today, 1.0, FoodLoggingSource.SEARCH)
            poha.foodItem.foodCalories = 430.0
            assertTrue(FoodLogTracker.trackFood(poha).first)
            // (the day's steps as the workout log sync keeps a linked Garmin's)
            LocalUtils.instance.setGarminConnectionStatus(true)
            // (linked on Garmin's side earlier: the server's profile extras say so too)
            LocalBackend.shared().store.findUser(app.profile.email)!!.extras.add("data", JsonParser.parseString("""{"connected_pedometer": "garmin"}"""))
            app.contentResolver.insert(LogProvider.workoutLogsUri, ContentValues().apply {
                put("name", "Steps"); put("category", "steps"); put("workouttype", 0); put("device", "garmin")
                put("datetime", DateUtils2.getDateString(DateUtils2.getCalendar())); put("steps", 4321); put("isdeleted", 0)
            })
            assertTrue(WeightTrackerUtils.addWeightFromInput(app, "72.5", today, WeightUnit.KG, null, null, 0))
            StartRoute.waitFor(5_000) { app.profile.weight == 72.5f }
        }
        val shown = listOf(
            app.getString(R.string.greetingWithName, app.profile.displayName),
            app.getString(R.string.caloriesEatenOfBudget, "430", "0"),
            app.getString(R.string.water_glasses_of_goal, 3, 8),
            app.getString(R.string.n_of_n_steps, "4,321", "10,000"),
            "72.5 " + app.getString(R.string.kg)
        )
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(10_000) {
            val texts = StartRoute.texts(dashboard).joinToString(" | ")
            shown.all { texts.contains(it) }
        })
    }

    @Test
    fun theSleepAndMedicineCardsShowTheDaysEmptyState() {
        val dashboard = homeWithWater("home-sleep-medicine")
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(10_000) {
            StartRoute.texts(dashboard).containsAll(listOf(app.getString(R.string.sleep_card_empty_title), app.getString(R.string.medicine_empty_title)))
        })
    }

    @Test
    fun theWaterCardsPlusLogsAGlass() {
        val dashboard = homeWithWater("home-water")
        val card = waterCard(dashboard.window.decorView)!!
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(5_000) {
            StartRoute.texts(dashboard).contains(app.getString(R.string.water_glasses_of_goal, 3, 8))
        })
        card.findViewById<View>(R.id.donut_image_one).performClick()
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(5_000) {
            StartRoute.texts(dashboard).contains(app.getString(R.string.water_glasses_of_goal, 4, 8))
        })
        assertEquals(1000, WaterLogUtils.getWaterLogged(Calendar.getInstance()))
    }

    @Test
    fun twoQuickTapsOnTheWaterCardsPlusLogTwoGlasses() {
        val dashboard = homeWithWater("home-water-twice")
        val card = waterCard(dashboard.window.decorView)!!
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(5_000) {
            StartRoute.texts(dashboard).contains(app.getString(R.string.water_glasses_of_goal, 3, 8))
        })
        val plus = card.findViewById<View>(R.id.donut_image_one)
        plus.performClick()
        plus.performClick() // before the first glass is saved
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(5_000) {
            StartRoute.texts(dashboard).contains(app.getString(R.string.water_glasses_of_goal, 5, 8))
        })
        assertEquals(1250, WaterLogUtils.getWaterLogged(Calendar.getInstance()))
    }

    /** The sheet's clickable Compose node holding [text] (or, for null, the first one holding neither text nor a description). */
    private fun clickInSheet(view: View, text: String?) {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        fun roots(v: View): List<SemanticsNode> = (if (v is ViewRootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        val node = roots(view).flatMap { all(it) }.first { n ->
            val texts = all(n).flatMap { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            n.config.getOrNull(SemanticsActions.OnClick) != null && if (text != null) texts == listOf(text)
            else texts.isEmpty() && all(n).none { it.config.getOrNull(SemanticsProperties.ContentDescription) != null }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(500) { false }
    }

    @Test
    fun aDayPickedInTheCalendarSheetBecomesTheTitlesAndTheWaterCardsDate() {
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        val dashboard = homeWithWater("home-day") { WaterLogUtils.createOrUpdateWaterEntry(1250, yesterday, app.contentResolver, false) }
        dashboard.supportActionBar!!.customView.performClick()
        StartRoute.waitFor(1_000) { false }
        val sheet = dashboard.supportFragmentManager.findFragmentByTag("CalendarViewBottomSheet") as DialogFragment
        val sheetView = sheet.dialog!!.window!!.decorView
        if (yesterday.get(Calendar.DAY_OF_MONTH) > Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) clickInSheet(sheetView, null)
        clickInSheet(sheetView, yesterday.get(Calendar.DAY_OF_MONTH).toString())
        clickInSheet(sheetView, app.getString(R.string.done))
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(10_000) {
            StartRoute.texts(dashboard).containsAll(listOf("Yesterday", app.getString(R.string.water_glasses_of_goal, 5, 8)))
        })
        waterCard(dashboard.window.decorView)!!.findViewById<View>(R.id.donut_image_one).performClick()
        assertTrue(StartRoute.waitFor(5_000) { WaterLogUtils.getWaterLogged(yesterday) == 1500 })
        assertEquals(750, WaterLogUtils.getWaterLogged(Calendar.getInstance()))
    }
}
