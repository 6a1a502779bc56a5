/*
 * A swipeable card holder whose feedback area forwards taps to the onFeedbackClick callback. The
 * listener is attached once, when the holder is constructed.
 */
package viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardItemBinding
import ui.recycler.SwipeViewHolder

class FeedbackViewHolder(private val onFeedbackClick: () -> Unit, val binding: CardItemBinding) :
    SwipeViewHolder(binding.root) {
    private val feedbackLayout: ConstraintLayout = binding.trackerLlFeedbackParent

    init {
        feedbackLayout.setOnClickListener { onFeedbackClicked(it) }
    }

    private fun onFeedbackClicked(view: View?) {
        onFeedbackClick()
    }
}
