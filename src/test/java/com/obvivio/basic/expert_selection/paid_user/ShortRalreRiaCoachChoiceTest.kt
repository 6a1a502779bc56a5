package com.obvivio.basic.expert_selection.paid_user

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaActivity
import com.obvivio.basic.expert_selection.paid_user.views.ShortRalreRiaLandingActivity
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * The premium coach matching's short onboarding: a premium user who chose a diet coach among their preferences is sent
 * straight to the diet coach choice, which lists the server's diet coaches as recommended (a trainer is left out).
 */
@RunWith(RobolectricTestRunner::class)
class ShortRalreRiaCoachChoiceTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun tearDown() {
        StartRoute.closeAll()
        app.profile.setIsPremiumUser(false).clearPurchasePlan().setApiKey(null).commit()
        val store = LocalBackend.shared().store
        store.setting("eligible_experts").entrySet().clear()
        store.setting("question_flow_default_selected").entrySet().clear()
    }

    @Test
    fun aChosenDietCoachPreferenceOpensTheDietCoachesToChooseFrom() {
        val server = StartRoute.prepare()
        // No coach allocated yet, as on a new install: an earlier test's coaches stay in the shared stand-in server and in
        // the coaches' table (its database is kept open for the process)
        server.store.setting("allocated_experts").remove("experts")
        app.contentResolver.delete(LogProvider.expertsUri, null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "ria-short-${System.nanoTime()}@example.com", true)
        server.store.setting("question_flow_default_selected").add("38", JsonParser.parseString("""{"coach_preference": [
            {"id": 1, "content": "Diet coach", "is_selected": true, "extra_info": {"expert_type": 1}}]}"""))
        server.store.setting("eligible_experts").add("experts", JsonParser.parseString("""[
            {"expert_id": 31, "expert_type_key": 1, "name": "Asha Rao"},
            {"expert_id": 32, "expert_type_key": 2, "name": "Ravi Kumar"}]"""))
        app.profile.setIsPremiumUser(true)
            .setPurchasedPlan(PremiumPlan.createFromJson("""{"name": "gold", "display_name": "Gold plan", "experts_count": 2}""")).commit()
        StartRoute.startedIntents()

        val landing = StartRoute.open(Intent(app, ShortRalreRiaLandingActivity::class.java))
        assertTrue(StartRoute.waitFor { landing.isFinishing })
        val choice = StartRoute.startedIntents().last()
        assertEquals(RalreRiaActivity::class.java.name, choice.component?.className)
        assertEquals(1, choice.getIntExtra("expert_type", -1))

        val coaches = StartRoute.open(choice) as RalreRiaActivity
        val list = coaches.binding.primaryList
        assertTrue(StartRoute.waitFor { (list.adapter?.itemCount ?: 0) > 1 })
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val names = (0 until rows.itemCount).map { rows.onCreateViewHolder(list, rows.getItemViewType(it)).also { h -> rows.onBindViewHolder(h, it) }.itemView }
            .mapNotNull { it.findViewById<TextView>(R.id.tv_name)?.text?.toString() }
        assertEquals(listOf("Asha Rao"), names)
        assertEquals(View.GONE, coaches.binding.contentLayout.visibility)
    }
}
