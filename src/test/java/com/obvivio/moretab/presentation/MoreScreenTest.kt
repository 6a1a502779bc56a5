package com.obvivio.moretab.presentation

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.settings.HelpAndSupportActivity
import com.obvivio.basic.activities.TroubleShootingActivity
import com.obvivio.moretab.data.local.MoreTabDataStore
import com.obvivio.moretab.viewmodel.MoreTabViewModel
import kotlinx.coroutines.runBlocking
import moretab.MoreTabMenuUiModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The menu tab's link hmein://activity/more opens the more screen (a Hilt activity with the more tab's view model):
 * its title and the menu it draws, with reminders and settings; the help and support row's link opens the support screen.
 */
@RunWith(RobolectricTestRunner::class)
class MoreScreenTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun moreLinkShowsTheMenu() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/more"))).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MoreActivity::class.java.name, next.component?.className)
        val screen = StartRoute.open(next)
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).contains(app.getString(R.string.more)))

        // the menu the screen draws: its view model's rows
        val model = ViewModelProvider(screen as ComponentActivity)[MoreTabViewModel::class.java]
        StartRoute.waitFor(10_000) { model.getMoreTabState().value is MoreTabState.Success }
        val rows = (model.getMoreTabState().value as MoreTabState.Success).data
            .filterIsInstance<MoreTabMenuUiModel>().flatMap { it.items.orEmpty() }.map { it.text }
        assertTrue(rows.toString(), rows.containsAll(listOf(app.getString(R.string.reminders), app.getString(R.string.settings))))
    }

    /** A stored config whose component has no type key: the more screen still draws the built-in menu. */
    @Test
    fun storedConfigWithoutTypeShowsTheMenu() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val store = MoreTabDataStore(with(MoreTabDataStore) { app.moreTabConfigCoroutineDataStore })
        runBlocking { store.saveMoreTabConfig("""[{"details":{}}]""") }
        try {
            val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/more"))).setup().get()
            val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            val screen = StartRoute.open(next)

            val model = ViewModelProvider(screen as ComponentActivity)[MoreTabViewModel::class.java]
            StartRoute.waitFor(10_000) { model.getMoreTabState().value is MoreTabState.Success }
            val state = model.getMoreTabState().value
            assertTrue("state: $state", state is MoreTabState.Success)
            val rows = (state as MoreTabState.Success).data
                .filterIsInstance<MoreTabMenuUiModel>().flatMap { it.items.orEmpty() }.map { it.text }
            assertTrue(rows.toString(), rows.contains(app.getString(R.string.reminders)))
        } finally {
            runBlocking { store.saveMoreTabConfig("") }
        }
    }

    /** The more tab's help and support row (its link) opens the support screen: an unpaid user gets no invoice row; troubleshoot opens troubleshooting. */
    @Test
    fun helpAndSupportRowOpensSupportScreen() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/HelpAndSupport"))).setup().get()
        val support = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(HelpAndSupportActivity::class.java.name, support.component?.className)

        val screen = StartRoute.open(support)
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.help_and_support_title)))
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.troubleshoot)))
        assertFalse(texts.toString(), texts.contains(app.getString(R.string.request_invoice)))

        click(screen, app.getString(R.string.troubleshoot))
        assertEquals(TroubleShootingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    private fun click(activity: Activity, text: String) {
        val node = find(activity.window.decorView, text) ?: throw AssertionError("no row shows $text: " + StartRoute.texts(activity))
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(1_000) { false }
    }

    private fun find(view: View, text: String): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
        for (child in node.children) find(child, text)?.let { return it }
        return null
    }
}
