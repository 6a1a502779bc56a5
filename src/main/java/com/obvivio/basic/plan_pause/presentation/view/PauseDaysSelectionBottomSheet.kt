/*
 * Shows a bottom sheet where the user picks how many days to pause a subscription, up to the
 * remaining pause allowance. The number field and the slider mirror each other, and both feed
 * updateSelectedDays, which sets the resume-date label and enables or disables the save button.
 * Continuing opens a confirmation dialog, then sends the pause request through the view model with
 * the resume date as an ISO date. PausePlanObserver handles the reply on the main thread, and on
 * success it dismisses the sheet and notifies the hosting activity.
 */
package com.obvivio.basic.plan_pause.presentation.view

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import analytics.Analytics
import com.google.gson.JsonElement
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.showWarningDialog
import app.binding3.NestedScrollFormBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.schedulers.android.MainScheduler
import app.base.rx.ErrorAwareObserver
import planpause.PlanPauseListener
import retrofit2.Response
import schedulers.IoScheduler
import app.inputfilter.TextWatcherAdapter2
import com.obvivio.basic.plans.state.view.PlanStateViewModel

class PauseDaysSelectionBottomSheet() : BaseBindingBottomSheetFragment<NestedScrollFormBinding>() {
	
	private var planPauseReason: String? = null
	private var remainingPauseDays: Int = 0
	private var totalPauseDays: Int = 0
	private lateinit var listener: PlanPauseListener
	private val pauseViewModel: PlanStateViewModel by viewModels()
	// Each interaction event is tracked only once per sheet.
	private var sliderEventPending = true
	private var typePauseDaysEventPending = true
	
	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): NestedScrollFormBinding {
		val binding = NestedScrollFormBinding.inflate(inflater, container, false)
		// Resizes the dialog window when the keyboard opens, so the number field stays visible
		// while typing.
		dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
		return binding
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.bottomSheetDialog)
		
		// A missing reason becomes an empty string, and missing counts become 0. With 0 remaining
		// days the slider's max is 0, and the save button can never be enabled.
		planPauseReason = arguments?.getString("plan_pause_reason") ?: ""
		remainingPauseDays = arguments?.getInt("remaining_pause_days", 0) ?: 0
		totalPauseDays = arguments?.getInt("total_pause_days", 0) ?: 0
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The host must be NorroVanStateActivity, or this cast throws. The success path calls
		// back into it through listener.
		listener = context as NorroVanStateActivity
		
		binding.minLabel.text = getString(R.string.pause_plan_day_s, "$remainingPauseDays/$totalPauseDays")
		binding.seekBar.max = remainingPauseDays
		setupListeners()
		
		// Setting the progress in code reports fromUser as false, so the slider listener does not
		// write the field. setText then runs afterTextChanged with the typing flag cleared, so the
		// default 7 sets the label without sending the typing event. The flag is restored
		// afterwards.
		binding.seekBar.progress = 7
		typePauseDaysEventPending = false
		binding.inputField.setText("7")
		typePauseDaysEventPending = true
	}
	
	private fun setupListeners() {
		binding.inputField.addTextChangedListener(object : TextWatcherAdapter2() {
			override fun afterTextChanged(editable: Editable?) {
				super.afterTextChanged(editable)
				
				// Over-limit input pins the slider at its max but passes the typed value on. For
				// example, with 10 remaining and 15 typed, the slider shows 10 and the save button
				// stays disabled.
				if (!editable.isNullOrEmpty() && editable.toString().toInt() > remainingPauseDays) {
					binding.optionsLayout.background =
						resources.getDrawable(R.drawable.all_rounded_red_outer_gray_inner)
					binding.seekBar.progress = remainingPauseDays
					ToastUtils.showMessage(getString(R.string.max_pause_day_s, remainingPauseDays))
					updateSelectedDays(editable.toString().toInt())
					return
				}
				
				binding.optionsLayout.background =
					resources.getDrawable(R.drawable.all_rounded_no_stroke_gray_white)
				
				if (!editable.isNullOrEmpty()) {
					if (typePauseDaysEventPending) {
						Analytics.sendEvent("type_pause_days")
						typePauseDaysEventPending = false
					}
					// The field mirrors the slider (see onProgressChanged), so the slider always
					// matches valid typed input.
					binding.seekBar.progress = editable.toString().toInt()
					updateSelectedDays(editable.toString().toInt())
				} else {
					// Clearing the field resets the label and disables save, but leaves the slider
					// where it was.
					updateSelectedDays(0)
				}
			}
		})
		
		binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
				// Only drags by the user copy into the field. Writing the field sets the progress
				// back to the same value, so the two listeners do not loop.
				if (fromUser) {
					if (sliderEventPending) {
						Analytics.sendEvent("move_slider")
						sliderEventPending = false
					}
					binding.inputField.setText(progress.toString())
				}
			}
			
			override fun onStartTrackingTouch(seekBar: SeekBar?) {}
			
			override fun onStopTrackingTouch(seekBar: SeekBar?) {}
		})
		
		binding.saveButton.setOnClickListener {
			onContinueClicked(it)
		}
		
		binding.clearButton.setOnClickListener {
			onCloseClicked(it)
		}
	}
	
	private fun onContinueClicked(view: View) {
		Analytics.sendEvent("click_continue_pause_subscription")
		
		// Reads the slider rather than the text, because the slider is capped at
		// remainingPauseDays.
		val pauseDaysSelected = binding.seekBar.progress
		
		requireContext().showWarningDialog(
			"",
			getString(R.string.pause_your_subscription),
			getString(R.string.continue_if_msg)
		) {
			// The day count is captured before the dialog opens, so later slider moves do not
			// change what gets sent.
			confirmPause(pauseDaysSelected)
		}
	}
	
	private fun confirmPause(pauseDays: Int) {
		if (BaseUtils.isNetworkAvailable()) {
			ObvivioUtils.startProgressDialogForContext(
				requireContext(),
				requireContext().getString(R.string.wait),
				requireContext().getString(R.string.plz_wait_processing),
				false
			)
			// Sends the resume date in the non-display format (yyyy-MM-dd, US locale) with the
			// pause reason. The work runs on the IO scheduler and results arrive on the main
			// thread.
			val observable =
				pauseViewModel.pausePlan(formatResumeDate(pauseDays, false), planPauseReason).subscribeOn(
					IoScheduler.io()
				).observeOn(MainScheduler.mainThread())
			observable.subscribe(PausePlanObserver(this, pauseDays))
		} else {
			ObvivioUtils.showNoInternetMessage()
		}
	}
	
	private fun onCloseClicked(view: View) {
		dismiss()
	}
	
	private fun updateSelectedDays(pauseDaysSelected: Int) {
		if (pauseDaysSelected <= 0) {
			binding.midLabel.text = getString(R.string.select_number_of_days)
			binding.saveButton.isEnabled = false
		} else {
			// Save is enabled only for 1 to remainingPauseDays inclusive.
			binding.saveButton.isEnabled = pauseDaysSelected <= remainingPauseDays
			binding.midLabel.text = HtmlUtils.fromHtml(
				getString(
					R.string.plan_resume_on_s,
					formatResumeDate(pauseDaysSelected, true)
				)
			)
		}
	}
	
	/**
	 * Receives the pause request result. Both the error path and the non-2xx path dismiss the
	 * progress dialog and show a toast, leaving the sheet open so the user can retry.
	 */
	class PausePlanObserver(
		private val sheet: PauseDaysSelectionBottomSheet,
		private val pauseDays: Int
	) : ErrorAwareObserver<Response<JsonElement>>() {
		
		override fun onError(throwable: Throwable) {
			super.onError(throwable)
			ObvivioUtils.dismissProgressDialogForContext(sheet.context)
			ToastUtils.showMessage(R.string.wentwrong)
		}
		
		override fun onSuccess(response: Response<JsonElement>) {
			super.onSuccess(response)
			
			if (!response.isSuccessful) {
				ObvivioUtils.dismissProgressDialogForContext(sheet.context)
				ErrorMessageUtils.showResponseToast(response)
				return
			}
			
			// Updates the view model's pause flags and starts the plan refresh before the sheet is
			// dismissed, while requireContext is still usable.
			sheet.pauseViewModel.pausePlanDashboard(true)
			sheet.pauseViewModel.isPausePlan(true)
			PaymentUtils.startRefreshForPlanPause(sheet.requireContext())
			
			sheet.dismiss()
			ObvivioUtils.dismissProgressDialogForContext(sheet.context)
			sheet.listener.onReturnFromChat()
			
			ToastUtils.showMessage(
				sheet.getString(
					R.string.your_current_plan_will_resume_on_s,
					sheet.formatResumeDate(pauseDays, true)
				)
			)
		}
	}
	
	/**
	 * Returns today plus pauseDaysSelected + 1 days. For example, 7 selected days gives a date 8
	 * days from now. The display format uses the device locale, and the other format is yyyy-MM-dd
	 * for the request. Any exception is logged and yields an empty string.
	 */
	fun formatResumeDate(pauseDaysSelected: Int, isInEnglishShortFormat: Boolean): String {
		try {
			val c = Calendar.getInstance()
			val dateFormat =
				if (isInEnglishShortFormat) SimpleDateFormat(
					"dd MMM, yyyy",
					Locale.getDefault()
				) else SimpleDateFormat("yyyy-MM-dd", Locale.US)
			c.add(Calendar.DATE, pauseDaysSelected + 1)
			return dateFormat.format(c.time)
		} catch (ex: Throwable) {
			CrashReporter.logException(ex)
		}
		return ""
	}
	
	companion object Factory {
		
		fun newInstance(
			planPauseReasons: String?,
			pauseRemainingDays: Int,
			totalPauseDays: Int
		): PauseDaysSelectionBottomSheet {
			val sheet = PauseDaysSelectionBottomSheet()
			sheet.arguments = Bundle().apply {
				putString("plan_pause_reason", planPauseReasons)
				putInt("remaining_pause_days", pauseRemainingDays)
				putInt("total_pause_days", totalPauseDays)
			}
			return sheet
		}
	}
}
