/*
 * Shows a themed bottom sheet offering an upgrade, built from a LockStateInfo passed in the
 * fragment arguments. create packs that object and an event name into a Bundle, and readArguments
 * unpacks them, dismissing the sheet with an error toast when the LockStateInfo is missing.
 * Content renders the upsell composables with a CTA handler that opens the tapped URL, or shows
 * the error toast for a null URL. Showing, dismissing and a CTA click with a URL each send two
 * analytics events.
 */
package app.ui.upsell

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import app.compose.demo.BaseBottomSheetFragment
import app.theme4.ProvideTheme
import app.ui.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.food_ui.food_logs.view.FoodLogQueries
import com.obvivio.mealtype.data.model.LockStateInfo

class UpsellBottomSheetFragment : BaseBottomSheetFragment() {
    private var lockStateInfo: LockStateInfo? = null
    private var upsellEvent: String? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun readArguments(args: android.os.Bundle) {
        lockStateInfo = arguments?.let {
            // API 33 and later use the typed getParcelable, and older releases fall back to the
            // deprecated form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("lock_state_info", LockStateInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<LockStateInfo>("lock_state_info")
            }
        }
        // Returning here skips reading the event name, so upsellEvent stays null and every event
        // falls back to "meal_editing".
        if (lockStateInfo == null) {
            dismissWithError()
            return
        }
        upsellEvent = arguments?.getString("event_for_upsell_bottom_sheet")
    }

    @Composable
    override fun Content() {
        ProvideTheme {
            // With no LockStateInfo the sheet renders nothing inside the theme.
            lockStateInfo?.let {
                UpSellComposables.displayUpSellItems(
                    upsellBottomSheetInfo = it,
                    lockStateCtaUrl = it.lockStateCtaUrl,
                    ctaClickHandler = ctaClickHandler
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendEvent("user_actions", "upgrade_bottom_sheet_shown")
        // A null title is sent as an empty string.
        sendEvent("upgrade_blocker_shown", lockStateInfo?.title ?: "")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        sendEvent("user_actions", "upgrade_bottom_sheet_dismiss")
        sendEvent("upgrade_blocker_shown", lockStateInfo?.title ?: "")
    }

    /**
     * requireContext runs only inside the click body, so a click needs the fragment to be
     * attached.
     */
    private val ctaClickHandler: (String?) -> Unit = { url ->
        if (url != null) {
            sendEvent("user_actions", "upgrade_bottom_sheet_cta_click")
            sendEvent("upgrade_blocker_shown", lockStateInfo?.title ?: "")
            BaseApplication.AppComponentHolder.getInstance().openUrl(requireContext(), url, null)
        } else {
            showError()
        }
    }

    companion object {
        fun create(lockStateInfo: LockStateInfo, upsellBottomSheetEvent: String): UpsellBottomSheetFragment {
            return UpsellBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("lock_state_info", lockStateInfo)
                    putString("event_for_upsell_bottom_sheet", upsellBottomSheetEvent)
                }
            }
        }
    }

    private fun showError() {
        val context = requireContext()
        try {
            Toast.makeText(context, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
            // The toast is still shown off the main thread, and this case is only logged.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Failures while showing the toast are reported instead of propagating.
            CrashReporter.logException(e, true)
        }
    }

    private fun dismissWithError() {
        showError()
        dismiss()
    }

    /**
     * For example, with no event argument, sendEvent("user_actions", "upgrade_bottom_sheet_shown")
     * sends "meal_editing" with the map {user_type, user_actions=upgrade_bottom_sheet_shown}.
     */
    private fun sendEvent(key: String, value: String) {
        val map = hashMapOf<String, Any>(
            "user_type" to FoodLogQueries.getUserProfileValue(),
            key to value
        )
        CleverTapUtils.sendEventWithMap(upsellEvent ?: "meal_editing", map)
    }
}
