package tracker.feedback

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.obvivio.basic.R
import feedback2.RatingFeedback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext

/**
 * The trackers' feedback prompt: whether a tracker's prompt is due, the prompt itself (a rating of
 * one to five and a comment, sent as the tracker's [RatingFeedback] under its rating key), and the
 * smiley chips of the rating rows.
 */
object TrackerFeedbackHelper {

    private const val MAX_RATING = 5

    /**
     * Due once the tracker has been used enough ([eligible]) and no feedback was recorded for it
     * yet ([lastSubmissionDate] is 0, as the preference stores "never").
     */
    @JvmStatic
    fun isFeedbackDue(eligible: Boolean, lastSubmissionDate: Long): Boolean {
        return eligible && lastSubmissionDate <= 0L
    }

    /**
     * Shows the feedback prompt for [ratingKey] in [theme]. Sending it records the submission
     * (RatingRepository.dismiss), so the tracker's prompt is no longer due.
     */
    @JvmStatic
    fun launch(context: Context, ratingKey: String, theme: Int) {
        val themed = ContextThemeWrapper(context, theme)
        val ratingBar = RatingBar(themed).apply {
            numStars = MAX_RATING
            stepSize = 1f
        }
        val input = EditText(themed)
        val content = LinearLayout(themed).apply {
            orientation = LinearLayout.VERTICAL
            addView(ratingBar, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(input)
        }
        val dialog = AlertDialog.Builder(themed)
            .setTitle(R.string.rating_prompt_title)
            .setView(content)
            .setPositiveButton(R.string.submit, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val rating = ratingBar.rating.toInt()
                if (rating <= 0) {
                    Toast.makeText(context, R.string.select_rating_error, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                submit(context, RatingFeedback(rating, input.text.toString(), ratingKey, null), ratingKey)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun submit(context: Context, feedback: RatingFeedback, ratingKey: String) {
        val repository: RatingRepository = GlobalContext.get().get()
        repository.submitFeedback(feedback)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { repository.dismiss(ratingKey) },
                { Toast.makeText(context, R.string.rating_submit_failed, Toast.LENGTH_SHORT).show() }
            )
    }

    /** Marks the chip at [position] as the chosen rating and names it in [ratingText]. */
    @JvmStatic
    fun showRating(context: Context, smiley: View, position: Int, ratingText: TextView) {
        smiley.isSelected = true
        smiley.scaleX = SELECTED_SCALE
        smiley.scaleY = SELECTED_SCALE
        val labels = context.resources.getStringArray(R.array.expert_rating_labels)
        ratingText.text = labels.getOrNull(position) ?: labels.lastOrNull().orEmpty()
        ratingText.visibility = View.VISIBLE
    }

    /** Returns the chip at [position] to its unchosen look. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun resetSmiley(smiley: View, position: Int) {
        smiley.isSelected = false
        smiley.scaleX = 1f
        smiley.scaleY = 1f
    }

    private const val SELECTED_SCALE = 1.2f
}
