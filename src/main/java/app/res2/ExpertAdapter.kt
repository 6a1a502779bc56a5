/*
 * Shows a single expert as one RecyclerView item, with an avatar loaded from the expert's image
 * URL, the name, a language line and the rating text. A round lettered placeholder is built once
 * in the constructor from the expert's name. All content is set when the only holder is created,
 * so onBindViewHolder does nothing and the count is fixed at one.
 */
package app.res2

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageTextsBinding
import com.amulyakhare.textdrawable.TextDrawable
import app.onboarding.adapters2.ExpertFormatter
import app.ui.avatar.ImageOptionsFactory
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.onboarding_growth_flow.Expert

class ExpertAdapter internal constructor(private val context: Context, private val expert: Expert?) :
    RecyclerView.Adapter<ExpertAdapter.ExpertViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Converts 96dp to pixels with the display metrics; at density 3.0 that is 288 px. This value
     * is used as the placeholder's width and height, and half of it (144 px) as its corner radius,
     * which makes the placeholder round.
     */
    private val imageSize: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, context.resources.getDisplayMetrics()).toInt()
    private val imageOptions: TextDrawable = ImageOptionsFactory.createRoundTextDrawable(expert?.expertName.orEmpty(), imageSize, imageSize, imageSize / 2)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder {
        val binding = ImageTextsBinding.inflate(inflater, parent, false)
        // The rating is parsed as HTML; when parsing yields null, the raw string is shown instead.
        var text = HtmlUtils.fromHtml(this.expert?.expertRatingText)
        if (text == null) {
            text = this.expert?.expertRatingText
        }
        ImageLoader2.loadImage(context, expert?.imageUrl, binding.avatar, imageOptions)
        binding.detail.text = (this.expert?.expertName)
        // Formats the expert's languages against the preferred language of the current app
        // profile.
        binding.title.text = ExpertFormatter.buildLanguageText(this.expert?.expertLanguages, BaseApplication.getAppComponent().getProfile().preferredLang)
        binding.subtitle.text = text
        return ExpertViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ExpertViewHolder, position: Int) {
        // No need to bind data here as we handle it in onCreateViewHolder
    }

    override fun getItemCount(): Int {
        return 1
    }

    class ExpertViewHolder internal constructor(private val binding: ImageTextsBinding) : RecyclerView.ViewHolder(binding.root)
}
