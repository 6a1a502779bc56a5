/*
 * Hosts the blood glucose screen. onCreate asks the view model to read records, and Content draws
 * whatever list the view model's state holds, redrawing when that list changes. start opens the
 * activity from any context.
 */
package com.obvivio.integrations.blood_glucose

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.obvivio.base.AppLogger as IxtevoLogger

class BloodGlucoseTrackerActivity : BaseBloodGlucoseTrackerActivity() {

    private val viewModel: BloodGlucoseTrackerViewModel by viewModels()

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxtevoLogger.debug("stello-debug", "records roncreate ")
        // This runs on every onCreate, and the view model outlives recreation, so a rotation
        // starts a fresh read that replaces the list already held.
        viewModel.loadRecords(this)
    }

    @Composable
    override fun Content() {
        val records by viewModel.records
        BloodGlucoseTrackerScreen(records = records, onBack = { finish() })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BloodGlucoseTrackerActivity::class.java))
        }
    }
}
