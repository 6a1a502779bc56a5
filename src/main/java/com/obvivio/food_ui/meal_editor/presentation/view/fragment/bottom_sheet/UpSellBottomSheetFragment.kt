package com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.base_compose.BaseComposeBottomSheetFragment
import com.obvivio.base_compose.ui.theme.BaseTheme
import com.obvivio.food_ui.food_logs.view.FoodLogsViewUtils
import com.obvivio.mealtype.data.model.LockStateInfo
import com.obvivio.basic.R

class UpSellBottomSheetFragment : BaseComposeBottomSheetFragment() {

    private var lockStateInfo: LockStateInfo? = null
    private var upsellEvent: String? = null

    /**
     * Lambda function to handle the button click event when the user interacts with the button in the BottomSheet.
     * If a deep link URL is provided, the click is tracked and the deep link is opened. If the URL is null,
     * an error toast is shown.
     */
    private val onButtonClick: (String?) -> Unit = { url ->
        url?.let {
            trackEvent("user_actions","upgrade_bottom_sheet_cta_click")
            trackEvent("upgrade_blocker_shown", lockStateInfo?.title.orEmpty())
            BaseApplication.getInstance().handleDeepLink(
                requireContext(),
                it,
                null
            )
        } ?: run {
            val context = requireContext()
            try {
                Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show()
                // This only logs an off-main-thread toast; the toast has already been attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
        }
    }

    /**
     * Handles the retrieval and validation of the arguments passed to the fragment.
     * This function retrieves the `LockStateInfo` object from the arguments. If the argument
     * is missing, it shows an error toast and dismisses the fragment.
     */
    override fun handleArguments(extras: Bundle) {
        // The value is read from arguments, not from extras; on API 33 and above the typed
        // overload is used and older levels use the deprecated one.
        lockStateInfo = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("lock_state_info", LockStateInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<LockStateInfo>("lock_state_info")
            }
        }
        // Without lock state there is nothing to render, so the sheet shows an error toast and
        // closes.
        if (lockStateInfo == null) {
            val context = requireContext()
            try {
                Toast.makeText(context, R.string.generic_error, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            dismiss() // Dismiss the fragment if the required data is missing.
            return
        }
        // When this is null, events fall back to the "meal_editing" name.
        upsellEvent = arguments?.getString("event_for_upsell_bottom_sheet")
    }

    /**
     * Called when the fragment is created. It applies the custom style for the fragment's dialog window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in onCreate before the dialog is created, or the style is not applied.
        setStyle(STYLE_NORMAL, R.style.UpgradeActivityAdDialog) // Set the dialog style (normal with upgrade activity style)
    }


    @Composable
    override fun Content() {
        BaseTheme {
            // If the arguments were missing, this renders nothing while the dismiss takes effect.
            lockStateInfo?.let {
                DisplayUpSellBottomSheetListItems(it, it.lockStateCtaUrl, onButtonClick)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Each lifecycle event sends two events: the action and the lock title, which is empty
        // when lock state is missing.
        trackEvent("user_actions","upgrade_bottom_sheet_dismiss")
        trackEvent("upgrade_blocker_shown", lockStateInfo?.title.orEmpty())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent("user_actions","upgrade_bottom_sheet_shown")
        trackEvent("upgrade_blocker_shown", lockStateInfo?.title.orEmpty())
    }

    /**
     * Tracks an event for the Upsell Bottom Sheet with the provided event type and value.
     * The event data is stored in a map and sent using the EventUtils utility class.
     */
    private fun trackEvent(eventType: String, eventVal: String) {
        // Each map holds two keys, the user type and the event, so it is sized for 2.
        val eventData = HashMap<String, Any>(2)
        eventData["user_type"] = FoodLogsViewUtils.getUserType()
        eventData[eventType] = eventVal
        EventUtils.sendEventWithMap(upsellEvent?: "meal_editing", eventData)
    }

    companion object {
        /**
         * Creates a new instance of the UpSellBottomSheetFragment with the provided LockStateInfo.
         * This method ensures the fragment is created with the required arguments.
         */
        fun newInstance(lockStateInfo: LockStateInfo, upsellBottomSheetEvent: String): UpSellBottomSheetFragment {
            return UpSellBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("lock_state_info", lockStateInfo)
                    putString("event_for_upsell_bottom_sheet", upsellBottomSheetEvent)
                }
            }
        }
    }
}
