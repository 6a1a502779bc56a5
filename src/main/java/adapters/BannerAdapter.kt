/*
 * Wraps one referral banner item as a list row: the card icon layout is inflated, bound through
 * its generated binding, then filled with the banner's HTML text, an icon loaded from the item's
 * URL and the given background color.
 */
package adapters

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import app.binding3.MaterialCardIconBinding
import app.referral2.ReferralItem
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import adapter.AdapterItem

class BannerAdapter(private val context: Context,
                    private val bannerItem: ReferralItem.ReferralBannerItem,
                    @ColorInt private val color: Int) : AdapterItem<MaterialCardIconBinding>() {

    override fun getLayoutId() = R.layout.material_card_icon

    override fun createBinding(view: View): MaterialCardIconBinding = MaterialCardIconBinding.bind(view)

    override fun bind(viewBinding: MaterialCardIconBinding, position: Int) {

        with(viewBinding) {
            text.text = HtmlUtils.fromHtml(bannerItem.referralText)
            ImageLoader.loadImage(context, bannerItem.iconUrl, icon)
            container.setBackgroundColor(color)
        }

    }

    /**
     * The item id comes from the banner text's hash, so two banners with equal text share an id.
     */
    override fun getItemId(): Long = bannerItem.referralText.hashCode().toLong()
}
