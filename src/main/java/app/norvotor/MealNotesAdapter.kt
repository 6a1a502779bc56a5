/*
 * Shows a meal's notes as a list with a title row at position 0 and a footer row at the last
 * position. Every position in between maps to notes[position - 1]. The title text is set once when
 * its holder is created, because it depends only on constructor values. Bind work only happens for
 * note rows: each gets its text parsed as HTML and a checked or unchecked start icon.
 */
package app.norvotor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.mealtype.MealTypeInterface
import app.ui.binding6.PlainTextBinding
import app.binding3.SimpleLinearBinding
import app.binding3.TwoTextLinearBinding
import app.diet.plan.WhyMealReason

@StabilityInferred(parameters = 0)
class MealNotesAdapter(
    private val context: Context,
    private val mealType: MealTypeInterface.MealType?,
    private val notes: List<WhyMealReason>
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * mutate() gives this drawable its own state, so changes to it do not reach other users of the
     * same resource; every checked row shares this one instance.
     */
    private val checkedIcon = ContextCompat.getDrawable(context, R.drawable.icReasonChecked)?.mutate()
    private val uncheckedIcon = ViewUtils.getCompatTintedDrawable(
        context,
        R.drawable.icReasonUnchecked,
        R.color.reasonUncheckedTint
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val binding = TwoTextLinearBinding.inflate(inflater, parent, false)
                val holder = TitleViewHolder(binding)
                // With a null mealType the generic title string is used, otherwise the title that
                // takes the meal type's display name.
                holder.titleView.text = mealType?.let {
                    context.getString(R.string.mealReasonsTitleFor, it.displayName)
                } ?: context.getString(R.string.mealReasonsTitle)
                holder
            }

            VIEW_TYPE_FOOTER -> {
                val binding = SimpleLinearBinding.inflateWithParent(inflater, parent, false)
                FooterViewHolder(binding)
            }

            else -> {
                val binding = PlainTextBinding.inflate(inflater, parent, false)
                MessageViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageViewHolder) {
            // The minus one skips the title row: position 1 reads notes[0], and for three notes
            // the last note is at position 3.
            val note = notes[position - 1]
            holder.messageView.text = HtmlUtils.fromHtml(note.text)
            // If a drawable came back null, the row simply shows no start icon.
            holder.messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (note.checked) checkedIcon else uncheckedIcon, null, null, null
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_TITLE
            // itemCount is at least 2, so 0 and itemCount - 1 never collide. With no notes there
            // are only a title at 0 and a footer at 1.
            itemCount - 1 -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_MESSAGE
        }
    }

    /**
     * The two extra rows are the title and the footer.
     */
    override fun getItemCount(): Int = notes.size + 2

    inner class MessageViewHolder(binding: PlainTextBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        val messageView: TextView = binding.text
    }

    inner class TitleViewHolder(binding: TwoTextLinearBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.firstText
    }

    inner class FooterViewHolder(binding: SimpleLinearBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val VIEW_TYPE_TITLE = 9
        private const val VIEW_TYPE_MESSAGE = 10
        private const val VIEW_TYPE_FOOTER = 11
    }
}
