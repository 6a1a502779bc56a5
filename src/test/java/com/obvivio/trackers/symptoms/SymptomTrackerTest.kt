package com.obvivio.trackers.symptoms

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
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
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
 * The symptom tracker: its class link opens the symptom catalogue with the server's symptoms; picking one opens the
 * track screen with that symptom, and tracking it with an intensity stores the track on the server.
 */
@RunWith(RobolectricTestRunner::class)
class SymptomTrackerTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun catalogueLinkOpensTheServersSymptomsAndTracksThePickedOne() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "symptom.tracker@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        server.store.setting("symptoms_catalogue").add("symptoms", JsonParser.parseString("""[
            {"symptom_id": 41, "symptom_name": "Headache", "icon_url": null},
            {"symptom_id": 42, "symptom_name": "Nausea", "icon_url": null}
        ]"""))

        val link = Uri.parse("hmein://activity/AllSymptomsActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(AllSymptomsActivity::class.java.name, next.component?.className)
        val catalogue = Robolectric.buildActivity(AllSymptomsActivity::class.java, next).setup().visible().get()
        assertTrue(StartRoute.texts(catalogue).toString(),
            StartRoute.waitFor(60_000) { StartRoute.texts(catalogue).containsAll(listOf("Headache", "Nausea")) })

        assertTrue(click(catalogue, "Nausea"))
        val track = StartRoute.startedIntents().last()
        assertEquals(TrackSymptomActivity::class.java.name, track.component?.className)
        val screen = StartRoute.open(track)
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor(60_000) { StartRoute.texts(screen).contains("Nausea") })

        assertTrue(click(screen, "Moderate intensity"))
        assertTrue(StartRoute.waitFor(10_000) { click(screen, "Track") })
        assertTrue(StartRoute.waitFor(20_000) { tracks(server.store.getRecords("symptom_tracks")).isNotEmpty() })
        val kept = tracks(server.store.getRecords("symptom_tracks")).single().getAsJsonObject("symptom_entry")
        assertEquals(42, kept.getAsJsonObject("symptom").get("symptom_id").asInt)
        assertEquals("Nausea", kept.getAsJsonObject("symptom").get("symptom_name").asString)
        assertEquals(2, kept.getAsJsonObject("intensity").get("scale_value").asInt)
    }

    /** The stored tracks of this test's user. */
    private fun tracks(records: List<com.google.gson.JsonElement>): List<JsonObject> =
        records.map { it.asJsonObject }.filter { it.get("username").asString == "symptom.tracker@example.com" }

    /** Taps the clickable Compose node of [activity] that holds the text [text]. */
    private fun click(activity: Activity, text: String): Boolean {
        fun holds(node: SemanticsNode): Boolean =
            text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } || node.children.any { holds(it) }
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull { find(it) }
                ?: node.takeIf { node.config.getOrNull(SemanticsActions.OnClick) != null && holds(node) }
        fun roots(view: View): List<RootForTest> =
            (if (view is RootForTest) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        val node = roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
