/*
 * Shows one report card with an HTML title and subtitle and an image with a fallback drawable, and
 * forwards taps on the card container to the OnCardClickListener passed in. A view event goes to
 * analytics the first time the card binds, guarded by a per-adapter flag.
 */
package policy.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import core.R
import app.config.model.ReportCard2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import valbevel.utils.ValbeVelAnalytics

class ReportCardItem(
    private val context: Context,
    private val data: ReportCard2,
    private val listener: OnCardClickListener
) : RecyclerView.Adapter<ReportCardItem.ReportCardViewHolder>() {

    // The view event is tracked only on the first bind
    private var hasTrackedView = false

    override fun onBindViewHolder(holder: ReportCardViewHolder, position: Int) {
        // When fromHtml returns null, the view falls back to empty text.
        holder.titleView.text = HtmlUtils.fromHtml(data.title ?: "") ?: ""
        holder.subtitleView.text = HtmlUtils.fromHtml(data.subtitle ?: "") ?: ""

        ImageLoader2.loadImage(context, data.imageUrl, holder.imageView, R.drawable.ic_nutritionist)
        // The method reference passes the tapped view, which notifyListener ignores; the listener
        // receives no arguments.
        holder.container.setOnClickListener(::notifyListener)

        // The flag belongs to this adapter instance, so a new adapter for the same card would
        // report the view again.
        if (!hasTrackedView) {
            ValbeVelAnalytics.trackPostCompletionClick("view_report_card")
            hasTrackedView = true
        }
    }

    private fun notifyListener(view: View) {
        listener.onCardClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportCardViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.report_card_item, parent, false)
        return ReportCardViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 1
    }

    interface OnCardClickListener {
        fun onCardClick()
    }

    class ReportCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tv_receive_today)
        val subtitleView: TextView = itemView.findViewById(R.id.tv_know_more)
        val imageView: ImageView = itemView.findViewById(R.id.iv_nutrition_report)
        val container: ConstraintLayout = itemView.findViewById(R.id.container)
    }

}
