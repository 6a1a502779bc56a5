package com.obvivio.basic.cgm.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.obvivio.basic.R

/**
 * Stand-in for the glucose sensor (CGM) home screen: the sensor, its NFC scan and its charts need
 * the device, which this build cannot reach. It keeps the screen's entry points (start, launch,
 * startActivity and the reminder notification's intent), says the screen is not available and
 * closes.
 */
class CgmMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toast.makeText(this, R.string.cgm_screen_unavailable, Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {
        const val EXTRA_START_SCAN = "start_scan"
        const val EXTRA_SOURCE = "source"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, startScan: Boolean, source: String?, clearTop: Boolean = false) {
            val intent = Intent(context, CgmMainActivity::class.java)
                .putExtra(EXTRA_START_SCAN, startScan)
                .putExtra(EXTRA_SOURCE, source)
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context, startScan: Boolean, source: String?) {
            start(context, startScan, source)
        }

        @JvmStatic
        fun startActivity(context: Context, startScan: Boolean, source: String?) {
            start(context, startScan, source)
        }
    }
}
