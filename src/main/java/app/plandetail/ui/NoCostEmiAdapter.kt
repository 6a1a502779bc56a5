/*
 * Shows a single no-cost EMI banner row built from one NoCostEMIInfo. The holder fills in the
 * title, tinted background and call-to-action text once, in its init block. A tap on the
 * call-to-action hands the stored deeplink to onDetailsClicked. Because the row content comes only
 * from constructor values, onBindViewHolder has nothing to do.
 */
package app.plandetail.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ShimmerPlaceholderBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.ixvatia.plan_detail.data.model.NoCostEMIInfo
import plan.details.PriceFormatter

class NoCostEmiAdapter (
    private val extraTag: NoCostEMIInfo,
    @ColorInt private val themeColor: Int,
    private val onDetailsClicked: (deeplinkUrl: String?) -> Unit
) : RecyclerView.Adapter<NoCostEmiAdapter.NoCostEmiViewHolder>() {
    /**
     * One listener for the call-to-action view; it reads the deeplink back from the view's tag and
     * passes null when the tag is missing or is not a String.
     */
    private val onClickListener = View.OnClickListener { v ->
        onDetailsClicked(v?.tag as? String)
    }

    inner class NoCostEmiViewHolder(private val binding: ShimmerPlaceholderBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        init {
            // Falls back to the default title string when the converted HTML is null or empty, so
            // the title view is not left blank.
            val spanned = HtmlUtils.fromHtml(extraTag.fullTagName).takeIf { !it.isNullOrEmpty() }
                    ?: context.getString(R.string.emiTitleDefault)

            binding.container.setBackgroundColor(
                PriceFormatter.scaleColorAlpha(
                    themeColor,
                    0.1F
                )
            )

            val cta = extraTag.ctaName.takeIf { !it.isNullOrEmpty() }
                ?: context.getString(R.string.emiCtaDefault)

            binding.titleText.setText(spanned)

            binding.subtitleText.apply {
                text = cta
                setTextColor(themeColor)
                // The shared click listener reads this tag to get the deeplink; it may be null
                // when ctaDeeplink is null.
                this.tag = extraTag.ctaDeeplink
                setOnClickListener(onClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoCostEmiViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = ShimmerPlaceholderBinding.inflate(inflater, parent, false)

        return NoCostEmiViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoCostEmiViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return 1
    }
}
