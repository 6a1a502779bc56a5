/*
 * Shows at most one score card, built from a ScoreInfo held by the adapter, and setting null
 * removes the card. The view holder is inner, so bind reads the adapter's current scoreInfo
 * instead of receiving an item by position.
 */
package app.search2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.ViewUtils2 as ColorUtils
import com.obvivio.basic.R
import databinding.ScoreLayoutBinding
import formatting.CgmFormatter
import app.cgm.data.ScoreInfo

class ScoreInfoAdapter : RecyclerView.Adapter<ScoreInfoAdapter.ScoreViewHolder>() {

    // No item is shown while this is null
    private var scoreInfo: ScoreInfo? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val binding = ScoreLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScoreViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount() = if (scoreInfo == null) 0 else 1

    inner class ScoreViewHolder(private val binding: ScoreLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        fun bind() {
            scoreInfo?.apply {
                // Copied into a local val so the null check below can smart-cast it.
                val scoreValue = scoreValue
                val progress = (fillPercentage ?: 0).coerceIn(0, 100)
                val color = ColorUtils.getParsedColor(context, colorCode, R.color.defaultColor)
                val backgroundColor = ColorUtils.changeColorAlpha(color, 0.1f)

                binding.donutProgress.apply {
                    setProgress(progress)
                    setFinishedStrokeColor(color)
                    setUnfinishedStrokeColor(backgroundColor)
                }
                binding.scoreValue.apply {
                    // A null score shows the noScoreValue string instead of a number, while the
                    // ring still uses the clamped fill and parsed color.
                    text = if (scoreValue == null) {
                        context.getString(R.string.noScoreValue)
                    } else {
                        CgmFormatter.format(scoreValue)
                    }
                    setTextColor(color)
                }
                // Inside apply the right-hand text resolves to the ScoreInfo's text, not the
                // binding's view.
                binding.text.text = text
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setScoreInfo(scoreInfo: ScoreInfo?) {
        // A full redraw is used because the item count flips between 0 and 1 as the value becomes
        // null or not.
        this.scoreInfo = scoreInfo
        notifyDataSetChanged()
    }
}
