package com.obvivio.budget

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.goal.GoalSettingsActivity
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The calorie budget editor, as the goal settings screen (the more tab's "goalsettings" link) opens it from its
 * nutrition row; with no server to load the budget from, it says so and closes.
 */
@RunWith(RobolectricTestRunner::class)
class EditBudgetRouteTest {

    @Test
    fun goalSettingsOpensTheBudgetEditor() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/goalsettings"))).setup().get()
        val toGoals = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(GoalSettingsActivity::class.java.name, toGoals.component?.className)

        val goals = Robolectric.buildActivity(GoalSettingsActivity::class.java, toGoals).setup().get()
        goals.binding.sectionBinding.titleText.performClick()
        val toBudget = shadowOf(goals).nextStartedActivity
        assertEquals(EditBudgetActivity::class.java.name, toBudget.component?.className)
        assertEquals("goal_setting", toBudget.getStringExtra("source"))

        val budget = Robolectric.buildActivity(EditBudgetActivity::class.java, toBudget).setup().get()
        StartRoute.waitFor(20_000) { budget.isFinishing }
        assertTrue(budget.isFinishing)
        assertEquals(app.getString(StringResourceIds.genericError), ShadowToast.getTextOfLatestToast())
    }
}
