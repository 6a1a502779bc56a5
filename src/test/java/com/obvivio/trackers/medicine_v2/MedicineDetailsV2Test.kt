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
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The medicine V2 add flow's details step (`MedicineDetailsScreen`): the medicine type picked (Tablet) and the quantity
 * raised to two are saved with the medicine: the server's unit of that type and two units an intake; the success screen
 * sums them up.
 */
@RunWith(RobolectricTestRunner::class)
class MedicineDetailsV2Test {

    @Before
    @After
    fun cleanUp() {
        StartRoute.closeAll()
        LocalBackend.shared().store.setting("medicine_units").entrySet().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun thePickedTypeAndQuantityAreSaved() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        server.store.setting("medicine_units").add("medicine_units",
            JsonParser.parseString("""[{"id":6,"name":"injection"},{"id":7,"name":"tablet"}]"""))
        val email = "medicine-details-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/AddMedicineV2Activity"))).setup().get()
        val screen = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        assertTrue(setText(screen, 0, "Paracetamol"))
        StartRoute.waitFor(1_000) { false }
        assertTrue(click(screen, "Add label"))
        assertTrue(StartRoute.waitFor(5_000) { fields(screen).size == 2 })

        // The details: the Tablet chip, one more unit an intake, the dose typed.
        assertTrue(click(screen, "Tablet"))
        assertTrue(click(screen, "+"))
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor(2_000) { "2" in StartRoute.texts(screen) })
        assertTrue(setText(screen, 0, "650"))
        assertTrue(setText(screen, 1, "mg"))
        StartRoute.waitFor(1_000) { false }
        assertTrue(click(screen, "Save"))
        assertTrue(StartRoute.waitFor(5_000) { StartRoute.texts(screen).any { it.startsWith("Frequency") } })
        assertTrue(click(screen, "Save"))

        assertTrue(StartRoute.texts(screen).toString(),
            StartRoute.waitFor(20_000) { StartRoute.texts(screen).any { "650 mg · 2 Tablet" in it } })
        val medicine = server.store.getRecords("medicine_v2").map { it.asJsonObject }
            .single { it["username"].asString == email }["medicine"].asJsonObject
        assertEquals(listOf("7", "tablet", "2.0"), listOf(medicine["unit"].asJsonObject["id"].asString,
            medicine["unit"].asJsonObject["name"].asString, medicine["units_per_intake"].asString))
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
