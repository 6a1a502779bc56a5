package com.obvivio.basic.helpers

import com.obvivio.basic.ObvivioApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search analytics: each food tracked in one search session keeps its own tracked entry. */
@RunWith(RobolectricTestRunner::class)
class NutritionSearchAnalyticsHelperTest {

    @Test
    fun `two foods tracked in one session are both kept`() {
        val helper = NutritionSearchAnalyticsHelper()
        helper.startSession("B", ObvivioApp.getInstance().profile)
        helper.trackItem(1L, "Idli")
        helper.trackItem(2L, "Dosa")

        val field = NutritionSearchAnalyticsHelper::class.java.getDeclaredField("trackedSessions").apply { isAccessible = true }
        val tracked = field.get(helper) as List<*>
        assertEquals(listOf("Idli", "Dosa"), tracked.map { (it as NutritionSearchHmeAnalytics).trackedItem?.foodName })
    }
}
