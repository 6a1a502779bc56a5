/*
 * Binds a banner card's header, body and CTA texts as HTML and tints the CTA from the card's
 * color, falling back to a theme color. Tapping the CTA invokes the onTrackClick lambda given by
 * the caller. Null texts become empty strings before HTML conversion, so all three views are
 * always set.
 */
package insights.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import app.cards.UntrackedBannerCard
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding2.LinearCardBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import java.util.Locale

class UntrackMealItem2(
    private val context: Context,
    private val content: UntrackedBannerCard,
    private val onTrackClick: () -> Unit
) : BindableItem<LinearCardBinding>() {

    override fun bind(viewBinding: LinearCardBinding, position: Int) {
        viewBinding.firstText.text = HtmlUtils.fromHtml(content.headerText ?: "")
        viewBinding.secondText.text = HtmlUtils.fromHtml(content.bodyText ?: "")
        viewBinding.titleText.text = HtmlUtils.fromHtml(content.ctaText ?: "")
        viewBinding.titleText.setTextColor(
            ViewUtils2.getParsedColor(
                content.ctaTextColor,
                ContextCompat.getColor(context, app.ids2.StyleIds.d)
            )
        )
        // Capitalize the first letter of the CTA text
        val ctaText = SpannableStringBuilder(viewBinding.titleText.text)
        // The builder keeps spans from the HTML while only the first character is swapped. For
        // example, "track meal" becomes "Track meal"; empty text, or text starting with a capital
        // or a non-letter, is left as it is.
        if (ctaText.isNotEmpty() && ctaText[0].isLowerCase()) {
            ctaText.replace(0, 1, ctaText[0].titlecase(Locale.getDefault()))
        }
        viewBinding.titleText.text = ctaText
        // The listener is set again on each bind and replaces the earlier one on a reused view.
        viewBinding.titleText.setOnClickListener { onTrackClicked() }
    }

    override fun getLayout(): Int {
        return app.ids2.LayoutIds.D
    }

    override fun initializeViewBinding(view: View): LinearCardBinding {
        return LinearCardBinding.bind(view)
    }

    private fun onTrackClicked() {
        onTrackClick.invoke()
    }
}
