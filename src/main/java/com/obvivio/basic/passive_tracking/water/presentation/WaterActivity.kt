/*
 * Shows the locally stored water records for the currently selected diary day as plain text, along
 * with the last sync timestamp. onCreate sets up an edge-to-edge window with light system bar
 * icons, then starts a coroutine that reruns each time the activity reaches STARTED. Each run
 * reads the sync time and queries the water DAO off the main thread, then switches to the main
 * thread to rebuild the text view. The formatForLog extension turns each record into one text
 * block.
 */
package com.obvivio.basic.passive_tracking.water.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.passive_tracking.PassiveTrackingDatabase
import com.obvivio.basic.utils.UIUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import waterentity.WaterEntity

class WaterActivity : AppCompatActivity() {

    companion object{
        @JvmStatic
        fun start(context: Context){
            // Starts with a plain intent and no extras, because the screen reads everything it
            // needs from shared singletons and the database.
            context.startActivity(Intent(context, WaterActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_water)

        val tvWater = findViewById<AppCompatTextView>(R.id.tv_water)

        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        UIUtils.applySystemBarsPadding(
            window.decorView.rootView,
            true, true, false, false, false, 0f, 0f, 0f, 0f
        )
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.isAppearanceLightNavigationBars = true

        lifecycleScope.launch {
            // The block is cancelled when the activity stops and runs again on the next start, so
            // returning to the screen re-reads the database.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                withContext(Dispatchers.IO) {
                    val lastSyncHcTs = LastSyncPreference.getInstance().hcWaterLastSyncTs
                    val database = PassiveTrackingDatabase.getDatabase(this@WaterActivity)
                    val waterDao = database.getWaterDao()
                    // The day comes from the shared diary calendar, not from the current date.
                    val currCal = Singletons.CalendarSingleton.INSTANCE.diaryDate
                    val pivotDate = currCal.time
                    // Date.getTime gives epoch milliseconds, so both bounds passed to getInRange
                    // are in milliseconds.
                    val dayStart = DateUtils2.getStartOfDay(pivotDate).time
                    val dayEnd = DateUtils2.getEndOfDay(pivotDate).time
                    val preAngleItems =
                        waterDao.getInRange(
                            dayStart,
                            dayEnd
                        )
                    // View updates must happen on the main thread.
                    withContext(Dispatchers.Main.immediate) {
                        // Clearing first stops each rerun from appending a duplicate copy of the
                        // records.
                        tvWater.text = ""
                        tvWater.append("Last synced: ${Date(lastSyncHcTs)}\n\n")
                        tvWater.append("Water records for day: ${Date(dayStart)} - ${Date(dayEnd)}")
                        for (sleepEntity in preAngleItems) {
                            tvWater.append("\n\n${sleepEntity.formatForLog()}")
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the millisecond timestamps to Date objects so the output is readable.
     */
    private fun WaterEntity.formatForLog(): String {
        return "WaterEntity (uid= $uid, serverId= $serverId, startTime= ${Date(startTime)}, endTime= ${Date(endTime)}" +
            ", volumeInML= $volumeInMl, source= $source, platformSource= $platformSource, metadataId= $metadataId" +
            ", clientRecordId= $clientRecordId, clientRecordVersion= $clientRecordVersion, dataOrigin= $dataOrigin" +
            ", lastModifiedTime= $lastModifiedTime, recordingMethod= $recordingMethod, isSynced= $isSynced, isDeleted= $isDeleted" +
            ")"
    }

}
