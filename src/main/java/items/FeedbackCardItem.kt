package items

import android.content.Context
import android.view.View
import app.cards.FeedbackCard
import app.ui.binding2.RadioFormCardBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.riainsights.mealtype.MealType
import com.xwray.groupie.viewbinding.BindableItem
import insights.util.BlurFilters
import java.util.Calendar

/**
 * The insights list's feedback card: the card's question with a yes and a no option, a free-text
 * follow-up (its question and placeholder come with the card) and a submit action. Submitting sends
 * the rating and the text as insight feedback for this date and meal, then clears the cached page
 * so the next load reflects the answer. Tapping the card asks the list to scroll to the card the
 * feedback is about.
 */
class FeedbackCardItem(
    private val context: Context,
    private val mealType: MealType,
    private val date: Calendar,
    private val showTextInput: Boolean,
    private val cardData: FeedbackCard,
    private val onCardClick: () -> Unit,
    private val onClearCache: () -> Unit
) : BindableItem<RadioFormCardBinding>() {

    // Set once feedback is sent, so a rebind of this card keeps the thank-you state.
    private var submitted = false

    override fun getLayout(): Int = R.layout.radio_form_card

    override fun initializeViewBinding(view: View): RadioFormCardBinding = RadioFormCardBinding.bind(view)

    override fun bind(viewBinding: RadioFormCardBinding, position: Int) {
        val labels = BlurFilters.createInsightLabels(context)
        viewBinding.labelOne.text = HtmlUtils.fromHtml(cardData.title)
        viewBinding.labelTwo.text = cardData.question
        viewBinding.optionOne.text = labels.yesText
        viewBinding.optionTwo.text = labels.noText
        viewBinding.labelThree.text = cardData.textInputQuestion
        viewBinding.input.hint = cardData.textInputPlaceholder
        viewBinding.labelFour.text = context.getString(R.string.submit)
        viewBinding.optionOne.visibility = View.VISIBLE
        viewBinding.optionTwo.visibility = View.VISIBLE
        viewBinding.labelFour.visibility = View.VISIBLE
        viewBinding.optionOne.isChecked = false
        viewBinding.optionTwo.isChecked = false
        viewBinding.input.setText("")

        // The free-text follow-up is shown from the start only when asked; otherwise it appears
        // once an answer is picked.
        viewBinding.rowLayout.visibility = if (showTextInput) View.VISIBLE else View.GONE
        viewBinding.input.visibility = viewBinding.rowLayout.visibility
        viewBinding.labelThree.visibility = viewBinding.rowLayout.visibility

        viewBinding.optionOne.setOnClickListener {
            viewBinding.optionTwo.isChecked = false
            showFollowUp(viewBinding)
        }
        viewBinding.optionTwo.setOnClickListener {
            viewBinding.optionOne.isChecked = false
            showFollowUp(viewBinding)
        }
        viewBinding.labelFour.setOnClickListener { submit(viewBinding) }
        viewBinding.root.setOnClickListener { onCardClick() }
        if (submitted) showThanks(viewBinding)
    }

    private fun showFollowUp(viewBinding: RadioFormCardBinding) {
        viewBinding.rowLayout.visibility = View.VISIBLE
        viewBinding.input.visibility = View.VISIBLE
        viewBinding.labelThree.visibility = View.VISIBLE
    }

    private fun submit(viewBinding: RadioFormCardBinding) {
        // Nothing is sent until yes or no is picked.
        if (!viewBinding.optionOne.isChecked && !viewBinding.optionTwo.isChecked) return
        // Without insightsInfo there is nothing to attach the feedback to, so the tap does nothing.
        val info = cardData.insightsInfo ?: return
        val text = viewBinding.input.text?.toString()?.takeIf { it.isNotBlank() }
        val rating = BlurFilters.getPositiveFeedbackRating(viewBinding.optionOne.isChecked)
        BlurFilters.submitInsightFeedback(info, rating, text, date, mealType)
        onClearCache()
        submitted = true
        showThanks(viewBinding)
    }

    private fun showThanks(viewBinding: RadioFormCardBinding) {
        // The card stays with a thank-you line and offers no second answer.
        viewBinding.labelTwo.text = context.getString(R.string.thanks_for_the_feedback)
        viewBinding.optionOne.visibility = View.GONE
        viewBinding.optionTwo.visibility = View.GONE
        viewBinding.rowLayout.visibility = View.GONE
        viewBinding.input.visibility = View.GONE
        viewBinding.labelThree.visibility = View.GONE
        viewBinding.labelFour.visibility = View.GONE
    }
}
