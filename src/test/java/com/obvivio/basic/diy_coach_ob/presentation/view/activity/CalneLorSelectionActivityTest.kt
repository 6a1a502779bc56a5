package com.obvivio.basic.diy_coach_ob.presentation.view.activity

import android.app.Activity
import android.view.View
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.R
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The DIY coach choice of an expert type (its view model from Hilt): when the coaches can't be fetched, it falls back and stays open. */
@RunWith(RobolectricTestRunner::class)
class CalneLorSelectionActivityTest {

    @Test
    fun unloadableCoachesShowTheFallback() {
        ApiUrls2.setHOST("localhost:1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CalneLorSelectionActivity.start(host, 1)
        val activity = StartRoute.open(shadowOf(host).nextStartedActivity) as CalneLorSelectionActivity
        assertEquals(activity.getString(R.string.selectCoachTitle, ExpertConnectHelper.getExpertTypeName(activity, 1)),
            activity.binding.toolbar.title.toString())
        // The coaches can't be fetched: the screen falls back to the stored coaches of the type, or its fallback content
        assertTrue(StartRoute.waitFor {
            activity.binding.shimmerLayout.visibility != View.VISIBLE &&
                (activity.binding.contentLayout.visibility == View.VISIBLE || activity.binding.listView.visibility == View.VISIBLE)
        })
        assertFalse(activity.isFinishing)
    }
}
