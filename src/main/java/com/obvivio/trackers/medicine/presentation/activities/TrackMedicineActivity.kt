/*
 * Collects a quantity and a time for one medicine and saves it, either as a new entry for a
 * Medicine or by updating the log of an existing MedicineSchedule. Intent extras are copied into
 * the view model, and onCreate then reads the schedule already held there to prefill the quantity.
 * The time picker writes into the view model, and observers redraw the time, name, image and
 * units. A successful save hides the form and plays an animation, and the end of that animation
 * returns the user to the medicine tracker.
 */
package com.obvivio.trackers.medicine.presentation.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.viewModels
import app.binding.MedicineEditorBinding
import resources.PickerRequestCodes
import com.obvivio.basic.R
import app.tracking2.AnalyticsLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import com.obvivio.trackers.medicine.presentation.viewmodels.TrackMedicineViewModel
import medicine.reminder.MedicineScheduler
import medicine.ui2.MedicineViewBindings
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity

class TrackMedicineActivity : BindingActivity<MedicineEditorBinding>(), View.OnClickListener {

    private val viewModel: TrackMedicineViewModel by viewModels()

    private var source: String? = null

    /**
     * Lazy, so the helper is built on first use with this activity as its context; each picked
     * hour and minute goes straight to viewModel.setTime.
     */
    private val timePicker by lazy {
        object : TimePickerHelper(this) {
            override fun onTimeChanged(timePicker: TimePicker, selectedHour: Int, selectedMinute: Int) {
                viewModel.setTime(selectedHour, selectedMinute)
            }
        }
    }

