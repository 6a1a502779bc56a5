/*
 * Lets the user set a sleep goal as a bedtime and a wake time, backed by a NorleFenGoalViewModel
 * shared with the hosting activity. The view model's LiveData drives the shown times and
 * recommended sleep text. The two time picker dialogs push each change back into the view model.
 * Tapping the reminder switch asks the view model to save. Its loading, error, validation and
 * success events come back as a progress dialog, a toast, an alert or a move to
 * NorleFenMainActivity. The "source" argument set in newInstance is read in onCreate and passed on
 * once the goal is saved.
 */
package com.obvivio.trackers.sleep.presentation.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.trackers.sleep.presentation.activities.NorleFenMainActivity
import com.obvivio.trackers.sleep.presentation.viewmodel.NorleFenGoalViewModel
import common.R as CommonR
import databinding.SleepTrackGoalBinding
import analytics.SingleEventObserver
import app.util.ext.isNetworkConnected
import checker.NotificationPermissionChecker
import io.reactivex.disposables.CompositeDisposable
import norlefen.NorleFenAnalytics
import app.sleep.tracker.isRecommendedSleepHours
import trackers.R

class NorleFenGoalFragment : BaseBindingFragment<SleepTrackGoalBinding>() {

    /**
     * Scoped to the hosting activity, so any other fragment asking the same activity for this type
     * gets the same instance and state.
     */
    private val viewModel: NorleFenGoalViewModel by activityViewModels()

    /**
     * Lazy so requireContext is only called on first tap, when the fragment is attached; building
     * these at construction would throw.
     */
    private val startTimePicker by lazy { StartTimePickerDialog(requireContext()) }
    private val endTimePicker by lazy { EndTimePickerDialog(requireContext()) }

    private val disposables = CompositeDisposable()

    /**
     * Placeholder kept when no argument is supplied; forwarded to NorleFenMainActivity.start after
     * a successful save.
     */
    private var source: String = "unknown_source"

    companion object {
        /**
         * Puts source into the arguments bundle so it survives fragment recreation and is read
         * back in onCreate.
         */
        fun newInstance(source: String): NorleFenGoalFragment {
            val fragment =  NorleFenGoalFragment()
            val args = Bundle().apply {
                putString("source", source)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = arguments?.getString("source") ?: "unknown_source"
    }

    /**
     * Disposes for good here, whereas onStop only clears so the container stays usable after a
     * restart.
     */
    override fun onDestroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NorleFenAnalytics.trackScreenView("set_goal_screen")
        // The back arrow only closes the screen when no goal exists yet; with a goal set, a tap
        // does nothing here.
        binding.toolbar.setNavigationOnClickListener { finishIfGoalNotSet() }
        binding.toolbar.title = getString(R.string.x_goal, getString(R.string.sleep))

        binding.sleepTime.setOnClickListener { showStartTimePicker() }
        binding.whenToSleepTitle.setOnClickListener { showStartTimePicker() }
        binding.whenToWakeTitle.setOnClickListener { showEndTimePicker() }
        binding.wakeTime.setOnClickListener { showEndTimePicker() }
        binding.reminderSwitch.setOnClickListener {
            // Reminders are scheduled only with notification permission and a network connection,
            // but saveGoal runs in both cases with this flag.
            val shouldSchedule = NotificationPermissionChecker.isGranted(it.context) && it.context.isNetworkConnected()
            viewModel.saveGoal(shouldSchedule)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it.isVisible) {
                val message = getString(R.string.please_wait)
                // The false argument, going by the dialog call, makes the wait dialog
                // non-cancelable while the view model reports loading.
                showProgressDialog("", message, false)
            } else {
                hideProgressDialog()
            }
        }

        // Every error emission shows the same generic toast; a failure while showing it goes to
        // the crash reporter instead of crashing.
        viewModel.errors.observe(viewLifecycleOwner) {
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.genericError, Toast.LENGTH_SHORT)
                    .show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
        // The event carries an hour count: below 2 picks the "at least 2" text, anything else the
        // "at most 20" text, so 1 gives "at least 2" and 22 gives "at most 20".
        viewModel.getErrorEvent().observe(viewLifecycleOwner, SingleEventObserver { hours: Int ->
            val message = if (hours < 2) {
                getString(R.string.sleep_at_least_hours, 2)
            } else {
                getString(R.string.sleep_at_most_hours, 20)
            }
            logValidationError(message)
        })
        // A false value is ignored; true opens the main screen with the original source, then
        // finishes this activity.
        viewModel.getSuccessEvent().observe(viewLifecycleOwner, SingleEventObserver { isSaved: Boolean ->
            if (isSaved) {
                NorleFenMainActivity.start(requireContext(), source)
                requireActivity().finish()
                NorleFenAnalytics.trackUserAction("save_goal")
            }
        })

        // The pair's first and second fill the recommended string, but only the first decides the
        // colouring in setRecommendedText.
        viewModel.getSleepDuration().observe(viewLifecycleOwner) {
            binding.recommendedSleep.text = getString(R.string.recommended_everynight, it.first, it.second)
            setRecommendedText(binding.tvSleepGoalRecommended, it)
        }
        viewModel.getSleepTime().observe(viewLifecycleOwner) {
            binding.tvSleepTime.text = DateUtils.getTimeFormattedString(it)
        }
        viewModel.getWakeTime().observe(viewLifecycleOwner) {
            binding.tvWakeTime.text = DateUtils.getTimeFormattedString(it)
        }
    }

