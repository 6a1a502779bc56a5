/*
 * Shows a bottom sheet with when a paused plan will resume and lets the user resume it now.
 * onViewCreated fills the subtitle from the resume date and the days left, then wires the confirm
 * and close clicks. Confirm opens a warning dialog whose action calls resumePlan, which subscribes
 * to viewModel.resumeRequest on the IO scheduler and handles the result in ResumePlanObserver on
 * the main thread. A successful response sets notifyOnDismiss, so the host listener's
 * onReturnFromChat runs once when the sheet closes.
 */
package com.obvivio.basic.plan_pause.presentation.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.rx.ErrorAwareObserver
import app.binding3.GroupedLayoutBinding
import planpause.PlanPauseListener
import analytics.Analytics
import com.google.gson.JsonElement
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.showWarningDialog
import schedulers.IoScheduler
import retrofit2.Response
import app.schedulers.android.MainScheduler
import com.obvivio.basic.plans.state.view.PlanStateViewModel

class ResumePlanBottomSheet : BaseBindingBottomSheetFragment<GroupedLayoutBinding>() {

    /**
     * Assigned in onViewCreated; onDismiss and onDismissClick use it and rely on that having
     * happened.
     */
    private lateinit var listener: PlanPauseListener
    private var resumeDate: String? = null
    private var resumeDaysRemaining: Int = 0
    /**
     * Set only after a successful resume; onDismiss clears it after notifying, so each set leads
     * to at most one listener call.
     */
    private var notifyOnDismiss = false

    companion object Factory {

        /**
         * A null day count is stored as 0, which selects the subtitle without a remaining
         * duration.
         */
        fun newInstance(planResumeDate: String?, resumeDaysRemaining: Int?): ResumePlanBottomSheet {
            val fragment = ResumePlanBottomSheet()

            val args = Bundle()
            args.putString("plan_resume_date", planResumeDate)
            args.putInt("plan_resume_remaining_days", resumeDaysRemaining ?: 0)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: PlanStateViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GroupedLayoutBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialog)
        resumeDate = arguments?.getString("plan_resume_date")
        resumeDaysRemaining = arguments?.getInt("plan_resume_remaining_days") ?: 0
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every close of the dialog, not only through the close icon.
        if (notifyOnDismiss) {
            listener.onReturnFromChat()
            notifyOnDismiss = false
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be NorroVanStateActivity; any other host throws a ClassCastException
        // here.
        listener = context as NorroVanStateActivity
        bindContent()
        bindClicks()
    }

    private fun bindClicks() {
        binding.apply {
            primaryButton.setOnClickListener {
                onConfirmClick(it)
            }
            firstIcon.setOnClickListener {
                onDismissClick(it)
            }
        }
    }

    private fun onConfirmClick(view: View) {
        Analytics.instance.track("click_confirm_resume_plan")
        showConfirmDialog()
    }

    private fun onDismissClick(view: View) {
        // For any pause state other than 2 the listener is told right away and the flag is
        // cleared, so the onDismiss that dismiss below triggers does not call it again; in state 2
        // only a completed resume makes onDismiss notify.
        if (ObvivioApp.getInstance().profile.planPauseState != 2) {
            listener.onReturnFromChat()
            notifyOnDismiss = false
        }
        dismiss()
    }

    private fun showConfirmDialog() {
        requireContext().showWarningDialog(
            "", getString(R.string.pps_resume_plan_dialog_title),
            getString(R.string.pps_resume_plan_dialog_message)
        ) {
            resumePlan()
        }
    }

    private fun resumePlan() {
        // Without a connection neither the progress dialog nor the request is started; only the
        // no-internet message appears.
        if (BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.startProgressDialogForContext(
                requireContext(), getString(R.string.pps_pause_stopping), getString(R.string.lbl_please_wait), false
            )

            // The request runs on the IO scheduler and the observer's callbacks on the main
            // thread, where they change views.
            viewModel.resumeRequest().subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread())
                .subscribe(ResumePlanObserver(this))

        } else ObvivioUtils.showNoInternetMessage()
    }

    private fun bindContent() {
        binding.apply {
            firstGroup?.visibility = View.GONE
            secondGroup?.visibility = View.VISIBLE

            val date = resumeDate
            if (!date.isNullOrEmpty()) {
                val dateText = CalendarUtils.getDateStringBasedOnPattern(date, "dd MMM, yyyy")
                // Example: resumeDaysRemaining 3 picks the string with the date and 3; 0 or less
                // picks the date-only string. HtmlUtils.fromHtml then renders any markup in the
                // chosen string.
                val subtitle = if (resumeDaysRemaining > 0) getString(
                    R.string.pps_resume_plan_subtitle_with_remaining_duration,
                    dateText,
                    resumeDaysRemaining
                ) else getString(
                    R.string.pps_resume_plan_subtitle,
                    dateText
                )
                tvSubtitle.text = HtmlUtils.fromHtml(subtitle)

            } else  /* Fallback to none resume date */ tvSubtitle.text = getString(R.string.pps_resume_plan_subtitle_none)
        }
    }

    /**
     * Holds the sheet so it can reach its private flag, view model and binding once the request
     * completes.
     */
    class ResumePlanObserver(private val sheet: ResumePlanBottomSheet) : ErrorAwareObserver<Response<JsonElement>>() {

        /**
         * Failures of the request end here: the progress dialog is closed and a generic failure
         * toast is shown.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            ObvivioUtils.dismissProgressDialogForContext(sheet.context)
            ToastUtils.showMessage(R.string.pps_couldnt_send_the_request)
        }

        override fun onSuccess(response: Response<JsonElement>) {
            super.onSuccess(response)
            // A non-2xx response returns before notifyOnDismiss is set, so closing the sheet
            // afterwards does not notify the listener.
            if (!response.isSuccessful) {
                ObvivioUtils.dismissProgressDialogForContext(sheet.context)
                ApiErrorUtils.showResponseToast(response)
                return
            }

            // Set first, so the listener is notified whenever the user later closes the sheet.
            sheet.notifyOnDismiss = true
            PaymentUtils.startRefreshForPlanPause(sheet.context)

            sheet.viewModel.updatePlanResumed(true)
            sheet.viewModel.updatePlanStateChanged(true)

            // Reverses the group visibility that bindContent set.
            sheet.binding.secondGroup?.visibility = View.GONE
            sheet.binding.firstGroup?.visibility = View.VISIBLE

            // The progress dialog is closed last, after the views have switched.
            ObvivioUtils.dismissProgressDialogForContext(sheet.context)
        }

    }

}
