/*
 * Renders a fixed four-row summary card. Each row's icon is set once at construction, and bind
 * fills each row's title with a head line and a smaller, tinted message taken from string
 * resources. setHeadAndMessage builds one spannable string per row and applies both spans from the
 * end of the head to the end of the text.
 */
package app.consult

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

class SummaryViewHolder(itemView: View, private val context: Context): RecyclerView.ViewHolder(itemView) {
    private val firstRow: View = itemView.findViewById(R.id.first_row)
    private val secondRow: View = itemView.findViewById(R.id.second_row)
    private val thirdRow: View = itemView.findViewById(R.id.third_row)
    private val fourthRow: View = itemView.findViewById(R.id.fourth_row)

    /**
     * One RelativeSizeSpan instance is shared by all four rows; 0.72f draws the message at 72% of
     * the TextView's text size.
     */
    private val sizeSpan = RelativeSizeSpan(0.72f)

    private val firstTitle = firstRow.findViewById<TextView>(R.id.tv_title)
    /**
     * The icons never change per row, so they are set here rather than in bind.
     */
    private val firstIcon = firstRow.findViewById<ImageView>(R.id.iv_icon).apply { setImageResource(R.drawable.ic_first_row) }

    private val secondTitle = secondRow.findViewById<TextView>(R.id.tv_title)
    private val secondIcon = secondRow.findViewById<ImageView>(R.id.iv_icon).apply { setImageResource(R.drawable.ic_second_row) }

    private val thirdTitle = thirdRow.findViewById<TextView>(R.id.tv_title)
    private val thirdIcon = thirdRow.findViewById<ImageView>(R.id.iv_icon).apply { setImageResource(R.drawable.ic_third_row) }

    private val fourthTitle = fourthRow.findViewById<TextView>(R.id.tv_title)
    private val fourthIcon = fourthRow.findViewById<ImageView>(R.id.iv_icon).apply { setImageResource(R.drawable.ic_fourth_row) }

    /**
     * Tints from start to the builder's current end, so it has to run after the message is
     * appended; the color is resolved from the context on every call.
     */
    private fun applyColorSpan(builder: SpannableStringBuilder, start: Int) {
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.summary_message_color)),
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun applySizeSpan(builder: SpannableStringBuilder, start: Int) {
        builder.setSpan(sizeSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // The message part after the head is shown smaller and tinted
    private fun setHeadAndMessage(textView: TextView, head: String?, message: String?) {
        val builder = SpannableStringBuilder()
        head?.let {
            builder.append(it)
            builder.append('\n')
        }
        // start marks where the message begins: head "Diet" gives "Diet\n", so start is 5 and only
        // the text from index 5 onward is resized and tinted; with a null head, start is 0 and the
        // whole text is styled.
        val start = builder.length
        message?.let {
            builder.append(it)
        }
        applySizeSpan(builder, start)
        applyColorSpan(builder, start)

        textView.text = builder
    }

    /**
     * Takes no data, so every call writes the same four titles.
     */
    fun bind() {
        setHeadAndMessage(firstTitle,context.getString(R.string.activate_diet_plan),context.getString(R.string.pick_appropriate_diet))
        setHeadAndMessage(secondTitle,context.getString(R.string.p_title_workout_plan),context.getString(R.string.get_custom_workout_plan))
        setHeadAndMessage(thirdTitle,context.getString(R.string.regular_progress_check),context.getString(R.string.arrange_follow_calls))
        setHeadAndMessage(fourthTitle,context.getString(R.string.contact_whenever),context.getString(R.string.messaging_nutrition_coach))
    }
}
