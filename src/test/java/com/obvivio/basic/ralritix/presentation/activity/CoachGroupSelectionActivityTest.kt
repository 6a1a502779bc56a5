package com.obvivio.basic.ralritix.presentation.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A signed-in user opens the coach group choice from its link: the coach groups of the booking config, and a pick enables "continue". */
@RunWith(RobolectricTestRunner::class)
class CoachGroupSelectionActivityTest {

    @Test
    fun linkShowsTheCoachGroupsAndAPickEnablesContinue() {
        val server = StartRoute.prepare()
        BaseApiUtils.onUserLogout() // REST clients made by an earlier test keep its host: the next call makes them anew
        StartRoute.signIn(StartRoute.newUserStart(), server, "group.call@example.com", true)
        server.store.setting("multi_coach_info").apply {
            addProperty("title", "Pick who joins your %s")
            add("coaches", JsonParser.parseString("""[{"title": "Dietitian and trainer", "subtitle": "Both coaches",
                "info": "", "cta": "hmein://activity/CallBookingActivity?group=1", "enabled": true, "is_group_call": true,
                "expert_types": ["dietitian", "trainer"], "images": []}]"""))
        }

        val link = Uri.parse("hmein://activity/CoachGroupSelectionActivity?source=test")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(CoachGroupSelectionActivity::class.java.name, next.component?.className)
        val activity = Robolectric.buildActivity(CoachGroupSelectionActivity::class.java, next).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.resIdRecycler)
        assertTrue(StartRoute.waitFor { (list.adapter?.itemCount ?: 0) > 0 })

        val audio = activity.getString(R.string.audioCall)
        assertEquals("Pick who joins your $audio", activity.findViewById<TextView>(R.id.resIdListTitle).text.toString())
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("Dietitian and trainer", row.findViewById<TextView>(R.id.name).text.toString())

        val button = activity.findViewById<View>(R.id.resIdListActionButton)
        row.performClick()
        StartRoute.waitFor(500) { false }
        assertTrue(button.isEnabled)
        val footer = activity.findViewById<TextView>(R.id.resIdListFooter)
        assertEquals(activity.getString(R.string.groupCallZenveLor, audio), footer.text.toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun linkWithoutASourceStillShowsTheCoachGroups() {
        val server = StartRoute.prepare()
        BaseApiUtils.onUserLogout() // REST clients made by an earlier test keep its host: the next call makes them anew
        StartRoute.signIn(StartRoute.newUserStart(), server, "group.call.nosource@example.com", true)
        server.store.setting("multi_coach_info").apply {
            addProperty("title", "Pick who joins your %s")
            add("coaches", JsonParser.parseString("""[{"title": "Dietitian and trainer", "subtitle": "Both coaches",
                "info": "", "cta": "hmein://activity/CallBookingActivity?group=1", "enabled": true, "is_group_call": true,
                "expert_types": ["dietitian", "trainer"], "images": []}]"""))
        }

        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        assertTrue(app.openUrl(app, "hmein://activity/CoachGroupSelectionActivity?callTypeInt=1", null)) // (as in-app links open it: no source)
        StartRoute.waitFor(1_000) { false } // (the start is posted)
        val next = StartRoute.startedIntents().last { it.component?.className == CoachGroupSelectionActivity::class.java.name }
        assertEquals(null, next.getStringExtra("source"))
        val activity = Robolectric.buildActivity(CoachGroupSelectionActivity::class.java, next).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.resIdRecycler)
        assertTrue(StartRoute.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        assertFalse(activity.isFinishing)
    }
}
