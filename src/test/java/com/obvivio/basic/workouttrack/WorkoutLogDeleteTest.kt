package com.obvivio.basic.workouttrack

import android.content.ContentValues
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import app.workout.ui2.WorkoutLogAdapter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.WorkoutLogUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The workout home's log list: delete in a row's menu marks that row's log deleted. */
@RunWith(RobolectricTestRunner::class)
class WorkoutLogDeleteTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun tearDown() {
        StartRoute.closeAll()
        app.contentResolver.delete(LogProvider.workoutLogsUri, null, null)
    }

    private fun isDeleted(name: String): Boolean =
        app.contentResolver.query(LogProvider.workoutLogsUri, arrayOf("isdeleted"), "name = ?", arrayOf(name), null)!!
            .use { it.moveToFirst() && it.getInt(0) == 1 }

    @Test
    fun deleteMarksTheRowsLogDeleted() {
        StartRoute.prepare()
        val today = Calendar.getInstance()
        app.contentResolver.delete(LogProvider.workoutLogsUri, null, null)
        app.contentResolver.insert(LogProvider.workoutLogsUri, ContentValues().apply {
            put("name", "Running"); put("category", "running"); put("workouttype", 2); put("datetime", ObvivioUtils.getStorageDateStringFromDate(today))
            put("energy", 250.0); put("time", 30); put("isdeleted", 0)
        })
        val entries = app.contentResolver.query(LogProvider.workoutLogsUri, null, "isdeleted = ?", arrayOf("0"), "_id DESC")!!
            .use { WorkoutLogUtils.getWorkoutLogListFromCursor(it) }
        // the workout home hands the adapter its own context, themed with the app's theme
        val screen = ContextThemeWrapper(app, R.style.AppTheme)
        val adapter = WorkoutLogAdapter(screen, app.getProfile(), today)
        adapter.setLogItems(entries, today, false)

        // the row's overflow button, then delete in its menu
        val parent = FrameLayout(screen)
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        holder.itemView.findViewById<View>(R.id.card_close_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = shadowOf(app).latestPopupWindow.contentView.let {
            it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView
        }
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == R.id.deleteLogAction }
        list.performItemClick(list.adapter.getView(position, null, list), position, 0L)

        assertTrue(StartRoute.waitFor(5_000) { isDeleted("Running") })
    }
}
