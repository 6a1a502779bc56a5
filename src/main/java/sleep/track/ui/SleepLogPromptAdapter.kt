/*
 * Single-row adapter for a feedback prompt card. The card is shown only when
 * TrackerFeedbackHelper.isFeedbackDue reports feedback is due, given whether sleep was logged and
 * the stored sleep feedback submission date. setSleepLogged updates that flag and rebinds the row.
 * Colours, tint and title are reapplied on every bind.
 */
package sleep.track.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import com.obvivio.basic.R
import tracker.feedback.TrackerFeedbackHelper
import app.feedback2.TrackerFeedbackPreference

class SleepLogPromptAdapter(private val context: Context) : RecyclerView.Adapter<SleepLogPromptViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var sleepLogged = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepLogPromptViewHolder {
        val binding = CardItemBinding.inflate(inflater, parent, false)
        return SleepLogPromptViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SleepLogPromptViewHolder, position: Int) {
        // The submission date is read from a new TrackerFeedbackPreference on each bind, so a
        // newly stored date applies at the next rebind.
        val isFeedbackDue =
            TrackerFeedbackHelper.isFeedbackDue(
                sleepLogged,
                TrackerFeedbackPreference(context).sleepFeedbackSubmissionDate
            )

        // The row is hidden with GONE instead of being removed, so the item count stays at one
        // either way.
        holder.itemView?.visibility = if (isFeedbackDue) View.VISIBLE else View.GONE
        holder.binding.contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.cardBackground))
        holder.binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.secondaryText))
        holder.binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.secondaryText))
        holder.binding.imageView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent))
        holder.binding.imageView.setColorFilter(ContextCompat.getColor(context, R.color.cardBackground), PorterDuff.Mode.SRC_ATOP)
        // The action text is passed as the format argument of the title string.
        holder.binding.titleView.setText(
            context.getString(
                R.string.sleepLogPromptTitle,
                context.getString(
                    R.string.sleepLogPromptAction
                )
            )
        )
    }

    override fun getItemCount(): Int = 1

    @SuppressLint("NotifyDataSetChanged")
    fun setSleepLogged(isSleepLogged: Boolean) {
        sleepLogged = isSleepLogged
        // A full refresh is enough here because there is only one row to rebind.
        notifyDataSetChanged()
    }

}
