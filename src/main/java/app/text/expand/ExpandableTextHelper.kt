/*
 * Implements RatingPromptHandler by delegating. The rating prompt opens a chat screen through
 * ExpertConnectUtils and the feedback prompt opens the Play Store. Expandable text is set up by
 * HMeStringUtils.makeTextViewResizable, with the expand label and color taken from resources.
 */
package app.text.expand

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.async.ResultCallback
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.widgets.TouchableSpan
import app.userrating.data.RatingPromptHandler

class ExpandableTextHelper : RatingPromptHandler {

    override fun showRatingPrompt(context: Context) {
        ExpertConnectUtils.openRelevantCSMChatActivity(context, null)
    }

    override fun showFeedbackPrompt(context: Context) {
        ObvivioUtils.openPlayStore(context)
    }

    // Clicking the expand action restores the full text kept in the view's tag.
    override fun setupExpandableText(
        tv: TextView,
        maxLines: Int,
        listener: ResultCallback<Boolean>
    ) {
        val context = tv.context
        val actionColor = ContextCompat.getColor(context, R.color.expandActionColor)
        HMeStringUtils.makeTextViewResizable(
            tv,
            maxLines,
            context.getString(R.string.expandActionText),
            true,
            actionColor,
            true,
            object : TouchableSpan(actionColor) {
                override fun onClick(widget: View) {
                    try {
                        super.onClick(widget)
                        // tv.tag must hold the full HTML. If it is null, toString throws, and the
                        // exception is caught and logged, so the listener is never called.
                        tv.setText(
                            HtmlUtils.fromHtml(tv.tag.toString()),
                            TextView.BufferType.SPANNABLE
                        )
                        // The listener receives true only after the full text has been set.
                        listener.onResult(true)
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }
            },
            null
        )
    }
}
