/*
 * Shows one question with a star rating bar and tracks the rating chosen. All setup happens when
 * the single row is created: first the question text, then the star count, minimum rating and step
 * size from the question's extra info, and last the caller's default rating. The shared rating
 * listener keeps currentRating at or above the minimum, and callers read that value through
 * getCurrentRating.
 */
package questionnaire

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RatingRowBinding
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.questionnaire_data.models.Question

class QuestionRatingAdapter(private val context: Context, private val question: Question, private val defaultRating: Float) : RecyclerView.Adapter<QuestionRatingAdapter.RatingViewHolder>() {
    private val inflater: LayoutInflater

    /**
     * Starts at 0 and is then updated by the listener and by the minimum-rating setup in
     * onCreateViewHolder.
     */
    private var currentRating: Float = 0.toFloat()

    // Keeps the rating from dropping below the minimum given in the question's extra info
    private val ratingChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
        val minRating = question.extraInfo?.minRating
        if (!minRating.isNullOrBlank()) {
            var minRatingFloat = 0f
            try {
                // An unparsable minimum leaves minRatingFloat at 0, so any rating of 0 or more is
                // kept.
                minRatingFloat = java.lang.Float.parseFloat(minRating!!)
            } catch (e: Exception) {
            }

            // Example: with minRating "2", a pick of 1 snaps the bar back to 2 and stores 2, while
            // a pick of 3.5 is stored as it is.
            if (rating < minRatingFloat) {
                ratingBar.rating = minRatingFloat
                currentRating = minRatingFloat
            } else {
                currentRating = rating
            }
        } else {
            currentRating = rating
        }
    }

    init {
        inflater = LayoutInflater.from(context)
    }

    fun getCurrentRating(): Float {
        return currentRating
    }

    fun getQuestion(): Question {
        return question
    }

    /**
     * The row is filled in onCreateViewHolder, and getItemCount returns 1, so there is nothing to
     * bind per position.
     */
    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        val rowBinding = RatingRowBinding.inflate(inflater, parent, false)
        val holder = RatingViewHolder(rowBinding)
        holder.ratingBar.onRatingBarChangeListener = ratingChangeListener

        var numStars: Int

        holder.feedbackText.text = HtmlUtils.fromHtml(question.questionText)

        try {
            val numStarsString = question.extraInfo?.numStars

            // Defaults to 5 stars. A string that fails to parse keeps 5, while "7" gives seven
            // stars.
            numStars = 5

            if (!numStarsString.isNullOrBlank()) {
                try {
                    numStars = Integer.parseInt(numStarsString!!)
                } catch (e: Exception) {
                }

                holder.ratingBar.numStars = numStars
            } else {
                holder.ratingBar.numStars = 5
            }
        } catch (e: Exception) {
            // Errors from reading or applying the star count are logged, and the row is still
            // returned.
            ErrorLogger.logException(e)
        }


        try {
            val minCurrentRatingStr = question.extraInfo?.minRating
            if (!minCurrentRatingStr.isNullOrBlank()) {
                var minCurrentRating: Float
                try {
                    // An unparsable minimum falls back to 0. Both the bar and currentRating start
                    // at the minimum.
                    minCurrentRating = java.lang.Float.parseFloat(minCurrentRatingStr!!)
                } catch (e: Exception) {
                    minCurrentRating = 0f
                }

                holder.ratingBar.rating = minCurrentRating
                currentRating = minCurrentRating
            } else {
                // Without a minimum, the bar starts empty and currentRating keeps its previous
                // value.
                holder.ratingBar.rating = 0f
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }


        try {
            val stepSizeStr = question.extraInfo?.stepSize
            // A missing stepSize means whole stars. A blank or unparsable value throws, is logged,
            // and leaves the bar's step size unchanged.
            val stepSize = if (stepSizeStr != null) java.lang.Float.parseFloat(stepSizeStr) else 1f
            holder.ratingBar.setStepSize(stepSize)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }


        // A default above 0 replaces the minimum as the starting bar rating. A default of 0 or
        // less is ignored.
        if (defaultRating > 0) {
            holder.ratingBar.setRating(defaultRating)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Holds the rating bar and the question text view from the row binding.
     */
    class RatingViewHolder(binding: RatingRowBinding) : RecyclerView.ViewHolder(binding.root) {
        val ratingBar: AppCompatRatingBar = binding.ratingBar

        val feedbackText: TextView = binding.text
    }
}
