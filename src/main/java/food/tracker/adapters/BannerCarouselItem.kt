/*
 * Renders a horizontally scrolling row of banner cards as a Groupie item. bind reuses the card
 * views already inside the content container, inflating or hiding cards so their count matches the
 * banner's item list, then fills each card's title, image and click tag. One shared click listener
 * reads that tag and passes the deep link and title to bannerItemClick. A scroll listener calls
 * onScroll once the row's horizontal offset passes 500.
 */
package food.tracker.adapters

import com.xwray.groupie.viewbinding.BindableItem
import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.binding2.CardItemBinding
import app.ui.binding4.ScrollViewBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.widgets.HmeHorizontalScrollView
import com.obvivio.basic.R
import lanletor.items.BannerItem

class BannerCarouselItem(
    private val context: Context,
    private val bannerItem: BannerItem,
    val onScroll: () -> Unit,
    private val bannerItemClick: (Pair<String, String>) -> Unit
) : BindableItem<ScrollViewBinding>() {
    override fun bind(viewBinding: ScrollViewBinding, position: Int) {
        val dataList = bannerItem.itemList

        // Reuse existing child views: hide the extra ones or inflate the missing ones
        val container = viewBinding.content
        // Example: 5 children and 3 items give 2, so children 3 and 4 are hidden; 2 children and 5
        // items give -3, so three cards are inflated.
        val childDiff = container.childCount - dataList.size
        if (childDiff > 0) {
            for (index in 0 until container.childCount) {
                container.getChildAt(index)?.isVisible = index < dataList.size
            }
        } else if (childDiff < 0) {
            for (index in 0 until container.childCount) {
                container.getChildAt(index)?.isVisible = true
            }
            repeat(-childDiff) {
                View.inflate(container.context, R.layout.banner_card, container)
            }
        } else {
            for (index in 0 until container.childCount) {
                container.getChildAt(index)?.isVisible = true
            }
        }

        // Runs after the adjustment above, so getChildAt(index) exists for every index in the
        // list.
        dataList.forEachIndexed { index, data ->
            val itemBinding = CardItemBinding.bind(viewBinding.content.getChildAt(index))
            itemBinding.title.text = data.titleText
            ImageLoader2.loadImage(this.context, data.leftIconImageUrl, itemBinding.image)
            itemBinding.root.tag = Pair(data.targetDeepLink, data.titleText)
            itemBinding.root.setOnClickListener(itemClickListener)
        }

        viewBinding.scrollView.setOnScrollChangedListener(object : HmeHorizontalScrollView.OnScrollChangedListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // Checked on every scroll event, so onScroll can be invoked many times while the
                // offset stays above 500.
                if (l > 500) {
                    onScroll.invoke()
                }
            }
        })
    }

    private val itemClickListener = View.OnClickListener { v ->
        onItemClick(v)
    }

    override fun initializeViewBinding(view: View): ScrollViewBinding {
        return ScrollViewBinding.bind(view)
    }

    override fun getLayout() = R.layout.banner_carousel

    override fun getId(): Long {
        return bannerItem.groupId
    }

    private fun onItemClick(view: View) {
        // Views whose tag is not a Pair are ignored; the cast relies on bind having stored the
        // deep link and title there.
        val linkPayload = view.tag as? Pair<*, *> ?: return
        @Suppress("UNCHECKED_CAST")
        bannerItemClick.invoke(linkPayload as Pair<String, String>)
    }
}
