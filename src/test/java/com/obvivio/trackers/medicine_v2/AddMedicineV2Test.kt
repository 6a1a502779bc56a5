package com.obvivio.trackers.medicine_v2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.medicine2.MedicineRepository
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.trackers.medicine_v2.presentation.add.AddMedicineV2Activity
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
import org.robolectric.Shadows.shadowOf

/**
 * The medicine V2 add flow, opened by its link: a medicine typed by name, with its dose, is saved through the
 * three steps (name, details, schedule); the success screen names it, the server keeps it for the user and the
 * tracker's cache lists it.
 */
@RunWith(RobolectricTestRunner::class)
class AddMedicineV2Test {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aMedicineAddedThroughTheFormIsSavedAndListed() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        val email = "medicine-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/AddMedicineV2Activity"))).setup().get()
        val intent = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(AddMedicineV2Activity::class.java.name, intent.component?.className)
        val screen = StartRoute.open(intent)

        // Step 0: the name, typed; step 1: its dose amount and unit; step 2: the schedule, saved.
        assertTrue(setText(screen, 0, "Metformin"))
        StartRoute.waitFor(1_000) { false }
        assertTrue(click(screen, "Add label"))
        assertTrue(StartRoute.waitFor(5_000) { fields(screen).size == 2 })
        assertTrue(setText(screen, 0, "500"))
        assertTrue(setText(screen, 1, "mg"))
        StartRoute.waitFor(1_000) { false }
        assertTrue(click(screen, "Save"))
        assertTrue(StartRoute.waitFor(5_000) { StartRoute.texts(screen).any { it.startsWith("Frequency") } })
        assertTrue(click(screen, "Twice a day"))
        assertTrue(StartRoute.waitFor(2_000) { StartRoute.texts(screen).any { it.endsWith("8 AM, 8 PM") } })
        assertTrue(click(screen, "Save"))

        assertTrue(StartRoute.texts(screen).toString(),
            StartRoute.waitFor(20_000) { "Medicine added title Metformin" in StartRoute.texts(screen) })
        val kept = server.store.getRecords("medicine_v2").map { it.asJsonObject }.filter { it["username"].asString == email }
        assertEquals(1, kept.size)
        val medicine = kept[0]["medicine"].asJsonObject
        assertEquals("500 mg", medicine["dose_strength"].asString)
        // Twice a day: every day of the week (1 = Monday ... 7 = Sunday) at 8 AM and 8 PM, in minutes of the day.
        assertEquals("everyday", medicine["frequency"].asJsonObject["frequency_type"].asString)
        val days = medicine["frequency"].asJsonObject["frequency"].asJsonObject
        assertEquals((1..7).map { it.toString() }.toSet(), days.keySet())
        assertTrue(days.entrySet().all { it.value.asJsonArray.map { m -> m.asInt } == listOf(480, 1200) })
        assertEquals(2, medicine["num_of_doses"].asInt)
        val cached = runBlocking { KoinJavaComponent.get<MedicineRepository>(MedicineRepository::class.java).getMedicines(false) }
        assertTrue(cached.toString(), cached.any { it.medicineName == "Metformin" && it.doseStrength == "500 mg" })
    }

    private fun roots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun fields(activity: Activity) = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    private fun setText(activity: Activity, index: Int, text: String): Boolean =
        fields(activity).getOrNull(index)?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: false

    /** Taps the clickable Compose node of [activity] that holds the text [text]. */
    private fun click(activity: Activity, text: String): Boolean {
        fun holds(node: SemanticsNode): Boolean =
            text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } || node.children.any { holds(it) }
        val node = nodes(activity).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
        return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