    override fun inflateBinding(): MedicineEditorBinding {
        return MedicineEditorBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // On API 33 and up the typed getSerializable is used; below that, the safe cast makes an
        // extra of the wrong type come back as null instead of throwing.
        val medicine = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("medicine", Medicine::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("medicine") as? Medicine
        }
        val medSchedule = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("medicine_schedule", MedicineSchedule::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("medicine_schedule") as? MedicineSchedule
        }
        if (medicine != null) {
            viewModel.medicine.value = medicine
        }
        // This runs after the plain medicine check, so when both extras are present the schedule's
        // own medicine replaces the one passed as "medicine".
        if (medSchedule != null) {
            viewModel.medicine.value = medSchedule.medicine
            viewModel.schedule.value = medSchedule
        }
        // -1 means no time was passed, and the view model keeps whatever time it already had.
        val medicineTime = arguments.getInt("medicine_time", -1)
        if (medicineTime != -1) {
            viewModel.timeInMinutes.value = medicineTime
        }
        // Only read on the save path without a schedule, where it is sent to analytics.
        source = arguments.getString("source")
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.unitView.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        // Once the success animation ends, go back to the tracker screen
        binding.headerBinding.successAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                MedicineTrackerV2Activity.run {
                    getStartIntent(this@TrackMedicineActivity, null).apply {
                        // With CLEAR_TOP, a tracker already in the task is brought forward and the
                        // screens above it are removed; finish() also closes this screen.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(this)
                        finish()
                    }
                }
            }
        })
    }

    /**
     * The return to the tracker happens in the animator listener added in setupListeners, once
     * this animation ends.
     */
    private fun showLoadingState() {
        binding.contentLayout?.visibility = View.GONE
        binding.headerBinding.successLayout?.visibility = View.VISIBLE
        binding.headerBinding.successAnimationView.playAnimation()
    }

    /**
     * Any exception from showing the toast is reported rather than thrown; a call made off the
     * main thread is only logged for debugging.
     */
    private fun safeToast(messageRes: Int) {
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    private fun observeViewModel() {
        viewModel.saveStatus.observe(this@TrackMedicineActivity, {
            // Comparing with true means null or false content leaves the form showing.
            if (it.getContentIfNotHandled() == true) {
                showLoadingState()
            }
        })

        // Every emitted error shows the same generic message, and the error value itself is
        // ignored.
        viewModel.errors.observe(this@TrackMedicineActivity, {
            safeToast(StringResourceIds.errorMessage)
        })

        viewModel.medicine.observe(this@TrackMedicineActivity, {
            MedicineViewBindings.loadMedicineImageLarge(binding.ivThumb, it)
            MedicineViewBindings.setCapitalizedName(binding.tvTitle, it.name)
            MedicineViewBindings.setMedicineTitle(binding.tvUnits, it)
        })

        viewModel.timeInMinutes.observe(this@TrackMedicineActivity, {
            binding.unitView.text = MedicineScheduler.getFormattedTime(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.trackScreenView("medicine_quantity_picker")
        // When an existing schedule log is being edited, its saved quantity is shown in the input.
        viewModel.schedule.value?.medicineLog?.let {
            val existingQuantity = it.quantity
            binding.cvcetQuantity.setValueToEt(existingQuantity)
        }
        setupListeners()
        observeViewModel()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.unitView.id -> {
                // A null result ends the click here, so only a dialog that was actually returned
                // is passed on.
                val returned = timePicker.showTimePickerDialog(
                        PickerRequestCodes.DEFAULT,
                        viewModel.selectedCalendar
                ) ?: return
                addToDialogDismisser(returned)
            }
            binding.actionButton.id -> {
                val editTextInput = binding.cvcetQuantity.getEditText().text.toString()
                // Both checks are needed: for example, a blank field is rejected even if getValue
                // reports a positive number, and so is a typed 0.
                if (binding.cvcetQuantity.getValue() <= 0 || editTextInput.isBlank()) {
                    safeToast(R.string.quantityError)
                } else {
                    // With a schedule, its existing log is updated in place with the quantity and
                    // the selected time; a schedule without a log saves nothing. Without a
                    // schedule, the source is logged (an empty string when absent) and a new entry
                    // is saved for the current medicine, if one is set.
                    val schedule = viewModel.schedule.value
                    if (schedule != null) {
                        schedule.medicineLog?.let { medicineLog ->
                            medicineLog.quantity = binding.cvcetQuantity.getValue()
                            medicineLog.prescriptionTime = viewModel.selectedCalendar.time
                            viewModel.saveMedicineLog(medicineLog)
                        }
                    } else {
                        AnalyticsLogger.trackMedicineSource(source ?: "")
                        viewModel.medicine.value?.let { viewModel.saveMedicine(it, binding.cvcetQuantity.getValue()) }
                    }
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context, medicine: Medicine, medicineTime: Int?, source: String): Intent {
            // This intent carries a source, but newScheduleIntent does not, so source analytics
            // are only recorded for the plain medicine path.
            val intent = Intent(context, TrackMedicineActivity::class.java)
                .putExtra("medicine", medicine)
                .putExtra("medicine_time", medicineTime)
            intent.putExtra("source", source)
            return intent
        }

        @JvmStatic
        fun newScheduleIntent(context: Context, medicineTime: Int?, medicineSchedule: MedicineSchedule): Intent {
            return Intent(context, TrackMedicineActivity::class.java)
                .putExtra("medicine_time", medicineTime)
                .putExtra("medicine_schedule", medicineSchedule)
        }

        /**
         * medicineTime defaults to null, so callers can leave out the time.
         */
        @JvmStatic
        fun start(context: Context, medicine: Medicine, medicineTime: Int? = null, source: String) =
                context.startActivity(newIntent(context, medicine, medicineTime, source))

        @JvmStatic
        fun startForSchedule(context: Context, medicineTime: Int?, medicineSchedule: MedicineSchedule) =
                context.startActivity(newScheduleIntent(context, medicineTime, medicineSchedule))
    }

}

// The screen's names for the views of its binding (MedicineEditorBinding and its success header).
private val app.binding3.LottieEmptyStateBinding.successAnimationView get() = illustration
private val app.binding3.LottieEmptyStateBinding.successLayout get() = root
private val MedicineEditorBinding.ivThumb get() = photoView
private val MedicineEditorBinding.tvTitle get() = labelView
private val MedicineEditorBinding.tvUnits get() = summaryView
/**
 * This is the input whose text and getValue are checked in onClick before any save.
 */
private val MedicineEditorBinding.cvcetQuantity get() = valueInput
