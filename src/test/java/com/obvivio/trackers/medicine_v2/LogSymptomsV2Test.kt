package com.obvivio.trackers.medicine_v2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.medicine.MedicineV2
import app.medicine2.MedicineRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.trackers.medicine.data.FrequencyType
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity
import com.obvivio.trackers.medicine_v2.presentation.symptoms.LogSymptomsV2Activity
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The medicine V2 home's "Add symptom" opens the symptom log: a picked symptom rated mild is posted to the server
 * and the home then lists it among the day's symptoms; the listed symptom opens the log to edit it.
 */
@RunWith(RobolectricTestRunner::class)
class LogSymptomsV2Test {

    private val email = "log-symptoms-${System.nanoTime()}@example.com"

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aSymptomLoggedFromTheHomeIsPostedListedAndEdited() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("symptoms_catalogue").add("symptoms", JsonParser.parseString(
            """[{"symptom_id": 42, "symptom_name": "Nausea", "icon_url": null}]"""))
        runBlocking {
            KoinJavaComponent.get<MedicineRepository>(MedicineRepository::class.java).insertMedicine(
                MedicineV2(0L, "Semaglutide", 0L, false, false, null, Date(), null, FrequencyType.EVERY_DAY,
                    Gson().toJson((1..7).associate { it.toString() to listOf(480) }), false, "0.25 mg", 1.0, null)
            )
        }

        StartRoute.startedIntents()
        val home = Robolectric.buildActivity(MedicineTrackerV2Activity::class.java, MedicineTrackerV2Activity.getStartIntent(app, null)).setup().get()
        assertTrue(StartRoute.texts(home).toString(), StartRoute.waitFor(10_000) { click(home, "Add symptom") })
        val log = StartRoute.startedIntents().last()
        assertEquals(LogSymptomsV2Activity::class.java.name, log.component?.className)

        val screen = Robolectric.buildActivity(LogSymptomsV2Activity::class.java, log).setup().get()
        // The server's catalogue first (a pick made before it comes is dropped with the list it replaces).
        assertTrue(StartRoute.waitFor(10_000) { server.log.any { "symptoms/all/" in it } })
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor(10_000) { click(screen, "Nausea") })
        assertTrue(StartRoute.waitFor(5_000) { click(screen, "Confirm label") })
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor(5_000) { click(screen, "Mild label") })
        assertTrue(StartRoute.waitFor(5_000) { click(screen, "Continue label") })
        assertTrue(StartRoute.waitFor(10_000) { screen.isFinishing })

        val kept = server.store.getRecords("symptom_tracks").map { it.asJsonObject }
            .single { it.get("username").asString == email }.getAsJsonObject("symptom_entry")
        assertEquals(42, kept.getAsJsonObject("symptom").get("symptom_id").asInt)
        assertEquals("Nausea", kept.getAsJsonObject("symptom").get("symptom_name").asString)
        assertEquals(1, kept.getAsJsonObject("intensity").get("scale_value").asInt)

        // Back on the home (it loads again on resume), the day's symptoms list it with its intensity.
        val again = Robolectric.buildActivity(MedicineTrackerV2Activity::class.java, MedicineTrackerV2Activity.getStartIntent(app, null)).setup().get()
        assertTrue(StartRoute.texts(again).toString(), StartRoute.waitFor(10_000) {
            StartRoute.texts(again).containsAll(listOf("Nausea", "Mild"))
        })

        // The listed symptom opens the log to edit it: rated moderate, the server's entry changes, no new one is added.
        StartRoute.startedIntents()
        assertTrue(click(again, "Nausea"))
        val edit = Robolectric.buildActivity(LogSymptomsV2Activity::class.java, StartRoute.startedIntents().last()).setup().get()
        assertTrue(StartRoute.texts(edit).toString(), StartRoute.waitFor(5_000) { click(edit, "Moderate label") })
        assertTrue(StartRoute.waitFor(5_000) { click(edit, "Skip label") })
        assertTrue(StartRoute.waitFor(10_000) { edit.isFinishing })
        val edited = server.store.getRecords("symptom_tracks").map { it.asJsonObject }
            .single { it.get("username").asString == email }.getAsJsonObject("symptom_entry")
        assertEquals(2, edited.getAsJsonObject("intensity").get("scale_value").asInt)
        val home3 = Robolectric.buildActivity(MedicineTrackerV2Activity::class.java, MedicineTrackerV2Activity.getStartIntent(app, null)).setup().get()
        assertTrue(StartRoute.texts(home3).toString(), StartRoute.waitFor(10_000) {
            StartRoute.texts(home3).containsAll(listOf("Nausea", "Moderate"))
        })
    }

    /** Taps the last clickable Compose node of [activity] that holds the text [text]. */
    private fun click(activity: Activity, text: String): Boolean {
        fun roots(view: View): List<RootForTest> =
            (if (view is RootForTest) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        fun holds(node: SemanticsNode): Boolean =
            text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } || node.children.any { holds(it) }
        val node = roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
        return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
