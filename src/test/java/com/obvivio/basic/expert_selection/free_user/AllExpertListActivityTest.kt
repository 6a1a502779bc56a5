package com.obvivio.basic.expert_selection.free_user

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The allocated coaches' list, offline: the last saved coaches show in the coach type tabs, with a "limited" warning. */
@RunWith(RobolectricTestRunner::class)
class AllExpertListActivityTest {

    @Test
    fun offlineShowsTheSavedCoachesByType() {
        val saved = Gson().fromJson("""[{"username": "asha", "expert_type_key": 1},
            {"username": "ravi", "expert_type_key": 2}]""", Array<ExpertMinimalInfo>::class.java)
        PelmeTorPref.getInstance().saveExpertMinimalInfo(saved)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AllExpertListActivity.startWithSource(host, 3)
        val activity = StartRoute.open(shadowOf(host).nextStartedActivity) as AllExpertListActivity
        val pager = activity.binding.viewPager
        assertTrue(StartRoute.waitFor(5_000) { (pager.adapter?.count ?: 0) > 0 })
        assertEquals(listOf("Diet", "Fitness", "Yoga"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        assertEquals(View.VISIBLE, activity.binding.tabLayout.visibility)
        assertEquals(activity.getString(R.string.limited_experts), ShadowToast.getTextOfLatestToast())
    }
}
