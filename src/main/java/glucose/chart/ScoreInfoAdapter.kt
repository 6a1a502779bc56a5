/*
 * Shows a single score card: a donut ring and a number coloured by the score, a title, an optional
 * card text and an optional HTML banner. setData stores the score info, card info and banner text
 * together and then rebinds. The row exists only while the score info is non-null. The info
 * button's tag carries the score's config key so onInfoCLickListener can read it from the clicked
 * view.
 */
package glucose.chart

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cgm.CGMTagSummaryData as TagSummaryData
import com.obvivio.base.utils.ViewUtils2 as ColorUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import app.glucose.ui.CgmFormatter
import scorecards.ScoreInfoBinding
import ui.theme.ThemeColors

@SuppressLint("NotifyDataSetChanged")
class ScoreInfoAdapter(private val onInfoCLickListener: View.OnClickListener) : RecyclerView.Adapter<ScoreInfoAdapter.ScoreInfoViewHolder>() {

    private var scoreInfo: TagSummaryData.SummaryScoreInfo? = null
    private var cardInfo: TagSummaryData.ScoreCardInfo? = null
    private var bannerText: String? = null

    fun setData(info: TagSummaryData.SummaryScoreInfo?, cardInfo: TagSummaryData.ScoreCardInfo?, bannerText: String?) {
        this.scoreInfo = info
        this.cardInfo = cardInfo
        this.bannerText = bannerText
        notifyDataSetChanged()
    }

    /**
     * Card info or banner text alone does not produce a row; only non-null score info does.
     */
    override fun getItemCount(): Int = if (scoreInfo == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreInfoViewHolder {
        return ScoreInfoViewHolder(ScoreInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ScoreInfoViewHolder, position: Int) {
        holder.bind()
    }

    inner class ScoreInfoViewHolder(private val binding: ScoreInfoBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.tag = "score_info"
            binding.infoButton.setOnClickListener(onInfoCLickListener)
        }

        private fun bindScoreInfo(context: Context, binding: ScoreInfoBinding) {
            val score = scoreInfo?.score
            // The parsed colour is used for the filled ring, for the score text and, faded, for
            // the unfilled ring.
            val infoColor = ColorUtils.getParsedColor(context, scoreInfo?.colorCode, ThemeColors.accent)
            // A missing percentage counts as 0, and values are clamped, so 130 draws a full ring
            // and -5 an empty one.
            val scorePercentage = (scoreInfo?.fillPercentage ?: 0).coerceIn(0, 100)
            // Unfilled part of the ring uses a faint shade of the score colour
            val donutScoreColorAlpha = ColorUtils.changeColorAlpha(infoColor, 0.1f)
            binding.donutProgress.apply {
                progress = scorePercentage.toFloat()
                finishedStrokeColor = infoColor
                unfinishedStrokeColor = donutScoreColorAlpha
            }
            binding.scoreText.apply {
                // A missing score shows the emptyScore string instead of a formatted number.
                text = if (score == null) context.getString(R.string.emptyScore) else CgmFormatter.formatScore(score)
                setTextColor(infoColor)
            }
            binding.titleText.text = scoreInfo?.title
            binding.infoButton.tag = scoreInfo?.infoAppConfigKey
        }

        fun bind() {
            binding.apply {
                val context = root.context
                if (scoreInfo == null && cardInfo == null) {
                    infoButton?.visibility = View.GONE
                } else {
                    infoButton?.visibility = View.VISIBLE
                    bindScoreInfo(context,this)
                    val cardText = cardInfo?.text
                    // The card text is hidden when it is missing or empty and made visible
                    // otherwise, because a reused holder may still carry the state from an earlier
                    // bind.
                    if (cardText.isNullOrEmpty()) {
                        binding.cardText.visibility = View.GONE
                    } else {
                        binding.cardText.apply {
                            text = cardText
                            visibility = View.VISIBLE
                        }
                    }
                }
                // bannerTextView is nullable and skipped when absent; its visibility follows
                // whether bannerText has content, while its text is set on every bind.
                bannerTextView?.apply {
                    if (bannerText.isNullOrEmpty()) visibility = View.GONE else visibility = View.VISIBLE
                }
                bannerTextView?.text = HtmlUtils.fromHtml(bannerText)
            }
        }
    }
}
