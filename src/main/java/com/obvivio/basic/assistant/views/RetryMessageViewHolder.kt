/*
 * Shows a plain assistant text row with its time and, for failed messages, a tappable error line
 * that asks the owner to resend. bindMessage stores the message in the error view's tag, and the
 * click handler set up in init reads it back and passes it to the RetryListener given at
 * construction.
 */
package com.obvivio.basic.assistant.views

import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.assistant.model.MessageUIModel
import databinding.ImageTextRowBinding
import assistant.followup.MessageTypeChecker

class RetryMessageViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    retryListener: RetryListener
) : BaseMessageViewHolder<ImageTextRowBinding>(
    ImageTextRowBinding.inflate(layoutInflater, parent, false),
    linkMovement
) {
    /**
     * Created on the first bind and reused by later binds of this holder.
     */
    private val timeFormatter by lazy { createTimeFormatter() }

    init {
        binding.tvError.setOnClickListener { view -> onRetryClicked(retryListener, view) }
        itemView.setOnCreateContextMenuListener(this)
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        val msg = message.run {
            StringBuilder(text).append(" ")
        }

        binding.detailText.text = HtmlUtils.fromHtml(msg.toString())
        binding.labelText.text = timeFormatter.format(message.date)

        // The tag is set on every bind, so a recycled holder's error line always retries the
        // message now shown, even though its listener is attached only once in init.
        binding.tvError.tag = message
        binding.tvError.isVisible = message.isFailure
        binding.tvError.text = message.failureMessage

        binding.ivMicIcon.isVisible = MessageTypeChecker.isVoMessageType(message.messageType)
    }

    override fun setRootVisible(show: Boolean) {

    }

    private fun createTimeFormatter() = DateUtils2.getTimeInAmPmFormatter()

    interface RetryListener {
        fun onRetry(message: MessageUIModel)
    }

    companion object {
        /**
         * Lives in the companion so it touches no holder state; everything it needs comes from the
         * view's tag and the passed listener. With no message in the tag it shows an error toast
         * instead. It logs at debug level when that toast was made off the main thread, and
         * records any exception thrown while showing it.
         */
        private fun onRetryClicked(retryListener: RetryListener, v: View) {
            val message = v.tag as? MessageUIModel

            if (message == null) {
                try {
                    Toast.makeText(
                        v.context, R.string.errorMessage, Toast.LENGTH_SHORT
                    ).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
            } else {
                retryListener.onRetry(message)
            }
        }
    }
}
