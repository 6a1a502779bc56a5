/*
 * Presents a single metabolic score card whose appearance depends on two adapter flags and the
 * latest day's data. Callers switch it between hidden, loading and filled through setVisible,
 * showLoading and updateData; each stores state and triggers a full rebind, and the view holder
 * reads that adapter state during bind. Loading shows a shimmer, and a missing or zero score shows
 * placeholders. Otherwise the card shows the score, the change from the previous day, four
 * labelled statistics and a row of progress bars coloured by the coloring rules.
 */
package telvavik

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ShimmerStatsCardBinding
import app.glucose.data.CgmColoringRule
import com.obvivio.basic.R
import com.facebook.shimmer.Shimmer
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.getParsedColor
import com.obvivio.basic.cgm.presentation.MetabolicScoreDay

@StabilityInferred(parameters = 0)
@SuppressLint("NotifyDataSetChanged")
class MetabolicAdapter internal constructor(onMetabolicClickListener: View.OnClickListener) :
    RecyclerView.Adapter<MetabolicAdapter.MetabolicViewHolder>() {

    inner class MetabolicViewHolder(private val binding: ShimmerStatsCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context = itemView.context
        /**
         * Colour used for bars whose score is 0 or matches no coloring rule.
         */
        private val defaultColor = ContextCompat.getColor(context, R.color.progressDefault)

        init {
            // Attached once per holder; the listener comes from the adapter's constructor.
            binding.button.setOnClickListener(clickListener)
        }

        /**
         * Produces the label, the colon separator and a space, followed by either the styled value
         * with its optional unit or the placeholder string.
         */
        private fun buildSpannedText(text: String, value: String?, valueUnit: String?): SpannedString {
            val builder = SpannableStringBuilder()
            builder.append(text).append(context.getString(R.string.colonSeparator)).append(" ")
            val hasValue = value != null

            if (hasValue) {
                val boldSpan = TypefaceSpan("sans-serif-medium")
                // Marks where the value begins, so the colour, size and typeface spans cover only
                // the value and unit. With value "110" and a unit, the spans run from the first
                // character of "110" to the end of the unit.
                val start = builder.length
                builder.append(value.toString())
                valueUnit?.let { builder.append(it) }
                builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.valueHighlight)),
                    start,
                    builder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                builder.setSpan(
                    RelativeSizeSpan(1.1f),
                    start,
                    builder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                builder.setSpan(
                    boldSpan,
                    start,
                    builder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                builder.append(context.getString(R.string.placeholderText))
            }

            // Returns an immutable copy of the builder, spans included.
            return SpannedString(builder)
        }

        private fun updateProgressBars() {
            // Each child of the stats container is paired by position with an entry of this list,
            // and the second element of that entry is the bar's score. Children that are not
            // ProgressBars still use up an index.
            val metabolicValues = data?.metabolicScoreValues
            if (data == null || metabolicValues == null) {
                resetProgressBars()
            }
            binding.stats.root.children.forEachIndexed { index, view ->
                val score = metabolicValues?.getOrNull(index)?.second ?: 0
                val consumedColor = if (score == 0) {
                    defaultColor
                } else {
                    // The first rule whose inclusive range contains the score supplies the colour;
                    // for example, 72 matches a rule with min 70 and max 80.
                    // R.color.progressDefault is passed to getParsedColor as its fallback
                    // resource.
                    ranges?.firstOrNull { score >= it.min && score <= it.max }
                        ?.let { getParsedColor(context, it.colorCode, R.color.progressDefault) }
                        ?: defaultColor
                }
                // Show a minimal bar even for a zero score
                val progressVal = score.coerceAtLeast(1).coerceIn(0, 100)
                // The value computed above is 1 for a score of 0 and is capped at 100, so 150
                // displays as 100. Only ProgressBar children receive the value and tint.
                if (view is ProgressBar) {
                    view.progress = progressVal
                    view.progressTintList = ColorStateList.valueOf(consumedColor)
                }
            }
        }

        private fun resetProgressBars() {
            // Sets every ProgressBar in the stats container to 0 and leaves its tint unchanged.
            binding.stats.root.children.forEach {
                if (it is ProgressBar) {
                    it.progress = 0
                }
            }
        }

        fun bind() {
            val scoreValue = data?.metabolicScore
            // Loading takes precedence over stored data: dividers and button are hidden and the
            // shimmer is shown. The method then returns before the score views are touched, so
            // they keep whatever the previous bind set.
            if (loading) {
                binding.topDivider?.visibility = GONE
                binding.button?.visibility = GONE
                @Suppress("DEPRECATION")
                try {
                    // A failure while configuring the shimmer is logged and not rethrown, so the
                    // shimmer is still shown with its existing settings.
                    binding.shimmer?.setShimmer(Shimmer.AlphaHighlightBuilder().apply {
                        setDuration(1000).setIntensity(0.35f)
                    }.build())
                } catch (th: Throwable) {
                    CrashReporter.logException(th)
                }
                binding.shimmer?.visibility = VISIBLE
                binding.shimmer.showShimmer(true)
                return
            }

            // A score of 0 is handled like a missing score: placeholder text, bars reset to 0 and
            // the button hidden.
            if (scoreValue == null || scoreValue.value == 0) {
                binding.topDivider?.visibility = VISIBLE
                binding.contentDivider?.visibility = GONE
                binding.button?.visibility = GONE
                binding.shimmer?.visibility = GONE
                resetProgressBars()
                binding.shimmer.stopShimmer()
                binding.scoreValue.text = context.getString(R.string.placeholderText)
            } else {
                binding.topDivider?.visibility = VISIBLE
                binding.contentDivider?.visibility = VISIBLE
                binding.button?.visibility = VISIBLE
                binding.shimmer?.visibility = GONE
                binding.shimmer.stopShimmer()

                binding.scoreValue.text = scoreValue.value.toString()

                val delta = scoreValue.deltaWithPreviousDay
                // A positive delta uses the positive icon and colour, and a negative one the
                // negative pair; for example, -3 shows "-3" with the negative icon. A null or 0
                // delta clears both the text and the image.
                if (delta != null && delta != 0) {
                    val (imgRes, colorRes) = if (delta > 0) R.drawable.icPositiveDelta to R.color.deltaPositive else R.drawable.icNegativeDelta to R.color.deltaNegative
                    binding.deltaValue.text = delta.toString()
                    binding.statusIcon.setImageResource(imgRes)
                    binding.statusIcon.imageTintList = ContextCompat.getColorStateList(context, colorRes)
                } else {
                    binding.deltaValue.text = ""
                    binding.statusIcon.setImageBitmap(null)
                }

                binding.timeInTarget.text = buildSpannedText(
                    context.getString(R.string.timeInTargetLabel),
                    data?.timeInTargetScore?.value?.toString(),
                    context.getString(R.string.unitSuffix)
                )

                binding.glucoseVariability.text = buildSpannedText(
                    context.getString(R.string.glucoseVariabilityLabel),
                    data?.glucoseVariabilityScore?.value?.toString(),
                    context.getString(R.string.unitSuffix)
                )

                // The HbA1c value is passed through as a string with no unit.
                binding.hba1c.text = buildSpannedText(
                    context.getString(R.string.hba1cLabel),
                    data?.hba1cValue?.value,
                    null
                )

                binding.averageGlucose.text = buildSpannedText(
                    context.getString(R.string.averageGlucoseLabel),
                    data?.averageGlucoseScore?.value?.toString(),
                    context.getString(R.string.averageGlucoseUnit)
                )

                // Bars are refreshed only on this branch; the no-score branch resets them instead.
                updateProgressBars()
            }
        }
    }

    /**
     * Supplied by the caller at construction and attached to each holder's button.
     */
    private val clickListener = onMetabolicClickListener
    private var data: MetabolicScoreDay? = null
    private var ranges: List<CgmColoringRule>? = null
    /**
     * visible drives getItemCount, and loading selects the shimmer branch in bind.
     */
    private var visible = false
    private var loading = false

    /**
     * Stores the data and coloring rules, ends loading and makes the card visible, overriding any
     * earlier setVisible(false).
     */
    fun updateData(data: MetabolicScoreDay?, config: List<CgmColoringRule>?) {
        this.data = data
        this.ranges = config
        this.loading = false
        this.visible = true
        notifyDataSetChanged()
    }

    /**
     * Changes only visibility; the loading flag and data are kept, so hiding and then showing
     * restores the previous state.
     */
    fun setVisible(showOrHide: Boolean) {
        this.visible = showOrHide
        notifyDataSetChanged()
    }

    /**
     * Shows the card in its loading state; any stored data is kept but not displayed until
     * updateData clears loading.
     */
    fun showLoading() {
        this.visible = true
        this.loading = true
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // There is at most one card, and none while hidden.
        return if (visible) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetabolicViewHolder {
        return MetabolicViewHolder(
            ShimmerStatsCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MetabolicViewHolder, position: Int) {
        holder.bind()
    }
}
