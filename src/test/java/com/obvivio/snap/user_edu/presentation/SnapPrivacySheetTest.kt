package com.obvivio.snap.user_edu.presentation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.featureflags2.FeatureFlagPreferences
import app.snap.data.SnapPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.home.presentation.SnapHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The snap camera's privacy sheet: with the camera onboarding on and no consent kept, the snap home opened with its
 * camera asks for it; the sheet shows its own texts (the server keeps no popup config) and its agree tells the server.
 */
@RunWith(RobolectricTestRunner::class)
class SnapPrivacySheetTest {

    @After
    fun tearDown() {
        FeatureFlagPreferences.getInstance().editor().remove("snap_camera_onboarding").remove("is_manual_snap_available").commit()
        SnapPreferences.instance.isManualUserEduShown = false
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun nodes(view: View, out: MutableList<SemanticsNode>) {
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { collect(it, out) }
    }

    private fun click(screen: Activity, text: String) {
        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theCameraAsksForConsentAndTheAgreeIsSentToTheServer() {
        val server = StartRoute.prepare()
        val email = "snap-privacy-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("snap_camera_onboarding", true)
            .putBoolean("is_manual_snap_available", true).commit()
        SnapPreferences.instance.isManualUserEduShown = true // (as the manual snap's user education leaves it)
        val app = ObvivioApp.getInstance()

        StartRoute.startedIntents()
        BaseApplication.getInstance().handleDeepLink(app, "hmein://activity/SnapHome?open_expanded_view=true&meal_type=L", null)
        val homeIntent = StartRoute.startedIntents().first { it.component?.className == SnapHomeActivity::class.java.name }
        val home = Robolectric.buildActivity(SnapHomeActivity::class.java, homeIntent).setup().get()
        val started = ArrayList<android.content.Intent>()
        StartRoute.waitFor(10_000) {
            generateSequence { shadowOf(home).nextStartedActivityForResult?.intent }.forEach { started.add(it) }
            started.any { it.component?.className == SnapPrivacySheetActivity::class.java.name }
        }
        val asked = started.firstOrNull { it.component?.className == SnapPrivacySheetActivity::class.java.name }
        assertTrue(started.map { "${it.component} ${it.extras?.keySet()}" }.toString(), asked != null)

        val sheet = StartRoute.open(asked!!)
        assertTrue(StartRoute.texts(sheet).toString(), StartRoute.waitFor(10_000) {
            StartRoute.texts(sheet).containsAll(listOf("Privacy primary text", "Privacy agree cta"))
        })
        click(sheet, "Privacy agree cta")
        assertTrue(sheet.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)

        shadowOf(home).receiveResult(asked!!, Activity.RESULT_OK, null)
        assertTrue(StartRoute.waitFor(10_000) {
            server.store.getRecords("snap_consent").any { it.asJsonObject["username"].asString == email }
        })
        val sent = server.store.getRecords("snap_consent").map { it.asJsonObject }.single { it["username"].asString == email }
        assertTrue(sent["consent_given"].asBoolean)
    }
}
