/*
 * Shows dashboard banner hooks as a row of cards in a RecyclerView, each sized from the screen
 * width. setHookData swaps in a new list and redraws every item. onCreateViewHolder fixes each
 * card's size from how many banners are loaded at that moment. The view holder fills background,
 * icons, title and subtitle from one BannerHookData, prefers GIF URLs over static ones, hides
 * views whose data is missing and reports views and clicks to DashboardHookTracker.
 */
package app.dashboard.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.HookBannerCardBinding as ProfileCardBinding
import com.obvivio.base.BaseApplication.AppComponentHolder
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.BannerHookData
import app.dashboard.tracking.DashboardHookTracker

class BannerHooksPagerAdapter(context: Context) :
    RecyclerView.Adapter<BannerHooksPagerAdapter.BannerHookViewHolder>() {
    /**
     * Read by getItemCount and onBindViewHolder; it stays empty until setHookData runs, so nothing
     * is shown before that.
     */
    private var hookData: List<BannerHookData> = emptyList()
    private val layoutInflater = LayoutInflater.from(context)

    private val displayMetrics = context.resources.displayMetrics

    /**
     * Screen width minus 32dp for a lone banner: on a 1080px screen at density 3 that is 1080 - 96
     * = 984px, and toInt drops any fraction of the dp conversion.
     */
    private val singleItemWidth =
        displayMetrics.widthPixels - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            32f,
            displayMetrics
        ).toInt()
    /**
     * Cards keep a 4:1 width to height ratio, so 984px wide gives 246px high.
     */
    private val singleItemHeight = (singleItemWidth * 0.25f).toInt()

    /**
     * Used when more than one banner is loaded; at density 3 this is 1080 - 156 = 924px wide and
     * 231px high.
     */
    private val multiItemWidth =
        displayMetrics.widthPixels - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            52f,
            displayMetrics
        ).toInt()
    private val multiItemHeight = (multiItemWidth * 0.25f).toInt()

    override fun onBindViewHolder(holder: BannerHookViewHolder, position: Int) {
        holder.bind(hookData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHookViewHolder {
        val binding = ProfileCardBinding.inflate(layoutInflater, parent, false)
        val holder = BannerHookViewHolder(binding)
        // Card size depends on whether more than one banner is shown
        val layoutParams =
            binding.cardInner.layoutParams
        // itemCount is read only when a holder is created, and onBindViewHolder never touches
        // layout params, so existing holders keep the size chosen then.
        layoutParams.width = if (itemCount > 1) multiItemWidth else singleItemWidth
        layoutParams.height = if (itemCount > 1) multiItemHeight else singleItemHeight
        binding.cardInner.layoutParams = layoutParams
        return holder
    }

    /**
     * Replaces the whole list and invalidates every item, so all visible cards rebind and report
     * another view.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setHookData(newHooks: List<BannerHookData>) {
        hookData = newHooks
        IxtevoLogger.debug("debug-notify", "BannerHooksPagerAdapter#setHookData")
        notifyDataSetChanged()
    }

    override fun getItemCount() = hookData.size

    inner class BannerHookViewHolder(private val binding: ProfileCardBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * with makes the card's Context the receiver, so each this below is that Context, used for
         * colors, image loading and the deep link.
         */
        fun bind(data: BannerHookData) = with(binding.root.context) {
            if (!data.backgroundColor.isNullOrEmpty()) {
                binding.cardInner.setCardBackgroundColor(
                    ViewUtils2.getParsedColor(this, data.backgroundColor, R.color.hookBackgroundDefault)
                )
            }

            // The background view shows if either URL exists; when both are set only the GIF is
            // loaded.
            if (!data.backgroundImageUrl.isNullOrEmpty() || !data.backgroundGifImageUrl.isNullOrEmpty()) {
                binding.imageOne?.visibility = View.VISIBLE

                if (!data.backgroundGifImageUrl.isNullOrEmpty()) {
                    ImageLoader2.loadGifImage(
                        this,
                        data.backgroundGifImageUrl,
                        binding.imageOne, 3
                    )
                } else {
                    ImageLoader2.loadImage(this, data.backgroundImageUrl, binding.imageOne)
                }
            } else binding.imageOne?.visibility = View.GONE

            // The left icon goes into one of two views chosen by type, and the other is hidden, so
            // at most one left icon shows.
            if (!data.leftIconImageUrl.isNullOrEmpty() || !data.leftIconGifUrl.isNullOrEmpty()
            ) {
                // Message cards show the left icon in the rounded image view
                val imageView: ImageView
                if ("message_card" == data.type) {
                    binding.imageTwo?.visibility = View.GONE
                    binding.roundedImage?.visibility = View.VISIBLE
                    // The !! throws if this layout lacks the rounded image view, so message cards
                    // need a layout that has it.
                    imageView = binding.roundedImage!!
                } else {
                    binding.roundedImage?.visibility = View.GONE
                    binding.imageTwo?.visibility = View.VISIBLE
                    imageView = binding.imageTwo!!
                }

                if (!data.leftIconGifUrl.isNullOrEmpty()) {
                    ImageLoader2.loadGifImage(this, data.leftIconGifUrl, imageView, 3)
                } else {
                    ImageLoader2.loadImage(this, data.leftIconImageUrl, imageView)
                }
            } else {
                binding.imageTwo?.visibility = View.GONE
                binding.roundedImage?.visibility = View.GONE
            }

            if (!data.rightIconImageUrl.isNullOrEmpty() || !data.rightIconGifUrl.isNullOrEmpty()
            ) {
                binding.imageThree?.visibility = View.VISIBLE

                if (!data.rightIconGifUrl.isNullOrEmpty()) {
                    ImageLoader2.loadGifImage(
                        this,
                        data.rightIconGifUrl,
                        binding.imageThree,
                        3
                    )
                } else {
                    ImageLoader2.loadImage(this, data.rightIconImageUrl, binding.imageThree)
                }
            } else binding.imageThree?.visibility = View.GONE

            // Title text is parsed as HTML, and its color comes from titleTextColor via
            // getParsedColor together with R.color.bannerText.
            if (!data.titleText.isNullOrEmpty()) {
                binding.tvDbHookBannerTitle?.visibility = View.VISIBLE
                binding.tvDbHookBannerTitle.text = HtmlUtils.fromHtml(data.titleText)
                binding.tvDbHookBannerTitle.setTextColor(
                    ViewUtils2.getParsedColor(
                        this,
                        data.titleTextColor,
                        R.color.bannerText
                    )
                )
            } else binding.tvDbHookBannerTitle?.visibility = View.GONE

            if (!data.descText.isNullOrEmpty()) {
                binding.tvDbHookBannerSubTitle?.visibility = View.VISIBLE
                binding.tvDbHookBannerSubTitle.text = HtmlUtils.fromHtml(data.descText)
                binding.tvDbHookBannerSubTitle.setTextColor(
                    ViewUtils2.getParsedColor(
                        this,
                        data.descTextColor,
                        R.color.bannerText
                    )
                )
            } else binding.tvDbHookBannerSubTitle?.visibility = View.GONE


            binding.cardInner.setOnClickListener {
                val deepLink = data.targetDeepLink
                // Cards with no target deep link take taps but do nothing and track no click.
                if (deepLink != null) {
                    AppComponentHolder.getInstance()
                        .openDeepLink(this, deepLink, null)

                    // bindingAdapterPosition is read at tap time, giving the card's current
                    // position.
                    DashboardHookTracker.trackBannerClick(
                        bindingAdapterPosition,
                        data
                    )
                }
            }

            // Runs on every bind, including rebinds after setHookData, so one banner can be
            // reported as viewed more than once.
            DashboardHookTracker.trackBannerView(bindingAdapterPosition, data)
        }
    }
}
