/*
 * Drives a CGM onboarding screen from an activity-scoped CGMViewModel. It switches between a
 * description panel, an activation prompt, a warming-up view and self-diagnosis cards. setupViews
 * picks the first branch, and only the activation branch subscribes to the view-model streams;
 * each stream then redraws part of the same binding, so later emissions overwrite earlier
 * visibility and text. A failure or warming-up state can trigger fetchConfig("cgm_config"), and
 * its success result is sent to a failure card or a warming-loop card depending on the sensor
 * state at that moment. The action buttons lead to a confirmation dialog, the scan bottom sheet or
 * the preference screen, and that sheet is looked up by its class-name tag.
 */
package com.obvivio.basic.cgm.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.cgm.data.DiagnosisTypeEnum
import com.obvivio.basic.cgm.domain.CGMViewModel
import com.obvivio.basic.cgm_application_experience.presentation.view.CgmPreApplicationActivity
import com.obvivio.cgm.libre1.CGMSensorState

import app.binding3.CgmOnboardingBinding as MealCardBinding
import app.cgm.SelfDiagnosticsConfig
import app.cgm.SelfDiagnosticsData
import app.cgm.repo.CgmUtils
import commonres.R as CommonR
import analytics.ChangeObserver
import analytics.SingleEventObserver
import core.AnalyticsTracker

class CgmOnboardingFragment : BaseBindingFragment<MealCardBinding>() {

    /**
     * Obtained with activityViewModels, so it is scoped to the host activity rather than this
     * fragment and outlives view recreation.
     */
    private val viewModel: CGMViewModel by activityViewModels()

    /**
     * Set only in readArguments; when true, applyInitialState always takes the activation branch
     * even if tracking is active or a sensor is connected.
     */
    private var activateNewSensor: Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MealCardBinding {
        return MealCardBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        // The key must match the one newInstance writes; a bundle without it yields false.
        activateNewSensor = extras.getBoolean("activate_new_sensor", false)
    }

