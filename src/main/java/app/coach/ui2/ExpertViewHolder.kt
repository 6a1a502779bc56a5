/*
 * Fills an expert info card of up to four rows, each row a layout holding a title TextView and an
 * icon. The constructor finds the rows and sets their fixed icons. It also decides once whether
 * the assistant row is shown and filled, reading eligibility and the assistant name at creation
 * time. bind later fills only the first three rows. bindSection builds each row's text as a
 * heading line followed by a smaller, recoloured message.
 */
package app.coach.ui2

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.models.Expert

class ExpertViewHolder(itemView: View, private val context: Context) :
    RecyclerView.ViewHolder(itemView) {
    private val firstRow: View
    private val secondRow: View
    private val thirdRow: View
    private val assistantRow: View

    private val firstTitleView: TextView
    private val firstIconView: ImageView

    private val secondTitleView: TextView
    private val secondIconView: ImageView

    private val thirdTitleView: TextView
    private val thirdIconView: ImageView

    private val sizeSpan: RelativeSizeSpan
    /**
     * These stay null unless the assistant row is shown, which is why they are nullable var
     * fields.
     */
    private var assistantTitleView: TextView? = null
    private var assistantIconView: ImageView? = null

    init {
        // Every row uses the same child ids, so each title and icon is looked up inside its own
        // row view rather than in itemView.
        firstRow = itemView.findViewById<View>(R.id.rowFirst)
        secondRow = itemView.findViewById<View>(R.id.rowSecond)
        thirdRow = itemView.findViewById<View>(R.id.rowThird)

        assistantRow = itemView.findViewById<View>(R.id.rowAssistant)

        firstTitleView = firstRow.findViewById<TextView>(R.id.tvRowTitle)
        firstIconView = firstRow.findViewById<ImageView>(R.id.ivRowIcon)
        firstIconView.setImageResource(R.drawable.icFirstRow)

        secondTitleView = secondRow.findViewById<TextView>(R.id.tvRowTitle)
        secondIconView = secondRow.findViewById<ImageView>(R.id.ivRowIcon)
        secondIconView.setImageResource(R.drawable.icSecondRow)

        thirdTitleView = thirdRow.findViewById<TextView>(R.id.tvRowTitle)
        thirdIconView = thirdRow.findViewById<ImageView>(R.id.ivRowIcon)
        thirdIconView.setImageResource(R.drawable.icThirdRow)

        // One span instance is reused for every section. At .72, a message in 16sp text renders at
        // about 11.5sp.
        sizeSpan = RelativeSizeSpan(.72f)

        // Eligibility is read only here, so a holder keeps its assistant row state until it is
        // recreated. bind never touches this row.
        if (AssistantPreference.instance.isAssistantEligible()) {
            assistantRow.visibility = View.VISIBLE
            assistantTitleView = assistantRow.findViewById<TextView>(R.id.tvRowTitle)
            assistantIconView = assistantRow.findViewById<ImageView>(R.id.ivRowIcon)

            val assistantName = AssistantManager.getAssistantName()

            assistantIconView?.setImageResource(R.drawable.icAssistant)
            assistantTitleView?.let {
                bindSection(
                    it, context.getString(R.string.assistantRowTitle, assistantName),
                    context.getString(R.string.assistantRowMessage)
                )
            }
        } else {
            assistantRow.visibility = View.GONE
        }
    }

    /**
     * The span runs from start to the end of the builder, so only the text appended after the
     * heading gets the sub-text colour.
     */
    private fun applyForegroundColor(builder: SpannableStringBuilder, start: Int) {
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.subTextColor)),
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun applyRelativeSize(builder: SpannableStringBuilder, start: Int) {
        // Set relative size for subText
        builder.setSpan(sizeSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Joins an optional heading and message into one styled text. A null head leaves start at 0,
     * so the whole text is styled as message.
     */
    private fun bindSection(textView: TextView, head: String?, subText: String?) {
        val builder = SpannableStringBuilder()

        if (head != null) {
            builder.append(head).append("\n")
        }

        // For head "Diet" the builder holds "Diet\n" and start is 5. A message "Plan" then gets
        // both spans over positions 5 to 9.
        val start = builder.length
        if (subText != null) {
            builder.append(subText)
        }

        // Apply relative size
        applyRelativeSize(builder, start)
        applyForegroundColor(builder, start)

        textView.setText(builder)
    }

    fun bind(expert: Expert) {
        bindSection(firstTitleView, context.getString(R.string.firstRowTitle), context.getString(R.string.firstRowMessage))

        // This is an exact, case-sensitive match. Any other value, including null, takes the
        // general second-row title.
        if ("dietitian" == expert.expertType) {
            bindSection(secondTitleView, context.getString(R.string.secondRowDietitianTitle), context.getString(R.string.secondRowMessage))
        } else {
            bindSection(secondTitleView, context.getString(R.string.secondRowTitle), context.getString(R.string.secondRowMessage))
        }

        bindSection(thirdTitleView, context.getString(R.string.thirdRowTitle), context.getString(R.string.thirdRowMessage))
    }
}
