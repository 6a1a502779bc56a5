package com.obvivio.basic.workouttrack

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.DiaryStepsDetailActivity
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The steps Google Fit logged today, in the workout home's log list: the row opens the device log's steps detail. */
@RunWith(RobolectricTestRunner::class)
class DeviceStepsLogTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    /** The workout log database is a process-wide helper: each test starts and ends without logs. */
    @After
    fun tearDown() {
        StartRoute.closeAll()
        app.contentResolver.delete(LogProvider.workoutLogsUri, null, null)
        app.getProfile().setApiKey(null).commit()
    }

    @Test
    fun aDeviceStepsRowOpensItsStepsDetail() {
        StartRoute.prepare()
        app.getProfile().setApiKey("key").commit()
        app.contentResolver.delete(LogProvider.workoutLogsUri, null, null)
        app.contentResolver.insert(LogProvider.workoutLogsUri, ContentValues().apply {
            put("name", "Walking"); put("category", "walking"); put("workouttype", 1); put("datetime", ObvivioUtils.getStorageDateStringFromDate(Calendar.getInstance()))
            put("device", "Google Fit"); put("steps", 4200); put("energy", 180.4); put("distance", 3.2); put("time", 40); put("isdeleted", 0)
        })

        StartRoute.startedIntents()
        StartRoute.open(Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/WorkoutHome")).setClass(app, ActivityUrlHandler::class.java))
        val home = StartRoute.open(StartRoute.startedIntents().last())
        val list = home.findViewById<RecyclerView>(R.id.dashboard3RecyclerView)
        assertTrue(StartRoute.describe(home), StartRoute.waitFor(10_000) {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.childCount > 0
        })
        StartRoute.startedIntents()
        list.getChildAt(0).performClick()

        val detail = StartRoute.open(StartRoute.startedIntents().single())
        assertEquals(DiaryStepsDetailActivity::class.java, detail.javaClass)
        assertEquals(app.getString(R.string.steps_detail_steps, app.getString(R.string.steps), 4200),
            detail.findViewById<TextView>(R.id.steps_detail_steps).text.toString())
    }
}
