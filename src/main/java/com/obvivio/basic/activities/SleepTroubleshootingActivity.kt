/*
 * Sleep troubleshooting screen for Google Fit: one button toggles whether server queries are
 * enabled, and two others open dialogs built by FitSyncTypeMapper and FitDataTypeMapper. The
 * activity is the click listener for all three buttons and dispatches on the clicked view's id.
 * The toggle label is refreshed on create and after each change, so it follows the stored
 * preference.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.base.persistence.GoogleFitPrefs as GoogleFitPreferences
import databinding.SleepTroubleshootingBinding
import googlefit.FitDataTypeMapper
import googlefit.FitSyncTypeMapper

class SleepTroubleshootingActivity : BaseBindingActivity<SleepTroubleshootingBinding>(), View.OnClickListener {

    private val googleFitPrefs = GoogleFitPreferences.getInstance()

    private fun updateToggleText() {
        // The label is worked out from the stored preference, not from the button, so it stays
        // correct after recreation.
        val googleFitTextId = if (googleFitPrefs.isServerQueriesEnabled()) {
            R.string.SLEEP_TOGGLE_ON_TEXT
        } else {
            R.string.SLEEP_TOGGLE_OFF_TEXT
        }
        binding.toggleButton.text = getString(googleFitTextId)
    }

    override fun inflateBinding(): SleepTroubleshootingBinding = SleepTroubleshootingBinding.inflate(layoutInflater)

    override fun onClick(view: View?) {
        // onClick takes a nullable View, so a null view is ignored.
        if (view == null) {
            return
        }
        when (view.id) {
            binding.toggleButton.id -> {
                // The stored value is flipped; for example, enabled true writes false, applies it
                // and switches the label to the off text.
                val enable = !googleFitPrefs.isServerQueriesEnabled()
                googleFitPrefs.setServerQueriesEnabled(enable).applyChanges()
                updateToggleText()
                // A new Exception whose message carries the new value is passed to
                // ErrorLogger.record; it is not thrown, so the click carries on.
                ErrorLogger.record(Exception("GoogleFit server query enabled: $enable"))
                // A failing toast is caught and logged, so it cannot undo the preference change
                // that was already applied above.
                try {
                    Toast.makeText(this, R.string.GOOGLE_FIT_TOGGLED_TOAST, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Logger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
            }

            binding.syncTypeButton.id -> {
                val dialog = FitSyncTypeMapper(this).createDialog()
                // createDialog may return null, in which case nothing is shown.
                if (dialog != null) {
                    showDialog(dialog)
                }
            }

            binding.dataTypeButton.id -> {
                val dialog = FitDataTypeMapper(this).createDialog()
                if (dialog != null) {
                    showDialog(dialog)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.SLEEP_TROUBLESHOOTING_TITLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // All three buttons share this activity as listener; onClick tells them apart by view id.
        binding.toggleButton.setOnClickListener(this)
        binding.syncTypeButton.setOnClickListener(this)
        binding.dataTypeButton.setOnClickListener(this)
        updateToggleText()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmField
        val launcher = Launcher()
    }

    class Launcher {
        /**
         * createIntent is split out so callers can build the intent without starting it, while
         * start reuses it.
         */
        fun createIntent(context: Context): Intent = Intent(context, SleepTroubleshootingActivity::class.java)

        fun start(context: Context) {
            val intent = createIntent(context)
            context.startActivity(intent)
        }
    }
}
