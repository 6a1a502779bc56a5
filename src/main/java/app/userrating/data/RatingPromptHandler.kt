/*
 * Contract for showing feedback and rating prompts and for making a TextView expandable beyond
 * maxLine, reporting through a callback.
 */
package app.userrating.data

import android.content.Context
import android.widget.TextView
import app.async.ResultCallback

interface RatingPromptHandler {
    fun showFeedbackPrompt(context: Context)

    fun showRatingPrompt(context: Context)

    fun setupExpandableText(
        tv: TextView,
        maxLine: Int,
        listener: ResultCallback<Boolean>
    )
}