    private fun finishIfGoalNotSet() {
        if (!viewModel.isGoalSet()) {
            requireActivity().finish()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SleepTrackGoalBinding {
        return SleepTrackGoalBinding.inflate(inflater, container, false)
    }

    /**
     * Builds "ideal sleep - " plus a suffix; the span covers 0 to the suffix's own length, so only
     * the suffix is coloured, green-like "maintain this" when pair.first is recommended, else "try
     * avoiding".
     */
    private fun setRecommendedText(tvDesc: TextView, pair: Pair<Int, Int>){
        val context = tvDesc.context
        val isRecommended = isRecommendedSleepHours(pair.first)
        val sb = SpannableStringBuilder()
        sb.append(context.getString(R.string.ideal_sleep))
        sb.append(" - ")
        val spannableRec = if (isRecommended) {
            //recommended
            val color = ContextCompat.getColor(context, R.color.recommended)
            SpannableString(context.getString(R.string.maintain_this)).apply {
                setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            //not recommended
            val color = ContextCompat.getColor(context, R.color.not_recommended)
            SpannableString(context.getString(R.string.try_avoiding)).apply {
                setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        sb.append(spannableRec)
        tvDesc.text = sb
    }

    private fun logValidationError(message: String) {
        // Uses the nullable context property rather than requireContext, so the builder gets
        // whatever context is attached at that moment.
        val dialog = AlertDialog.Builder(context).apply {
            setTitle(getString(R.string.error_tracking_sleep))
            // The validation text is inserted into the we_recommend template, giving one sentence
            // in the alert body.
            setMessage(getString(R.string.we_recommend, message))
            setPositiveButton(getString(CommonR.string.ok)) { dialog, _ ->
                dialog?.dismiss()
            }
        }.create()
        // The dialog goes through the base class's showDialog before being shown, then the error
        // popup view is tracked.
        showDialog(dialog)
        dialog.show()
        NorleFenAnalytics.trackScreenView("error_popups")
    }

    /**
     * Each time change is sent straight to the view model, whose sleep time LiveData then
     * refreshes tvSleepTime above.
     */
    inner class StartTimePickerDialog(context: Context) : TimePickerHelper(context) {
        override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
            viewModel.onSleepTimeChange(hourOfDay, minute)
        }
    }

    inner class EndTimePickerDialog(context: Context) : TimePickerHelper(context) {
        override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
            viewModel.onWakeTimeChange(hourOfDay, minute)
        }
    }

    /**
     * Opens at the view model's current sleep time; the returned dialog is handed to showDialog
     * only when non-null, while the analytics call runs regardless.
     */
    private fun showStartTimePicker() {
        startTimePicker.showTimePickerDialog(
            R.style.TimePickerDialogTheme, viewModel.getSleepTimeCalendar()
        )?.let { showDialog(it) }
        NorleFenAnalytics.trackUserAction("edit_time_in_goal")
    }

    private fun showEndTimePicker() {
        // Same flow as the start picker but seeded with the wake time and feeding
        // onWakeTimeChange.
        endTimePicker.showTimePickerDialog(R.style.TimePickerDialogTheme, viewModel.getWakeTimeCalendar())?.let { showDialog(it) }
        NorleFenAnalytics.trackUserAction("edit_time_in_goal")
    }
}
