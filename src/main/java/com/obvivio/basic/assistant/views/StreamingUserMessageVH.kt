/*
 * Shows a user's chat message in a list row: the text is rendered from HTML, the time is
 * formatted, and a retry button gets its visibility and label from the model. Bind stores the
 * model as the button's tag. The click handler, set once in init, reads that tag and passes the
 * message to the RetryListener. When there is no usable tag, it shows an error toast instead.
 */
package com.obvivio.basic.assistant.views

import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.assistant.model.MessageUIModel
import databinding.StreamingUserMessageBinding

class StreamingUserMessageVH(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    retryListener: RetryListener
) : BaseAssistantViewHolder<StreamingUserMessageBinding>(
    StreamingUserMessageBinding.inflate(layoutInflater, parent, false),
    linkMovement
) {

    /**
     * Created on first bind and then reused for every message this holder shows.
     */
    private val timeFormatter by lazy {
        CalendarProvider.getTimeInAmPmFormatter()
    }

    init {
        // The listener is set once per holder, and holders are reused for other rows, so the
        // message is read from the view tag at click time instead of being captured here.
        binding().retryButton.setOnClickListener { onRetryClicked(retryListener, it) }
        itemView.setOnCreateContextMenuListener(this)
    }

    private fun onRetryClicked(listener: RetryListener, view: View) {
        // The tag is null before the first bind, so the safe cast gives null and the toast branch
        // runs.
        val messageModel = view.tag as? MessageUIModel
        if (messageModel == null) {
            val context = view.context
            try {
                Toast.makeText(context, R.string.retryError, Toast.LENGTH_SHORT).show()
                // This check only logs; the toast is shown either way.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
            return
        }
        listener.onRetry(messageModel)
    }

    override fun bind(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        // A space is added to the end of the message text before the HTML conversion.
        binding().messageText.text = HtmlUtils.fromHtml("${message.messageText()} ")
        binding().timeText.text = timeFormatter.format(message.timestamp())
        // Rebinding replaces the tag, so a later click retries the message now shown, not the one
        // shown before.
        binding().retryButton.tag = message
        binding().retryButton.isVisible = message.canRetry()
        binding().retryButton.text = message.retryLabel()
    }

    /**
     * Left empty: this row has no progress display.
     */
    override fun setShowProgress(show: Boolean) {
    }

    interface RetryListener {
        fun onRetry(message: MessageUIModel)
    }
}