    override fun onStop() {
        // Any open scan sheet is closed when the fragment stops; a dismissal failure is only
        // logged, so super.onStop still runs.
        val fragment = findScanSheet()
        try {
            fragment?.dismiss()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        super.onStop()
    }

    override fun setupViews() {
        // Runs before the click listeners are bound and may finish the activity outright when the
        // CGM is already linked.
        applyInitialState(activateNewSensor)
        bindClickListeners()
        if (viewModel.isCgmLinked) {
            binding.textSix.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        } else {
            binding.textSix.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        }
    }

    /**
     * Example: activateNewSensor false, isTrackingActive true, isCgmLinked true opens
     * CgmPreApplicationActivity and finishes this activity; the same case with isCgmLinked false
     * shows containerFour and logs "cgm_description". In both cases no view-model observers are
     * registered; only the else branch calls observeViewModel.
     */
    fun applyInitialState(activateNewSensor: Boolean) {
        if (!activateNewSensor && (viewModel.isTrackingActive || viewModel.isSensorConnected)) {
            if (viewModel.isCgmLinked) {
                CgmPreApplicationActivity.start(requireContext())
                requireActivity().finish()
            } else {
                binding.containerFour.visibility = View.VISIBLE
                binding.containerThree.visibility = View.GONE
                AnalyticsTracker.trackScreen("cgm_description")
            }
        } else {
            binding.containerFour.visibility = View.GONE
            binding.containerThree.visibility = View.VISIBLE
            observeViewModel()
        }
    }

    private fun bindClickListeners() {
        binding.containerTwo.setOnClickListener {
            // Passes true to the preference screen, unlike onActionClicked, which starts it
            // without that argument.
            CgmPreferenceActivity.start(it.context, true)
        }
        // Both buttons read currentSensorState when clicked, not when the listener is bound;
        // updateCardVisibility keeps only one of them visible.
        binding.buttonTwo.setOnClickListener { onActionClicked(viewModel.currentSensorState) }
        binding.buttonThree.setOnClickListener { onActionClicked(viewModel.currentSensorState) }
        binding.buttonOne.setOnClickListener {
            // Shown on the activity's fragment manager, whereas the scan sheet uses
            // parentFragmentManager.
            CgmOnboardingBottomSheet.show(requireActivity().supportFragmentManager, CgmOnboardingBottomSheet::class.java.simpleName)
        }
    }

    private fun observeViewModel() {
        // State Observation
        viewModel.sensorState.observe(viewLifecycleOwner, ChangeObserver {
            // The header is redrawn from the emitted state, but the buttons read
            // currentSensorState and isNotificationEnabled from the view model.
            handleSensorState(it)
            updateActionButtons(viewModel.currentSensorState, viewModel.isNotificationEnabled)
        })

        viewModel.alertEnabledState.observe(viewLifecycleOwner, ChangeObserver {
            // The emitted flag becomes isPreferenceFilled, which selects the "enable
            // notifications" or "call notification" label while a sensor session is warming up.
            updateActionButtons(viewModel.currentSensorState, it)
        })

        // Timer / Countdown Observation
        viewModel.countdownText.observe(viewLifecycleOwner) { time ->
            try {
                // A non-null value overwrites the subtitle that showWarmingUpState set; null
                // rebuilds the whole warming-up layout and its buttons instead. Any exception is
                // logged and not rethrown.
                if (time != null) {
                    binding.tvCgmOnboardingSensorSubtitle.text = HtmlUtils.fromHtml(getString(R.string.sensor_activated_2, time))
                } else {
                    showWarmingUpState()
                    updateActionButtons(viewModel.currentSensorState, viewModel.isNotificationEnabled)
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }

        viewModel.refreshEvent.observe(viewLifecycleOwner, SingleEventObserver {
            // Refresh events are ignored unless the sensor is currently warming up.
            if (viewModel.currentSensorState == CGMSensorState.ACTIVATED_OR_WARMING_UP) {
                showWarmingUpState()
            }
        })

        // Self Diagnosis / Config Observation
        viewModel.trackingConfigState.observe(viewLifecycleOwner) { state ->
            if (state is UiState.Success<*>) {
                val sensorState = viewModel.currentSensorState
                val data = when (sensorState) {
                    CGMSensorState.FAILURE_OR_BROKEN -> (state.data as SelfDiagnosticsConfig).selfDiagnosticsConfig.sensorFailureData
                    CGMSensorState.ACTIVATED_OR_WARMING_UP -> (state.data as SelfDiagnosticsConfig).selfDiagnosticsConfig.warmingUpLoopData
                    else -> return@observe
                }
                dispatchDiagnosis(data, sensorState)
            }
        }

        viewModel.activationTimeText.observe(viewLifecycleOwner) { text ->
            binding.cardItem.tvSensorDiagMessage.text = HtmlUtils.fromHtml(text)
            // Non-blank text shows the card and hides both titles and both buttons. Blank or null
            // hides the card, restores the titles and lets updateCardVisibility re-show exactly
            // one button.
            if (!text.isNullOrBlank()) {
                binding.cardItem.root.visibility = View.VISIBLE
                binding.textSix.visibility = View.GONE
                binding.textFive.visibility = View.GONE
                binding.buttonTwo.visibility = View.GONE
                binding.buttonThree.visibility = View.GONE
            } else {
                binding.cardItem.root.visibility = View.GONE
                binding.textSix.visibility = View.VISIBLE
                binding.textFive.visibility = View.VISIBLE
                updateCardVisibility()
            }
        }
    }

    /**
     * A failure state does not draw anything here; it only requests the config, and the failure
     * card appears later through the trackingConfigState observer.
     */
    private fun handleSensorState(state: CGMSensorState) {
        when (state) {
            CGMSensorState.RECEIVED,
            CGMSensorState.NOT_RECEIVED -> showActivationState()

            CGMSensorState.ACTIVATED_OR_WARMING_UP -> showWarmingUpState()

            CGMSensorState.FAILURE_OR_BROKEN -> viewModel.fetchConfig("cgm_config")
            else -> hideHeaderView()
        }
    }

    /**
     * The header is hidden when tracking is active or a sensor is connected and shown otherwise.
     * Both buttons get the same "add device" label; which one is visible is decided by
     * updateCardVisibility.
     */
    private fun showActivationState() {
        if (viewModel.isTrackingActive || viewModel.isSensorConnected) {
            hideHeaderView()
        }
        with(binding) {
            if (!(viewModel.isTrackingActive || viewModel.isSensorConnected)) containerOne.visibility = View.VISIBLE
            group.visibility = View.GONE
            textSix.visibility = View.VISIBLE
            textFive.visibility = View.VISIBLE
            textSix.setText(R.string.cgm_is_not_tracking_title)
            textFive.setText(R.string.cgm_is_not_tracking_subtitle)
            buttonTwo.setText(R.string.add_device)
            buttonThree.setText(R.string.add_device)
        }
        AnalyticsTracker.trackScreen("activate_sensor")
    }

    /**
     * The diagnosis card is hidden first, so a card from an earlier result disappears until a new
     * config result redraws it.
     */
    private fun showWarmingUpState() {
        with(binding) {
            containerOne.visibility = View.VISIBLE
            group.visibility = View.VISIBLE
            cardItem.root.visibility = View.GONE
            // With a sensor session the tracking-specific texts are used; without one the subtitle
            // is formatted with the sensor serial, which a later countdown value replaces.
            if (viewModel.hasSensorSession()) {
                textSix.visibility = View.VISIBLE
                textFive.visibility = View.VISIBLE
                textSix.setText(R.string.tracking_sensor_activated_title)
                textFive.setText(R.string.tracking_sensor_activated_tracking_subtitle)
                textFour.setText(R.string.tracking_sensor_activated_1)
                tvCgmOnboardingSensorSubtitle.setText(R.string.tracking_sensor_activated_2)
            } else {
                textSix.visibility = View.VISIBLE
                textFive.visibility = View.VISIBLE
                textSix.setText(R.string.sensor_activated_title)
                textFive.setText(R.string.sensor_activated_subtitle)
                textFour.setText(R.string.sensor_activated_1)
                tvCgmOnboardingSensorSubtitle.text = HtmlUtils.fromHtml(
                    getString(R.string.sensor_activated_2, viewModel.getSensorSerial())
                )
            }

            // Whether self-diagnostics are fetched is delegated to CgmUtils using activation time,
            // session presence and stepsGoal; a fetch leads back into showWarmingUpLoop through
            // the config observer.
            if (CgmUtils.shouldFetchSelfDiagnostics(
                    viewModel.sensorActivationTime,
                    viewModel.hasSensorSession(),
                    viewModel.stepsGoal
                )
            ) {
                viewModel.fetchConfig("cgm_config")
            }
        }
        AnalyticsTracker.trackScreen("warming_up")
    }

    private fun showConfirmDialog() {
        AlertDialog.Builder(requireContext()).apply {
            // The dialog cannot be dismissed by tapping outside; only "yes" (which opens the scan
            // sheet) or "not now" closes it.
            setCancelable(false)
            setTitle(getString(R.string.are_you_applying_cgm))
            setMessage(getString(R.string.dialog_message_scanner))
            setPositiveButton(R.string.yes) { dialog, _ ->
                openScanSheet()
                dialog.dismiss()
            }
            setNegativeButton(CommonR.string.not_now) { dialog, _ -> dialog.dismiss() }
        }.create().apply {
            registerDialog(this)
        }.show()
    }

    /**
     * This is shared by the failure and warming-loop paths. It shows the card in the attention
     * colour and hides both titles, but it never changes the title button's visibility, so each
     * caller controls whether the replace action is visible.
     */
    private fun showDiagnosisCard(iconData: SelfDiagnosticsData?, cgmSensorState: CGMSensorState) {
        with(binding.cardItem) {
            root.visibility = View.VISIBLE
            itemFooterText.visibility = View.VISIBLE
            iconImage.visibility = View.VISIBLE
        }
        binding.cardItem.root.setCardBackgroundColor(
            ContextCompat.getColor(
                requireContext(), R.color.colorSelfDiagnosisAttention
            )
        )
        binding.textSix.visibility = View.GONE
        binding.textFive.visibility = View.GONE
        val imageUrl = iconData?.iconUrl
        // A missing footerDescription falls back to the warming-up or the failure text, chosen by
        // the state passed in rather than the view model's current state.
        val footerText = iconData?.footerDescription ?: run {
            if (cgmSensorState == CGMSensorState.ACTIVATED_OR_WARMING_UP) {
                getString(R.string.self_diagnosis_warming_up_description)
            } else getString(R.string.self_diagnosis_failure_description)
        }
        binding.cardItem.itemFooterText.text = footerText
        // A null iconUrl still goes to the loader, with ic_cgm_alert passed as the drawable
        // argument.
        ImageLoader.loadImage(requireContext(), imageUrl, binding.cardItem.iconImage, R.drawable.ic_cgm_alert)
        // The diagnosis type and event label are computed once and captured by the click listener,
        // so a tap reports the state the card was drawn for.
        val diagnosisType = if (cgmSensorState == CGMSensorState.ACTIVATED_OR_WARMING_UP) DiagnosisTypeEnum.WARMING_UP_LOOP.value
        else DiagnosisTypeEnum.SENSOR_FAILED.value
        val trackingEvent = if (cgmSensorState == CGMSensorState.ACTIVATED_OR_WARMING_UP) "warmingup loop detection"
        else "sensor failed detection"
        binding.cardItem.itemTitleText.setOnClickListener {
            EventUtils.sendEventWithExtra("cgm_self_diagnostics", "user_action", "click_replace")
            CgmReplacementRequestActivity.start(requireContext(), diagnosisType, trackingEvent)
        }
    }

    private fun showSensorFailure(iconData: SelfDiagnosticsData?) {
        // The fallback detection text is used only in the replace branch.
        val detectionText = iconData?.descriptionReplaceSensor ?: getString(R.string.self_diagnosis_detection_description)
        // cgmDuration 1 gives the error card without a replace action, 2 gives the replace card,
        // and any other value restores the normal layout.
        when (viewModel.cgmDuration) {
            1 -> {
                // Error state without the replace action
                if (viewModel.startActivationTimer(requireContext())) {
                    showDiagnosisCard(iconData, CGMSensorState.FAILURE_OR_BROKEN)
                    // The title is hidden after showDiagnosisCard, which leaves its click listener
                    // attached but unreachable.
                    binding.cardItem.itemTitleText.visibility = View.GONE
                    CgmUtils.logSelfDiagnostics("view_error_state", "sensor_failure")
                } else {
                    binding.cardItem.root.visibility = View.GONE
                }
            }
            2 -> {
                // Replace state with the replace action
                binding.cardItem.itemTitleText.visibility = View.VISIBLE
                binding.cardItem.tvSensorDiagMessage.text = detectionText
                binding.buttonTwo.visibility = View.GONE
                binding.buttonThree.visibility = View.GONE
                showDiagnosisCard(iconData, CGMSensorState.FAILURE_OR_BROKEN)
                CgmUtils.logSelfDiagnostics("view_replace_state", "sensor_failure")
            }
            else -> {
                updateActionButtons(viewModel.currentSensorState, viewModel.isNotificationEnabled)
                binding.textSix.visibility = View.VISIBLE
                binding.textFive.visibility = View.VISIBLE
                binding.group.visibility = View.VISIBLE
                binding.cardItem.root.visibility = View.GONE
            }
        }
    }

    private fun showWarmingUpLoop(iconData: SelfDiagnosticsData?) {
        val actionButtonConfig = iconData?.ctaButtonConfig
        val detectionText = iconData?.descriptionReplaceSensor ?: getString(R.string.self_diagnosis_detection_description)
        val descriptionText = iconData?.description ?: getString(R.string.self_diagnosis_warming_loop_description)

        // The warming-loop variant branches on stepsGoal, the same value passed to
        // shouldFetchSelfDiagnostics; 2 gives the replace card, 1 the error card, and anything
        // else the normal layout.
        when (viewModel.stepsGoal) {
            2 -> {
                // Replace state with the replace action
                with(binding) {
                    group.visibility = View.GONE
                    // The replace state also hides containerTwo, which no other code here shows
                    // again.
                    containerTwo.visibility = View.GONE
                    buttonTwo.visibility = View.GONE
                    buttonThree.visibility = View.GONE
                    cardItem.itemTitleText.visibility = View.VISIBLE
                    cardItem.tvSensorDiagMessage.text = detectionText
                    // The replace label comes from the config's CTA text when present, otherwise
                    // from the local string.
                    cardItem.itemTitleText.text = actionButtonConfig?.text ?: getString(R.string.self_diagnosis_warming_loop_replace)
                }
                showDiagnosisCard(iconData, CGMSensorState.ACTIVATED_OR_WARMING_UP)
                CgmUtils.logSelfDiagnostics("view_replace_state", "warming_up_loop")
            }

            1 -> {
                // Error state without the replace action
                with(binding) {
                    cardItem.itemTitleText.visibility = View.GONE
                    cardItem.tvSensorDiagMessage.text = descriptionText
                    textFour.setText(R.string.sensor_warming_up_error)
                    buttonTwo.visibility = View.GONE
                    buttonThree.visibility = View.GONE
                }
                showDiagnosisCard(iconData, CGMSensorState.ACTIVATED_OR_WARMING_UP)
                CgmUtils.logSelfDiagnostics("view_error_state", "warming_up_loop")
            }
            else -> {
                // Buttons are updated before the titles and group are restored, and the card is
                // hidden last.
                updateActionButtons(viewModel.currentSensorState, viewModel.isNotificationEnabled)
                binding.textSix.visibility = View.VISIBLE
                binding.textFive.visibility = View.VISIBLE
                binding.group.visibility = View.VISIBLE
                binding.cardItem.root.visibility = View.GONE
            }
        }

    }

    private fun dispatchDiagnosis(data: SelfDiagnosticsData?, currentStatus: CGMSensorState) {
        when (currentStatus) {
            CGMSensorState.FAILURE_OR_BROKEN -> showSensorFailure(data)
            CGMSensorState.ACTIVATED_OR_WARMING_UP -> showWarmingUpLoop(data)
            else -> {}
        }
    }

    /**
     * Only the header container is hidden; titles and buttons keep their current state.
     */
    private fun hideHeaderView() {
        binding.containerOne.visibility = View.GONE
    }

    private fun openScanSheet() {
        // Dismiss a sheet that is already showing before opening a new one
        val existingFragment = findScanSheet()
        // An existing sheet is dismissed before a new one is shown under the same tag, so
        // findScanSheet finds the new sheet; a dismissal failure is logged and the new sheet still
        // opens.
        existingFragment?.let { sheet ->
            try {
                sheet.dismiss()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }

        CgmScanBottomSheet.show(
            parentFragmentManager,
            CgmScanBottomSheet::class.java.simpleName,
            null
        )
    }

    /**
     * isPreferenceFilled is the notification flag from the view model or from alertEnabledState.
     */
    private fun updateActionButtons(status: CGMSensorState, isPreferenceFilled: Boolean) {
        when (status) {
            CGMSensorState.RECEIVED,
            CGMSensorState.NOT_RECEIVED -> {
                updateCardVisibility()
                binding.warmingUpInfo.visibility = View.GONE
                binding.buttonTwo.setText(R.string.add_device)
                binding.buttonThree.setText(R.string.add_device)
            }

            CGMSensorState.ACTIVATED_OR_WARMING_UP -> {
                // Without a sensor session both buttons are hidden and the warming-up info is
                // shown; with a session one button returns through updateCardVisibility.
                if (viewModel.hasSensorSession()) {
                    binding.warmingUpInfo.visibility = View.GONE
                    updateCardVisibility()
                    if (!isPreferenceFilled) {
                        binding.buttonTwo.setText(R.string.enable_notifications)
                        binding.buttonThree.setText(R.string.enable_notifications)
                    } else {
                        binding.buttonTwo.setText(R.string.call_notification)
                        binding.buttonThree.setText(R.string.call_notification)
                    }
                } else {
                    binding.buttonTwo.visibility = View.GONE
                    binding.buttonThree.visibility = View.GONE
                    binding.warmingUpInfo.visibility = View.VISIBLE
                }
            }

            // In a failure state, all action views are hidden; the diagnosis card supplies any
            // remaining action.
            CGMSensorState.FAILURE_OR_BROKEN -> {
                binding.buttonTwo.visibility = View.GONE
                binding.buttonThree.visibility = View.GONE
                binding.warmingUpInfo.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Exactly one of the two buttons is left visible: buttonTwo when the CGM is not linked,
     * buttonThree when it is.
     */
    private fun updateCardVisibility() = with(binding) {
        if (!viewModel.isCgmLinked) {
            buttonTwo.visibility = View.VISIBLE
            buttonThree.visibility = View.GONE
        } else {
            buttonTwo.visibility = View.GONE
            buttonThree.visibility = View.VISIBLE
        }
    }

    private fun onActionClicked(status: CGMSensorState) {
        // Received or not received asks for confirmation first. Warming up opens the scan sheet
        // only when notifications are enabled and otherwise sends the user to preferences. Any
        // other state ignores the tap.
        when (status) {
            CGMSensorState.RECEIVED,
            CGMSensorState.NOT_RECEIVED -> showConfirmDialog()

            CGMSensorState.ACTIVATED_OR_WARMING_UP -> if (viewModel.isNotificationEnabled) {
                openScanSheet()
            } else {
                CgmPreferenceActivity.start(requireContext())
            }

            else -> {}
        }
    }
    private fun findScanSheet(): CgmScanBottomSheet? {
        // The same simple-name tag is used when the sheet is shown, so lookups and dismissals find
        // it.
        val tag = CgmScanBottomSheet::class.java.simpleName
        return parentFragmentManager.findFragmentByTag(tag) as? CgmScanBottomSheet
    }

    companion object Factory {
        /**
         * Writes the same key that readArguments reads, so the flag reaches activateNewSensor
         * before setupViews runs.
         */
        fun newInstance(activateNewSensor: Boolean): CgmOnboardingFragment =
            CgmOnboardingFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("activate_new_sensor", activateNewSensor)
                }
            }
    }
}
