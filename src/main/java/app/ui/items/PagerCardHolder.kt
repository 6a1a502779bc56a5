/*
 * Shows a horizontally paged showcase with a segmented progress bar, an optional close button and
 * a progress title. bindContent reads the showcase config, styles the progress bar, builds a
 * SegmentPagerAdapter over the pages, and registers a page-change listener. That listener fills
 * one more segment per page and reports each selected page to pagerListener. nextPage and
 * previousPage let outside code step through pages using the stored adapter and config. On the
 * last page, nextPage reports the sticky bottom button instead.
 */
package app.ui.items

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import app.config3.ShowcaseConfigItem
import app.config3.WebviewConfigItem
import app.binding2.HeaderBinding
import app.binding2.StoryPagerBinding
import app.snap.events.ItemActionListener
import app.snap.events.SnapConfigListener
import app.extensions.TextUtils2
import com.obvivio.basic.R

class PagerCardHolder(
    layoutInflater: LayoutInflater, parent: ViewGroup,
    listener: SnapConfigListener, val pagerListener: ItemActionListener?
) : BaseItemViewHolder(layoutInflater.inflate(R.layout.story_pager, parent, false), listener) {

    /**
     * Null until a bind with showcase config has run; nextPage and previousPage treat null as
     * having no pages.
     */
    private var adapter: SegmentPagerAdapter? = null
    private var config: ShowcaseConfigItem? = null
    /**
     * Kept so the next bind can unregister it; otherwise listeners from earlier binds would keep
     * firing with their own stale page lists.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private val binding = StoryPagerBinding.bind(itemView)
    private val progressBar = binding.progressBar
    private val viewPager = binding.viewpager
    private val closeButton = binding.progressCross
    private val titleView = binding.progressTitle
    override val bottomPadding: Int = 0
    override val rightPadding: Int = 0
    override val leftPadding: Int = 0
    override val topPadding: Int = 0


    override fun getClickTarget(): Nothing? = null

    /**
     * Returns null for strings rejected by TextUtils2.isValid, and also when Color.parseColor
     * throws (for example "#12" or an unknown name); the exception is logged, not rethrown.
     */
    private fun parseColor(color: String?): Int? {
        return try {
            color.takeIf { TextUtils2.isValid(it) }?.let { Color.parseColor(it) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * Applies a "W:H" string as the ConstraintLayout dimension ratio and ignores empty or
     * colon-less values. The view's layout params must be ConstraintLayout.LayoutParams.
     */
    private fun setImageRatio(view: View, aspectRatio: String) {
        if (aspectRatio.isEmpty()) return
        if (!aspectRatio.contains(":")) return
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = aspectRatio
        view.layoutParams = params
    }

    // Height of the screen width less 24dp on each side at the given ratio, plus 116dp
    private fun setAspectHeight(view: View, aspectRatio: String) {
        if (aspectRatio.isEmpty()) return
        if (aspectRatio.contains(":")) {
            // With "16:9", a 1080px-wide screen, dpToPx(24)=72 and dpToPx(116)=348:
            // (1080-144)/(16/9)=526.5, which becomes 526, plus 348 gives 874px.
            val width = aspectRatio.split(":")[0].toFloat()
            val height = aspectRatio.split(":")[1].toFloat()
            // A negative ratio component leaves the current height unchanged.
            if (width < 0f || height < 0f) return
            val horizontalMargins = AppUtils2.dpToPx(24) * 2
            val extraHeight = AppUtils2.dpToPx(116)
            val viewHeight = ((view.context.resources.displayMetrics.widthPixels - horizontalMargins) / (width / height)).toInt() + extraHeight
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.height = viewHeight
            view.layoutParams = params
        }
    }

    /**
     * Inner so it can reach the holder's viewPager, setAspectHeight and parseColor.
     */
    inner class SegmentPagerAdapter constructor(
        private val context: Context,
        private val info: ShowcaseConfigItem.TitleSubtitleInfo?,
        private val aspectRatio: String,
        private val pages: List<ShowcaseConfigItem.PageInfo>
    ) : PagerAdapter() {

        private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

        /**
         * These lazies resolve once per adapter; a fresh adapter is built on every bind.
         */
        private val showTitle: Boolean by lazy { info?.enabled ?: false }
        private val subTitleColor: Int? by lazy { parseColor(info?.titleColor) }
        /**
         * The names cross over: subTitleColor holds info.titleColor and colors subtitleText, which
         * shows page.title, so each page field still gets its matching color.
         */
        private val titleColor: Int? by lazy { parseColor(info?.subtitleColor) }

        /**
         * Each page is keyed by its own root view, which instantiateItem returns.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = HeaderBinding.inflate(inflater, container, false)
            val view: View = binding.root
            // Resizes the whole pager, not the page, on every instantiation; the value is the same
            // each time for one adapter.
            setAspectHeight(viewPager, aspectRatio)
            setImageRatio(binding.image, aspectRatio)

            if (showTitle) {
                binding.subtitleText?.isVisible = true
                binding.titleText?.isVisible = true
                subTitleColor?.let { binding.subtitleText.setTextColor(it) }
                titleColor?.let { binding.titleText.setTextColor(it) }
            } else {
                binding.subtitleText?.isVisible = false
                binding.titleText?.isVisible = false
            }

            //Set Info
            val page = pages[position]
            ImageLoader2.loadImage(view.context, page.imageUrl, binding.image)
            binding.subtitleText.text = page.title
            binding.titleText.text = page.subtitle

            // The PagerAdapter contract requires the view to be added here; destroyItem removes
            // the same view.
            container.addView(view)
            return view
        }
    }

    override fun bindContent(config: WebviewConfigItem) {
        // Without showcase config, the bind returns early and the previous adapter and listener
        // stay in place.
        val configItem = config.showcaseConfigItem ?: return
        this.config = configItem

        val pagerInfo = configItem.horizontalPagerInfo
        val pages = pagerInfo?.pages ?: emptyList()
        val progressInfo = configItem.progressBarInfo
        progressBar?.isVisible = progressInfo?.enabled ?: false
        val pagesSize = pages.size
        progressBar.setSegmentCount(pagesSize)

        // With 4 pages: 4 segments, and the first is filled now; selecting position 2 later fills
        // 3. With no pages, onPageBound is never called and the progress title keeps its old text.
        if (pagesSize > 0) {
            progressBar.setCompletedSegments(1)
            val page = pages[0]
            // Reported here because ViewPager does not send onPageSelected for the initial page 0.
            pagerListener?.onPageBound(0, pages.size, page)
            binding.progressTitle.text = page.progressTitle
        }
        parseColor(progressInfo?.trackColor)?.let { progressBar.setFillColor(it) }
        parseColor(progressInfo?.bgColor)?.let { progressBar.setContainerColor(it) }

        //Close button
        closeButton?.isVisible = configItem.closeButtonInfo?.enabled ?: false
        // The click listener is reassigned on each bind and captures that bind's configItem.
        closeButton.setOnClickListener {
            pagerListener?.onInfoClicked(configItem.closeButtonInfo)
        }

        //Title visibility/color
        val withTitle = progressInfo?.titleEnabled ?: false
        val titleColor = parseColor(progressInfo?.titleColor)
        titleView?.isVisible = withTitle
        titleColor?.let { titleView.setTextColor(it) }

        //Build ViewPagerAdapter
        val aspectRatio = configItem.horizontalPagerInfo?.aspectRatio ?: "1:1"
        val adapter = SegmentPagerAdapter(
            itemView.context,
            configItem.titleSubtitleInfo,
            aspectRatio,
            pages
        )
        this.adapter = adapter

        //Register Listener
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        val pageListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                //NA
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                //NA
            }

            override fun onPageSelected(position: Int) {
                progressBar.setCompletedSegments(position + 1)
                // Indexes this bind's pages list, which is the same list the adapter pages over.
                val page = pages[position]
                pagerListener?.onPageBound(position, pages.size, page)
                binding.progressTitle.text = page.progressTitle
            }
        }
        pageChangeListener = pageListener
        viewPager.addOnPageChangeListener(pageListener)
        // The adapter is set after the listener is registered, on the new adapter built above.
        viewPager.adapter = adapter

    }

    /**
     * With 3 pages, position 0 smooth-scrolls to 1, while position 2 hands the sticky bottom
     * button info to pagerListener instead of advancing. With 0 pages or no adapter, it does
     * nothing.
     */
    fun nextPage() {
        val adapter = adapter
        val position = viewPager.currentItem
        val count = adapter?.count ?: 0
        if (count == 0) return
        if (position == count - 1) {
            pagerListener?.onButtonClicked(config?.stickyBottomButtonInfo)
        } else if (position < count - 1) {
            viewPager.setCurrentItem(position + 1, true)
        }
    }


    /**
     * Does nothing on the first page or before any bind with showcase config; otherwise it
     * smooth-scrolls back one page.
     */
    fun previousPage() {
        val position = viewPager.currentItem
        if (adapter == null || position <= 0) return
        viewPager.setCurrentItem(position - 1, true)
    }
}
