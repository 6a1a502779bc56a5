package com.obvivio.settings.userinfo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.settings.AppVersionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app version screen's debug info row opens the user info screen (by class name, through the settings actions):
 * it lists the user's properties as the message templates read them, and its search keeps the names that match.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoUtilsTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).setFirstName(null).commit()
    }

    @Test
    fun debugInfoRowListsUserProperties() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").setFirstName("Asha").commit()
        val version = Robolectric.buildActivity(AppVersionActivity::class.java).setup().get()
        assertTrue(StartRoute.waitFor(5_000) { StartRoute.texts(version).contains(app.getString(R.string.debugInfoTitle)) })

        click(version, app.getString(R.string.debugInfoTitle))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(UserInfoUtilsActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(UserInfoUtilsActivity::class.java, next).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.resultsList)
        assertTrue(StartRoute.waitFor(5_000) { StartRoute.texts(screen).contains("name : Asha") })

        screen.findViewById<EditText>(R.id.searchInput).setText("GENDER")
        StartRoute.waitFor(500) { false }
        // gender and gender_int
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.clearIcon).visibility)
    }

    /** Taps the Compose row that shows [text] (the clickable node holding it). */
    private fun click(activity: Activity, text: String) {
        var n: SemanticsNode? = find(activity.window.decorView, text) ?: throw AssertionError("no row shows $text")
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(500) { false }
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
