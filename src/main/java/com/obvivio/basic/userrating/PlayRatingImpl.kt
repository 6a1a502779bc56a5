/*
 * Implements RatingActions for the app. It makes a TextView collapsible behind a clickable
 * read-more link, and it opens the CSM chat or the Play Store through shared utilities.
 */
package com.obvivio.basic.userrating

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvivio.base.interfaces.ResultListener
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.widgets.ColoredClickableSpan
import com.obvivio.userrating.RatingActions

class PlayRatingImpl : RatingActions {
    override fun showReadMore(tv: TextView, maxLine: Int, listener: ResultListener<Boolean>) {
        val context = tv.context
        // The same color tints the read-more text and is also handed to the clickable span.
        val readMoreColor = ContextCompat.getColor(context, R.color.colorPrimary)
        HMeStringUtils.makeTextViewResizable(
            tv,
            maxLine,
            context.getString(R.string.read_more),
            true,
            readMoreColor,
            true,
            object : ColoredClickableSpan(readMoreColor) {
                // Expanding replaces the text with the HTML kept in the TextView's tag, so that
                // tag must be set beforehand. The listener gets true only after the swap succeeds,
                // and any exception is only logged.
                override fun onClick(widget: View) {
                    try {
                        super.onClick(widget)
                        tv.setText(BaseHmeStringUtils.fromHtml(tv.tag.toString()), TextView.BufferType.SPANNABLE)
                        listener.onResult(true)
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                    }
                }
            }, null
        )
    }

    override fun openCsmChat(context: Context) {
        ExpertConnectUtils.openRelevantCSMChatActivity(context, null)
    }

    override fun openPlayStore(context: Context) {
        ObvivioUtils.openPlayStore(context)
    }
}
