/*
 * Shows each option of a choice question as a card with an HTML label and a thumbnail, and reports
 * taps to an optional listener. The click listeners are built once and attached in
 * onCreateViewHolder. onBindViewHolder stores the bound Option in the parent layout's tag, and
 * onOptionClicked reads it back to log an analytics event and forward the option. The last card
 * may also show an other-query link that passes the question's deep link to the listener.
 */
package app.intercom2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardContainerBinding
import app.questions.ChoiceQuestion
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.rest.models.Option

class QuestionOptionsAdapter(
    private val context: Context,
    private val question: ChoiceQuestion,
    private val listener: OptionClickListener?
) : RecyclerView.Adapter<QuestionOptionsAdapter.OptionViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Shared by every holder, so the clicked view's tag, not the adapter position, identifies the
     * option.
     */
    private val onOptionClickListener = View.OnClickListener { v -> onOptionClicked(v) }
    private val onOtherQueryClickListener =
        View.OnClickListener { v -> onOtherQueryClicked(v) }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OptionViewHolder {
        val binding = CardContainerBinding.inflate(
            inflater, parent, false
        )
        return OptionViewHolder(binding).also { holder ->
            holder.parentLayout.setOnClickListener(onOptionClickListener)
            holder.otherQueryView.setOnClickListener(onOtherQueryClickListener)
        }
    }

    override fun onBindViewHolder(
        holder: OptionViewHolder,
        position: Int
    ) {
        // A null options list gives null here, but getItemCount then returns 0, so binding is
        // never reached.
        val option = question.options?.get(position)
        holder.messageView.text = HtmlUtils.fromHtml(option?.label)
        holder.parentLayout.tag = option
        ImageLoader2.loadImage(
            context,
            option?.thumbUrl,
            holder.thumbView,
            R.drawable.placeholderImage
        )

        // Only the last option offers the "other query" link, and only when a deep link exists
        val isLastOption = position + 1 == itemCount
        // With three options, only position 2 qualifies, since 2 + 1 == 3.
        val shouldShowOtherQuery =
            isLastOption && !question.otherQueryDeepLink.isNullOrEmpty()
        // Set in both branches because holders are recycled, and a reused last-card holder would
        // otherwise keep the link visible.
        holder.otherQueryView.visibility =
            if (shouldShowOtherQuery) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = question.options?.size ?: 0

    private fun onOptionClicked(v: View) {
        // Taps before binding, or on a layout whose tag holds something else, are ignored.
        if (v.tag == null || v.tag !is Option) {
            return
        }
        val selectedOption = v.tag as Option

        val attrs = HashMap<String, Any?>(2)
        attrs["user_action"] = "click"
        attrs["message"] = selectedOption.label
        CleverTapUtils2.sendEventWithMap("intercom_question", attrs)

        listener?.onOptionSelected(selectedOption)
    }

    private fun onOtherQueryClicked(v: View) {
        // The listener is not called when the question has no deep link.
        question.otherQueryDeepLink?.let { deepLink ->
            listener?.onDeepLinkClick(deepLink)
        }
    }

    inner class OptionViewHolder(binding: CardContainerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val messageView: TextView = binding.tvMessage
        val parentLayout: LinearLayout = binding.rlParent
        val thumbView: ImageView = binding.ivThumb
        val otherQueryView: TextView = binding.tvOtherQuery
    }

    /**
     * Both callbacks are skipped when the adapter's listener is null.
     */
    interface OptionClickListener {
        fun onOptionSelected(option: Option)
        fun onDeepLinkClick(deepLinkUrl: String)
    }
}
