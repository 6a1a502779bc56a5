/*
 * Shows a single feedback form while shouldShowRatingView is true. When the submit button is
 * pressed, the selected radio option is mapped to an integer and passed with the typed text to
 * onRatingSubmit. Callers hide or show the form through setShouldShowRatingView, which changes the
 * row count between 0 and 1.
 */
package help.faq.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RadioFormBinding
import com.obvivio.basic.R

class IssueRatingAdapter(
    private val context: Context,
    private val issueId: Int,
    private var shouldShowRatingView: Boolean,
    private val onRatingSubmit: (rating: Int, text: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inflater = LayoutInflater.from(this.context)

    inner class RatingViewHolder(val binding: RadioFormBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Each known radio id maps to a fixed integer. Any other id falls back to the same value as
     * the great option.
     */
    private fun getRatingFromRadioId(radioButtonId: Int): Int {
        return when (radioButtonId) {
            R.id.radio_id_great -> 103
            R.id.radio_id_okay -> 100
            R.id.radio_id_poor -> -103
            else -> 103
        }
    }

    /**
     * A full refresh is needed because the flag alone decides whether the adapter has zero rows or
     * one.
     */
    fun setShouldShowRatingView(shouldShowRatingView: Boolean) {
        this.shouldShowRatingView = shouldShowRatingView
        notifyDataSetChanged()
    }

    private val submitClickListener = View.OnClickListener { view ->
        val holder = view.tag as RatingViewHolder
        // A click with no option selected is ignored, so the callback never receives the fallback
        // rating from an empty selection.
        if (holder.binding.optionGroup.checkedRadioButtonId == View.NO_ID) return@OnClickListener
        val rating = getRatingFromRadioId(holder.binding.optionGroup.checkedRadioButtonId)
        // The typed text is passed as it is and may be empty. The form is neither cleared nor
        // hidden here, so that is left to the caller.
        onRatingSubmit(rating, holder.binding.inputText.text.toString())
    }

    override fun getItemCount(): Int {
        return if (shouldShowRatingView) 1 else 0
    }

    /**
     * Nothing is bound per position, because all setup happens in onCreateViewHolder and the
     * inputs keep whatever the user has entered.
     */
    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, i: Int) = Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RadioFormBinding.inflate(inflater, parent, false)
        val holder = RatingViewHolder(binding)
        // The shared click listener reads the rating inputs through the holder kept in the tag
        holder.binding.submitButton.tag = holder
        // A single listener instance serves every holder this adapter creates.
        holder.binding.submitButton.setOnClickListener(submitClickListener)

        return holder
    }
}
