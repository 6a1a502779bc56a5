package com.obvivio.basic.coach_migration

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.expert3.ExpertAdapter
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.coach_migration.presentation.view.CoachMigrationAllocatedCoachActivity
import com.obvivio.basic.coach_migration.presentation.view.CoachMigrationMainActivity
import com.obvivio.basic.coach_migration.presentation.view.MigrationReasonBottomSheetFragment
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

/**
 * Changing a coach with two coaches allocated: the link opens the change, which lists the allocated coaches by name (a
 * coach of another kind is left out); the coach picked opens the reasons sheet, which asks for the reasons.
 */
@RunWith(RobolectricTestRunner::class)
class CoachMigrationAllocatedCoachTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun twoAllocatedCoachesAreListedAndThePickedOneOpensTheReasons() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "coach-change-${System.nanoTime()}@example.com", true)
        server.store.setting("allocated_experts").add("experts", JsonParser.parseString("""[
            {"expert_type_key": "dietitian", "username": "asha", "is_active": true},
            {"expert_type_key": "sleep", "username": "mira", "is_active": true},
            {"expert_type_key": "trainer", "username": "ravi", "is_active": true}]"""))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // The two coaches as the coach sync stores them on the device
        for ((id, name, type) in listOf(Triple(21, "Asha Rao", "dietitian"), Triple(22, "Ravi Kumar", "trainer"))) {
            app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
                put("expert_id", id); put("name", name); put("email", name.substringBefore(' ').lowercase())
                put("expert_type_key", type); put("is_allocated", 1)
            })
        }

        val link = Uri.parse("hmein://activity/CoachMigrationMainActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val main = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        assertTrue(main is CoachMigrationMainActivity)
        assertTrue(StartRoute.waitFor { main.isFinishing })
        val next = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CoachMigrationAllocatedCoachActivity::class.java.name, next.component?.className)

        val screen = StartRoute.open(next) as CoachMigrationAllocatedCoachActivity
        val list = screen.binding.recyclerView
        assertTrue(StartRoute.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        assertEquals(2, list.adapter!!.itemCount)

        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val trainer = (rows.onCreateViewHolder(list, rows.getItemViewType(1)).also { rows.onBindViewHolder(it, 1) } as ExpertAdapter.ExpertViewHolder).binding
        assertEquals("Ravi Kumar", trainer.subtitle.text.toString())
        val asked = server.log.size
        trainer.root.performClick()
        assertTrue(server.log.toString(), StartRoute.waitFor {
            screen.supportFragmentManager.fragments.any { it is MigrationReasonBottomSheetFragment } &&
                server.log.size > asked
        })
    }
}
