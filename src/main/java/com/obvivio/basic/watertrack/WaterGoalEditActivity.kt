/*
 * Edits a water goal value that WaterLogUtils converts to millilitres before WaterGoalViewModel
 * saves it. The screen closes at once unless the goal feature is enabled; otherwise it starts from
 * the value passed to start and recolours a hint as the value changes. Saving checks the network
 * first and then the range. The view model's state drives the progress dialog and errors, while
 * the closing toast and finish come from a SaveResultEvent on the event bus, handled only after
 * saveRequested is set. The bus subscription spans onStart to onStop.
 */
package com.obvivio.basic.watertrack

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.BundleUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.MetricAndImperialUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.trackers.medicine.presentation.helper.CustomValueChangerEditText
import app.binding3.MedicineValueBinding
import org.greenrobot.eventbus.Subscribe
import app.ui.events.SaveResultEvent
import util.livedata.ConsumableState
import util.livedata.StateObserver
import org.greenrobot.eventbus.ThreadMode
import watergoal.WaterGoalViewModel
import brirora.BriroRaHelper
import brirora.BriroRaPreference

class WaterGoalEditActivity : BindingActivity<MedicineValueBinding>(), View.OnClickListener {

    override val applyTopInset = true

    override val applyBottomInset = true

    private val viewModel: WaterGoalViewModel by viewModels()

    /**
     * Set on save success or failure from goalState; until then onEventMainThread ignores every
     * SaveResultEvent.
     */
    private var saveRequested = false

    /**
     * Starting goal of 6 when no extra is given; it seeds both the editor and the hint in
     * onCreate.
     */
    private var initialValue = 6

    override val optInForEdgeToEdge: Boolean = true

    override fun inflateBinding(): MedicineValueBinding {
        return MedicineValueBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning right after finish skips binding setup and observer registration when the goal
        // feature is off.
        if (!BriroRaPreference(this).isGoalEnabled) {
            finish()
            return
        }

        binding.actionButton.setOnClickListener(this)

        setGlassVolumeInfo()
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.valueEditor.apply {
            configureInput(2, 2, 50.0)
            setValueChangeListener(object : CustomValueChangerEditText.ValueChangeListener {
                override fun onValueChanged(value: Double) {
                    // The hint uses the value truncated to Int, so 5.9 becomes 5 and shows the
                    // warning.
                    updateValueHint(value.toInt())
                }
            })
            setEtTextColor(ContextCompat.getColor(this@WaterGoalEditActivity, R.color.valueTextColor))
            setValueToEt(initialValue.toDouble())
        }

        updateValueHint(initialValue)
        observeSaveResult()
    }

    private fun saveWaterGoal(waterGoal: Int) {
        // The network check comes first, so an offline user never sees the range message.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(getString(R.string.noInternetMessage))
            return
        }

        // These literals are only display text. Keep them in step with the range that
        // BriroRaHelper.isValidGoal accepts.
        if (!BriroRaHelper.isValidGoal(waterGoal)) {
            ToastUtils.showMessage(
                getString(
                    R.string.goalRangeMessage,
                    1,
                    50
                )
            )
            return
        }

        // The result arrives asynchronously through goalState, which observeSaveResult handles.
        viewModel.setGoal(WaterLogUtils.getWaterLogInMl(waterGoal))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_action -> onSaveClicked()
        }
    }

    private fun onSaveClicked() {
        try {
            // Any exception while reading or saving is logged and shown as a generic toast instead
            // of crashing the click.
            saveWaterGoal(binding.valueEditor.getValue().toInt())
        } catch (e: java.lang.Exception) {
            CrashReporter.logException(e)
            val message = StringResourceIds.toastErrorMessage
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                // The thread check runs after show() and only logs; it does not stop the toast.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (tex: Exception) {
                // Failures while showing the toast are recorded too, so the error path cannot
                // itself crash.
                CrashReporter.recordException(tex, true)
            }
        }
    }

    private fun showSaveError(throwable: Throwable) {
        // Setting saveRequested here lets a later SaveResultEvent still close the screen after a
        // failure.
        saveRequested = true
        dismissProgressDialog()
        CrashReporter.logException(throwable)
        ToastUtils.showMessage(getString(R.string.saveErrorMessage))
    }

    private fun updateValueHint(value: Int) {
        with(binding) {
            // These bounds are literals of their own: for example 4 or 51 shows the warning in the
            // invalid colour, while 6 through 50 show the default hint in the valid colour.
            if (value < 6) {
                hintText.text = getString(R.string.goalWarningHint)
                hintText.setTextColor(
                    ContextCompat.getColor(
                        this@WaterGoalEditActivity,
                        R.color.invalidHintColor
                    )
                )
            } else if (value > 50) {
                hintText.text = getString(R.string.goalWarningHint)
                hintText.setTextColor(
                    ContextCompat.getColor(
                        this@WaterGoalEditActivity,
                        R.color.invalidHintColor
                    )
                )
            } else {
                hintText.text = getString(R.string.goalDefaultHint)
                hintText.setTextColor(
                    ContextCompat.getColor(
                        this@WaterGoalEditActivity,
                        R.color.validHintColor
                    )
                )
            }
        }
    }

    private fun observeSaveResult() {
        viewModel.goalState.observe(this, StateObserver { result ->
            when (result) {
                is ConsumableState.Success -> {
                    // Success neither dismisses the dialog nor closes the screen; both wait for
                    // SaveResultEvent, which is now accepted.
                    saveRequested = true
                    BriroRaHelper.trackWaterEvent("goal_change_saved")
                    ObvivioUtils.fetchUserBudgets(true)
                }
                is ConsumableState.Loading -> {
                    // The non-cancelable dialog stays until showSaveError or a SaveResultEvent
                    // dismisses it.
                    startProgressDialog("", getString(R.string.savingMessage), false)
                }
                is ConsumableState.Failure -> {
                    showSaveError(result.error)
                }
                is ConsumableState.Unavailable -> {
                    // Unavailable is handled exactly like Failure.
                    showSaveError(result.error)
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SaveResultEvent) {
        // Only react once a save has been handled by this screen
        if (saveRequested) {
            // Both outcomes dismiss the dialog and finish; only the toast text differs.
            dismissProgressDialog()
            if (event.isSuccessful) {
                ToastUtils.showMessage(getString(R.string.goalSavedMessage))
                finish()
            } else {
                ToastUtils.showMessage(getString(R.string.goalSaveFailedMessage))
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onStop, so the subscription matches the started state.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    private fun setGlassVolumeInfo() {
        // Picks the imperial or metric glass volume text from the current profile's volume unit.
        binding.titleText.text = if (MetricAndImperialUtils.isImperialVolume(ObvivioApp.getInstance().profile)) {
            getString(R.string.glassVolumeImperial)
        } else {
            getString(R.string.glassVolumeMetric)
        }
    }

    override fun extractArguments(arguments: Bundle) {
        // A missing extra or any read error falls back to 6, the same default the field starts
        // with.
        initialValue = try {
            BundleUtils.getIntExtra(arguments, "initial_value", 6)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            6
        }
    }

    companion object {
        /**
         * Passes the starting goal under initial_value, the key that extractArguments reads.
         */
        fun start(context: Context, initialValue: Int) {
            context.startActivity(Intent(context, WaterGoalEditActivity::class.java).apply {
                putExtra("initial_value", initialValue)
            })
        }
    }
}
