package com.obvivio.basic.expert_selection.free_user

import android.app.Activity
import android.content.ContentValues
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.expert.adapter.ExpertViewHolder
import app.expert.ui.AllExpertAdapter
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.common.ExpertBioActivity
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pelmetor.ExpertTypeFragment
import stubs.backend.LocalBackend

/**
 * The user's coaches by type, from the server's list: a coach's card opens the coach's profile; a coach offered with a
 * plan can be chosen there, and with no plan of the coach on the device the choice opens the plans' comparison.
 */
@RunWith(RobolectricTestRunner::class)
class AllExpertCoachCardTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun cleanUp() {
        app.contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("meera.card"))
        LocalBackend.shared().store.setting("experts_by_source").remove("allocated")
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    @Test
    fun aCoachsCardOpensTheProfileWhoseChoiceOpensThePlans() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "coach.card.${System.nanoTime()}@example.com", true)
        server.store.setting("experts_by_source").add("allocated", JsonParser.parseString(
            """[{"username": "meera.card", "expert_type_key": 1, "eligible_plans": [12]}]"""))
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 41); put("name", "meera iyer"); put("email", "meera.card"); put("expert_type_key", "dietitian")
            put("designation", "Clinical Dietitian")
        })

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AllExpertListActivity.startWithSource(host, 3)
        val list = StartRoute.open(shadowOf(host).nextStartedActivity) as AllExpertListActivity
        var cards: AllExpertAdapter? = null
        assertTrue(StartRoute.describe(list), StartRoute.waitFor {
            val page = list.supportFragmentManager.fragments.filterIsInstance<ExpertTypeFragment>().firstOrNull { it.view != null }
            val rows = page?.requireView()?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? ConcatAdapter
            cards = rows?.adapters?.filterIsInstance<AllExpertAdapter>()?.firstOrNull { it.itemCount > 0 }
            cards != null
        })
        val parent = list.findViewById<RecyclerView>(R.id.recycler_view)
        val card = cards!!.onCreateViewHolder(parent, 0).also { cards!!.onBindViewHolder(it, 0) } as ExpertViewHolder
        StartRoute.startedIntents()
        card.binding.contentLayout.performClick()
        val opened = StartRoute.startedIntents().lastOrNull()
        assertEquals(ExpertBioActivity::class.java.name, opened?.component?.className)

        val bio = StartRoute.open(opened!!) as ExpertBioActivity
        assertTrue(StartRoute.describe(bio), "Meera Iyer" in StartRoute.texts(bio))
        assertEquals(View.VISIBLE, bio.binding.btnChooseExpert.visibility)
        bio.binding.btnChooseExpert.performClick()
        assertEquals(PlanComparisonActivityV3::class.java.name, shadowOf(bio).nextStartedActivity?.component?.className)
    }
}
