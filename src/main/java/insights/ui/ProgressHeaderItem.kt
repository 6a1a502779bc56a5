/*
 * Binds a progress banner card. It shows a looping animation, a background colour from the card
 * with a resource default, HTML header text, and a remaining-of-total title whose leading number
 * is enlarged and set in a medium typeface. A progress bar shows the consumed share of the total.
 */
package insights.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.cards.InsightBannerCard
import com.obvivio.basic.R
import app.ui.binding2.LottieCardBinding
import com.airbnb.lottie.LottieDrawable
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.xwray.groupie.viewbinding.BindableItem

class ProgressHeaderItem(
    private val context: Context,
    private val param: InsightBannerCard
) : BindableItem<LottieCardBinding>() {

    override fun getLayout(): Int = R.layout.lottieCard

    override fun initializeViewBinding(view: View): LottieCardBinding =
        LottieCardBinding.bind(view)

    override fun bind(
        viewBinding: LottieCardBinding,
        position: Int
    ) {
        configureAnimation(viewBinding)

        // The resource colour is passed as the default alongside the card's colour string.
        val bgColor = ViewUtils2.getParsedColor(
            param.bgColor,
            ContextCompat.getColor(context, R.color.bannerBackground)
        )
        viewBinding.layout.setBackgroundColor(bgColor)

        viewBinding.subtitleText.text =
            HtmlUtils.fromHtml(param.headerText)

        // Both counts may be null; the title is only set when both exist, otherwise it is
        // cleared.
        val remaining = param.remainingCount
        val total = param.totalAvailableCount

        if (remaining != null && total != null) {
            val title = context.getString(
                R.string.remainingOfTotal,
                remaining.toString(),
                total
            )

            val spannable = SpannableStringBuilder(title)

            // Both spans cover characters from 0 up to the digit count of remaining; for example,
            // remaining 12 styles the first two characters of the formatted title.
            spannable.setSpan(
                sansSerifMediumSpan,
                0,
                remaining.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(
                AbsoluteSizeSpan(
                    context.resources.getDimensionPixelSize(
                        R.dimen.highlightTextSize
                    )
                ),
                0,
                remaining.toString().length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            viewBinding.titleText.text = spannable
        } else {
            // Clearing the text keeps a recycled view from showing another card's counts.
            viewBinding.titleText.text = ""
        }

        viewBinding.progressBar.progress =
            calculatePercent(remaining, total)
    }

    private fun configureAnimation(
        binding: LottieCardBinding
    ) {
        val imageSize =
            context.resources.getDimensionPixelSize(
                R.dimen.animationSize
            )

        // The animation loops forever and is restarted on every bind; its square size comes from a
        // dimension resource.
        binding.animationView.apply {
            repeatCount = LottieDrawable.INFINITE
            setAnimation(R.raw.loadingAnimation)
            layoutParams.height = imageSize
            layoutParams.width = imageSize
            playAnimation()
        }
    }

    private fun calculatePercent(
        remaining: Int?,
        total: Int?
    ): Int {
        // Null counts or a zero total give 0 and avoid dividing by zero.
        if (
            remaining == null ||
            total == null ||
            total == 0
        ) {
            return 0
        }

        val consumed = total - remaining
        // Progress is the consumed share truncated to a whole percent: total 3 and remaining 2
        // give consumed 1, then 33.3, so 33; total 10 and remaining 0 give 100.
        return (consumed.toFloat() / total * 100).toInt()
    }
}
