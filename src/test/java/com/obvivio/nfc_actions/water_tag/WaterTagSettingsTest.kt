package com.obvivio.nfc_actions.water_tag

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.watertrack.BriroRaActivity
import com.obvivio.lordevel.presentation.activities.IFSettingsSetupTest
import com.obvivio.nfc_actions.water_tag.presentation.view.MellaLorSaveSettingsActivity
import com.obvivio.nfc_actions.water_tag.presentation.view.MellaLorSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * The water tag's settings, as the water tracker's tag card opens them for a user who holds a water tag (the server's
 * tags): the tag is picked with its name, one more glass is set and the setup finished; the server keeps the tag's
 * new glass count and the done screen opens with it.
 */
@RunWith(RobolectricTestRunner::class)
class WaterTagSettingsTest {

    private var username: String? = null

    private fun setFlags(on: Boolean) {
        FeatureFlagPreferences.editorFor(FeatureFlagPreferences.getInstance())
            .putBoolean("ixtevo_tags", on).putBoolean("water_tag", on).commit()
    }

    @Before
    @After
    fun reset() {
        setFlags(false)
        ObvivioApp.getInstance().getSharedPreferences("nfc_action_pref", 0).edit().clear().commit()
    }

    @After
    fun logOut() {
        username?.let { LocalBackend.shared().store.setting("water_tags").remove(it) }
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theTagCardSetsTheTagsGlasses() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        val email = "water-tag-${System.nanoTime()}@example.com"
        StartRoute.signIn(launcher, server, email, registered = true)
        val user = server.store.findUser(email)!!.username.also { username = it }
        server.store.setting("water_tags").add(user, JsonParser.parseString(
            """[{"tag_id": "045A1F", "tag_name": "Desk bottle", "tag_type": 1, "extra_info": {"number_of_glasses": 1}}]"""))
        setFlags(true)

        StartRoute.startedIntents()
        BriroRaActivity.start(launcher, null, "dashboard")
        val tracker = StartRoute.open(StartRoute.startedIntents().last())
        val card = tracker.findViewById<View>(R.id.resIdIncludeOne)
        assertTrue(StartRoute.waitFor(10_000) { card.visibility == View.VISIBLE })
        card.performClick()
        val intent = StartRoute.startedIntents().last()
        assertEquals(MellaLorSettingsActivity::class.java.name, intent.component?.className)

        val settings = StartRoute.open(intent)
        assertTrue(StartRoute.describe(settings), StartRoute.waitFor { "1 Glass" in StartRoute.texts(settings).joinToString() })
        assertTrue(StartRoute.texts(settings).toString(), "Desk bottle" in StartRoute.texts(settings))
        assertTrue(addGlass(settings))
        assertTrue(StartRoute.waitFor(5_000) { "2 Glasses" in StartRoute.texts(settings).joinToString() })
        assertTrue(IFSettingsSetupTest.click(settings, settings.getString(R.string.cta_finish_setup)))

        val sent = { synchronized(server.store.setting("water_tags")) { server.store.setting("water_tags").get(user).deepCopy() }.asJsonArray }
        assertTrue(StartRoute.waitFor { sent().any { it.asJsonObject["extra_info"]?.asJsonObject?.get("number_of_glasses")?.asInt == 2 } })
        assertEquals("Desk bottle", sent().single().asJsonObject["tag_name"].asString)
        val started = ArrayList<android.content.Intent>()
        assertTrue(StartRoute.waitFor(5_000) { started += StartRoute.startedIntents(); settings.isFinishing })
        val done = started.first { it.component?.className == MellaLorSaveSettingsActivity::class.java.name }
        assertEquals(2, done.getIntExtra("num_of_glass", 0))
    }

    /** Taps the glass counter's "+": the second button beside the glass image ("Water Icon"). */
    private fun addGlass(activity: Activity): Boolean {
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf { n ->
            n.children.any { "Water Icon" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        } ?: node.children.firstNotNullOfOrNull { find(it) }
        fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        val row = roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        val plus = row?.children?.lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        return plus?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
