package glucose.chart

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cgm.CGMTagSummaryData.ScoreCardInfo
import app.cgm.CGMTagSummaryData.SummaryScoreInfo
import com.obvivio.basic.R

/**
 * The CGM log summary's score banner: the event's score with its title and fill, the score card's
 * text and the banner card's message. Tapping the score passes its info config key (the view's tag)
 * to [scoreClickListener].
 */
class BannerAdapter(
    private val scoreClickListener: View.OnClickListener
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    private var scoreInfo: SummaryScoreInfo? = null
    private var scoreCardInfo: ScoreCardInfo? = null
    private var message: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(scoreInfo: SummaryScoreInfo?, scoreCardInfo: ScoreCardInfo?, message: String?) {
        this.scoreInfo = scoreInfo
        this.scoreCardInfo = scoreCardInfo
        this.message = message
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (scoreInfo?.score == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
        BannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cgm_summary_banner, parent, false)
        )

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        scoreInfo?.let { holder.bind(it, scoreCardInfo, message) }
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val score: TextView = view.findViewById(R.id.banner_score)
        private val title: TextView = view.findViewById(R.id.banner_title)
        private val fill: ProgressBar = view.findViewById(R.id.banner_fill)
        private val cardText: TextView = view.findViewById(R.id.banner_card_text)
        private val messageText: TextView = view.findViewById(R.id.banner_message)

        fun bind(info: SummaryScoreInfo, cardInfo: ScoreCardInfo?, message: String?) {
            score.text = info.score?.toString()
            title.text = info.title
            fill.progress = info.fillPercentage ?: 0
            info.colorCode?.let { code ->
                runCatching { Color.parseColor(code) }.getOrNull()?.let { score.setTextColor(it) }
            }
            itemView.tag = info.infoAppConfigKey
            itemView.setOnClickListener(scoreClickListener)
            cardText.text = cardInfo?.text
            cardText.visibility = if (cardInfo?.text == null) View.GONE else View.VISIBLE
            messageText.text = message
            messageText.visibility = if (message == null) View.GONE else View.VISIBLE
        }
    }
}
