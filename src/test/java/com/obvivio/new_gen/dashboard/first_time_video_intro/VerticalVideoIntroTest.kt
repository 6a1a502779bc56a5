package com.obvivio.new_gen.dashboard.first_time_video_intro

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.navigation3.AuthGate
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The new-gen home's first-time video intro opens from its class link, shows the server's intro texts, and its button opens the intro's link and closes the intro. */
@RunWith(RobolectricTestRunner::class)
class VerticalVideoIntroTest {

    @After
    fun tearDown() {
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

    @Test
    fun introShowsTheServersVideoTextsAndItsButtonOpensTheLink() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "videointro-$tag@example.com", registered = true)
        val intro = JsonParser.parseString("""
            {"video_url": "http://127.0.0.1:9/intro-$tag.mp4", "title": "Welcome $tag", "sub_text": "Your plan in a minute",
             "cta": {"text": "Start $tag", "deeplink": "hmein://activity/DashboardActivity"}}
        """).asJsonObject
        server.store.setting("video_intro").entrySet().clear()
        intro.entrySet().forEach { server.store.setting("video_intro").add(it.key, it.value) }

        val intent = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "VerticalVideoPlayerActivity")!!
        assertEquals(VerticalVideoPlayerActivity::class.java.name, intent.component!!.className)
        while (shadowOf(ObvivioApp.getInstance()).nextStartedActivity != null) Unit // the sign-in's own screens
        val screen = Robolectric.buildActivity(VerticalVideoPlayerActivity::class.java, intent).setup().get()

        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains("Welcome $tag") })
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).containsAll(listOf("Your plan in a minute", "Start $tag")))

        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        val start = all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Start $tag" } == true }
        }
        start.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(StartRoute.waitFor { screen.isFinishing })
        val opened = StartRoute.startedIntents()
        assertTrue(opened.toString(), opened.any { it.component?.className == DashboardActivity::class.java.name || it.dataString?.contains("DashboardActivity") == true })
    }
}
