package realtime.call

import analytics.RealtimeAnalytics
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import app.async.ResultCallback
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.realtimecallingv2.data.RTCV3BottomSheet
import expert.connect.state.ExpertConnectState
import org.koin.java.KoinJavaComponent

class RTCBottomSheetHelper private constructor(
    private val context: Context,
    private val callStatusRepository: ExpertConnectState
) {

    /**
     * Handles the click event for the "Book Call" button.
     *
     * @param view The view that was clicked.
     */
    private fun onBookCallClick(view: View) {
        try {
            // The deeplink arrives through the view tag, set in bindContent; a missing or
            // non-String tag is treated like an empty one.
            val bookCallDeeplink = view.tag as? String
            if (!bookCallDeeplink.isNullOrEmpty()) {
                RealtimeAnalytics.sendEvent("real_time_flow_v3",
                    "bottom_card_book_call_click")
                BaseApplication.getAppComponent().openDeepLink(context, bookCallDeeplink, null)
            } else {
                val message = context.getString(R.string.bookCallErrorMessage)
                try {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    // The toast is still shown off the main thread; this only logs that case so it
                    // can be traced.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast",
                            "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    // A failing toast is recorded but must not stop the button from being hidden
                    // below.
                    CrashReporter.recordException(e, true)
                }
            }
            // The button is hidden after every click, whether it navigated or showed the error
            // toast, so it cannot be tapped twice.
            view.visibility = View.GONE
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Handles the click event for the "In Progress" state.
     *
     * @param rootView The root view of the bottom sheet.
     * @param clickedView The view that was clicked.
     */
    private fun onInProgressClick(rootView: View?, clickedView: View?) {
        closeCallStatus("in_progress", rootView)
    }

    /**
     * Handles the click event for the "Failed" state.
     *
     * @param rootView The root view of the bottom sheet.
     * @param clickedView The view that was clicked.
     */
    private fun onFailedClick(rootView: View, clickedView: View?) {
        closeCallStatus("failed", rootView)
    }

    /**
     * Binds the content to the bottom sheet.
     *
     * @param rootView The root view of the bottom sheet.
     * @param text The text to display in the bottom sheet.
     * @param cta The call-to-action text.
     * @param imageUrl The URL of the image to display.
     * @param listener The callback to notify that the content has been bound.
     */
    private fun bindContent(
        rootView: View,
        text: String,
        cta: RTCV3BottomSheet.CTA?,
        imageUrl: String,
        listener: ResultCallback<Triple<String, String, String>>
    ) {
        try {
            val messageText: TextView? = rootView.findViewById(R.id.messageText)
            messageText?.text = HtmlUtils.fromHtml(text)

            // A CTA with no deeplink hides the button, since a click would only lead to the error
            // toast.
            if (!cta?.deeplink.isNullOrEmpty()) {
                val bookCall: TextView? = rootView.findViewById(R.id.bookCallButton)
                bookCall?.let { textView ->
                    textView.visibility = View.VISIBLE
                    // Only the CTA text falls back to the default string; the deeplink has no
                    // fallback and is never null inside this branch.
                    val ctaText = cta?.text
                        ?: textView.context.getString(
                            R.string.defaultCtaText)
                    textView.text = ctaText
                    // onBookCallClick reads the deeplink back from this tag, so the tag and the
                    // listener must be set together.
                    textView.tag = cta?.deeplink
                    textView.setOnClickListener(bookCallListener)
                }
            } else {
                val bookCall: TextView? = rootView.findViewById(R.id.bookCallButton)
                bookCall?.visibility = View.GONE
            }

            val bottomSheetIcon: ImageView = rootView.findViewById(R.id.bottomSheetIcon)
            ImageLoader2.loadImage(rootView.context,
                imageUrl,
                bottomSheetIcon,
                R.drawable.imagePlaceholder)

            // The listener only fires after a successful bind, with empty strings for a missing
            // CTA text or deeplink, e.g. Triple(text, "", "").
            listener.onResult(
                Triple(
                    text,
                    cta?.text ?: "",
                    cta?.deeplink ?: ""
                )
            )
        } catch (e: Exception) {
            // Any failure while binding hides the whole sheet instead of showing it half filled.
            setViewVisible(rootView, false)
            CrashReporter.logException(e)
        }
    }

    // A listener for the "Book Call" button that calls the onBookCallClick function.
    private val bookCallListener = View.OnClickListener { v -> onBookCallClick(v) }

    /**
     * Closes the call status and hides the bottom sheet. This method is called when the user
     * clicks the close button in either the 'in_progress' or 'failed' state.
     *
     * @param callStatusKey The key for the specific call status that is being closed.
     * @param rootView The root view of the bottom sheet that needs to be hidden.
     */
    private fun closeCallStatus(callStatusKey: String, rootView: View?) {
        // Log an analytics event to track the closure.
        RealtimeAnalytics.sendEvent("real_time_flow_v3",
            "bottom_card_close_click")
        // Mark this specific call status as closed in the repository so it's not displayed again.
        callStatusRepository.setCallStatusClicked(callStatusKey, true)
        // Hide the bottom sheet.
        setViewVisible(rootView, false)
    }

    /**
     * A helper function to set the visibility of a view.
     *
     * @param rootView The view to change the visibility of.
     * @param isVisible `true` to show the view, `false` to hide it.
     */
    private fun setViewVisible(rootView: View?, isVisible: Boolean) {
        try {
            rootView?.let {
                if (isVisible) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Binds data to the bottom sheet. It takes the call status data and shows or hides the
     * bottom sheet accordingly.
     *
     * @param bottomSheet The bottom sheet data.
     * @param rootView The root view of the bottom sheet to be populated.
     * @param listener A callback to notify that the bottom sheet has been bound.
     */
    fun bind(
        bottomSheet: RTCV3BottomSheet?,
        rootView: View?,
        listener: ResultCallback<Triple<String, String, String>>
    ) {
        // Without a root view there is nothing to show or hide, and the listener is never called.
        if (rootView == null) return
        val callStatus = bottomSheet?.callStatus

        // If the user already closed the bottom sheet for this status, do not show it again.
        if (callStatus != null && callStatusRepository.isCallStatusShown(callStatus)) {
            IxtevoLogger.debug("RTCV3BottomSheetHelper",
                "User already closed bottom sheet do not display again")
            setViewVisible(rootView, false)
            return
        }

        // Missing info gives empty text and URL; the sheet is still shown for a known status.
        val text = bottomSheet?.info?.text ?: ""
        val imageUrl = bottomSheet?.info?.thumbUrl ?: ""
        IxtevoLogger.debug("RTCV3BottomSheetHelper", "Call Status - $callStatus")

        // Only "in_progress" and "failed" show the sheet; a null or unknown status hides it and
        // does not call the listener.
        when (callStatus) {
            "in_progress" -> {
                // Show bottom sheet if in progress
                setViewVisible(rootView, true)
                bindContent(
                    rootView, text, bottomSheet?.info?.cta,
                    imageUrl, listener
                )
                val crossIcon:
                        AppCompatImageView? =
                    rootView.findViewById(R.id.crossIcon)
                // The close handler is set again on every bind, so it always closes the most
                // recent status.
                crossIcon?.setOnClickListener { onInProgressClick(rootView, it) }
            }

            "failed" -> {
                // Show bottom sheet if failed
                setViewVisible(rootView, true)
                bindContent(
                    rootView, text, bottomSheet?.info?.cta,
                    imageUrl, listener
                )
                val crossIcon: AppCompatImageView? =
                    rootView.findViewById(R.id.crossIcon)
                // This stores "failed" as the closed key, so closing here does not hide a later
                // "in_progress" sheet.
                crossIcon?.setOnClickListener { onFailedClick(rootView, it) }
            }

            else -> {
                setViewVisible(rootView, false)
            }
        }
    }

    /**
     * Hides the bottom sheet.
     *
     * @param rootView The root view of the bottom sheet to be hidden.
     */
    fun hide(rootView: View?) {
        setViewVisible(rootView, false)
    }

    companion object Factory {
        fun create(context: Context): RTCBottomSheetHelper {
            // The repository is injected lazily and read once here when the constructor receives
            // it.
            val callStatusRepository by KoinJavaComponent.inject<ExpertConnectState>(ExpertConnectState::class.java)
            return RTCBottomSheetHelper(context, callStatusRepository)
        }
    }
}
