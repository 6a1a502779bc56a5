/*
 * Shows one dismissible prompt card in a RecyclerView, filled from a single CardContent. Tapping
 * the first action opens the card's URL and logs an analytics event. Tapping the second action
 * sets an in-memory flag and refreshes the list. Because getItemCount reads that flag, the list
 * then reports zero rows and the card disappears. Listeners are attached once when a holder is
 * created, and binding only fills the text and the icon.
 */
package app.workoutset.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.StatItemBinding
import app.diy.model.CardContent
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.utils.UrlUtils

class RiaCardAdapter(private val riaCard: CardContent) :
    RecyclerView.Adapter<RiaCardAdapter.RiaCardViewHolder>() {

    /**
     * This flag only ever changes from false to true and lives in this instance, so a new adapter
     * shows the card again.
     */
    private var dismissed = false

    private val cardClickListener = View.OnClickListener {
        // The event extra is the card's own button text, so the logged value follows whatever
        // label the content carries.
        UrlUtils.openStackedActivitiesOrWebView(it.context, riaCard.ctaUrl, "")
        CleverTapUtils.sendEventWithExtra(
            "diy_workout_sets",
            "user_actions",
            riaCard.buttonText
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private val dismissClickListener = View.OnClickListener {
        // The flag must be set before the refresh so that the refresh reads a count of 0.
        dismissed = true
        notifyDataSetChanged()
        CleverTapUtils.sendEventWithExtra(
            "diy_workout_sets",
            "user_actions",
            "dismiss_reminder_click"
        )
    }

    override fun onBindViewHolder(holder: RiaCardViewHolder, position: Int) {
        holder.title.text = HtmlUtils.fromHtml(riaCard.text)
        holder.cta1.text = HtmlUtils.fromHtml(riaCard.buttonText)
        ImageLoader.loadImage(holder.image.context, riaCard.iconUrl, holder.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiaCardViewHolder {
        val binding = StatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RiaCardViewHolder(binding).apply {
            cta1.setOnClickListener(cardClickListener)
            cta2.setOnClickListener(dismissClickListener)
        }
    }

    override fun getItemCount(): Int {
        // The list holds at most one row, which is why binding ignores position.
        return if (dismissed) 0 else 1
    }

    /**
     * The first action is the subtitle view and the second is the value view, so layout views are
     * renamed here for their role.
     */
    class RiaCardViewHolder(private val binding: StatItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val image: ImageView = binding.icon
        val title: TextView = binding.titleText
        val cta1: TextView = binding.subtitleText
        val cta2: TextView = binding.valueText
    }
}
