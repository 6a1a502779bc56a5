/*
 * Shows one text field for a free-text answer to a question, with the question's HTML content as
 * its label and an error line under it. One shared text watcher copies every edit into answerText,
 * which getAnswerText and answer read back. The caller turns the error on or off through setError
 * or updateErrorState. That rebinds the item, which paints the error border, shows the error line
 * and raises the keyboard. Typing non-blank text afterwards clears the error directly on the bound
 * holder.
 */
package questionnaire

import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.EditTextBinding2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.questionnaire_data.models.Question
import app.inputfilter.TextWatcherAdapter2

class DescriptiveFeedbackAdapter(private val context: Context, val question: Question)
    : RecyclerView.Adapter<DescriptiveFeedbackAdapter.DescriptiveViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Read by onBindViewHolder to pick the border and the error line's visibility, and cleared by
     * the watcher once a non-blank answer is typed.
     */
    private var errorShown = false
    /**
     * The holder most recently created in onCreateViewHolder; the watcher clears the error on this
     * holder directly instead of asking for a rebind.
     */
    private var boundHolder: DescriptiveViewHolder? = null
    private var answerText: String? = null

    private val textWatcher = object : TextWatcherAdapter2() {
        override fun afterTextChanged(s: Editable?) {
            updateAnswerText(s?.toString())

            // With no error showing, typing only records the text. With an error showing, text
            // made only of spaces keeps the error, and any non-blank character removes it.
            if (!errorShown) {
                return
            }

            if (!answerText.isNullOrBlank()) {
                errorShown = false
                boundHolder?.editText?.setBackgroundResource(R.drawable.inactive_border_drawable)
                boundHolder?.errorView?.visibility = View.INVISIBLE
            }
        }
    }

    class DescriptiveViewHolder(binding: EditTextBinding2) : RecyclerView.ViewHolder(binding.root) {
        val editText = binding.inputField
        val descriptionView = binding.titleText
        val errorView = binding.subtitleText
    }

    private fun focusAndShowKeyboard(viewHolder: DescriptiveViewHolder?) {
        viewHolder?.let {
            ViewUtils2.showKeyboard(it.editText)
        }
    }

    fun updateErrorState(showError: Boolean) {
        errorShown = showError
        // A full rebind makes onBindViewHolder apply the new state to the single item.
        notifyDataSetChanged()
    }

    fun getAnswerText(): String? {
        return answerText
    }

    /** The typed answer, under the name the feedback screen (FeedbackActivity) reads. */
    val answer: String?
        get() = answerText

    /** Shows or clears the required-answer error, as the feedback screen calls it. */
    fun setError(showError: Boolean) {
        updateErrorState(showError)
    }

    fun updateAnswerText(answer: String?) {
        answerText = answer
    }

    fun getBoundHolder(): DescriptiveViewHolder? {
        return boundHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptiveViewHolder {
        val binding = EditTextBinding2.inflate(inflater, parent, false)
        val holder = DescriptiveViewHolder(binding)
        holder.descriptionView.text = HtmlUtils.fromHtml(question.content)
        holder.editText.addTextChangedListener(textWatcher)
        boundHolder = holder
        return holder
    }

    /**
     * Always exactly one item: the answer field.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: DescriptiveViewHolder, position: Int) {
        if (errorShown) {
            holder.errorView.visibility = View.VISIBLE
            holder.editText.setBackgroundResource(R.drawable.error_border_drawable)
            // Posted, so the keyboard request runs after the current bind pass rather than inside
            // it.
            holder.editText.post { focusAndShowKeyboard(holder) }
        } else {
            holder.errorView.visibility = View.INVISIBLE
            holder.editText.setBackgroundResource(R.drawable.inactive_border_drawable)
        }
    }
}
