/*
 * Shows a horizontally scrolling list of banner hooks as one section that can be shown or hidden.
 * A single BannerHooksPagerAdapter is created here and handed to the view holder, so setBanners
 * feeds data straight into the list. The section is hidden when the data is null or empty and
 * shown otherwise.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RecyclerViewBinding2
import ui.pager.ToggleableAdapter as BaseBindingAdapter
import com.obvivio.basic.dashboard.model.BannerHookData
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

class BannerHookAdapter(context: Context) :
    BaseBindingAdapter<BannerHookAdapter.BannerHookViewHolder>(true, false) {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * This one instance is given to the view holder, so data passed through setBanners reaches the
     * list without rebinding the holder.
     */
    private val bannerAdapter = BannerHooksPagerAdapter(context)

    /**
     * Left empty because bannerAdapter supplies the list content.
     */
    override fun onBindInnerViewHolder(holder: BannerHookViewHolder) {

    }

    override fun createInnerViewHolder(parent: ViewGroup): BannerHookViewHolder {
        return BannerHookViewHolder.create(layoutInflater, parent, bannerAdapter)
    }

    /**
     * Null becomes an empty list before visibility is chosen. For example, null or an empty list
     * clears the inner adapter and hides the section, while a list of one item fills it and shows
     * it.
     */
    fun setBanners(data: List<BannerHookData>?) {
        bannerAdapter.setHookData(data.orEmpty())
        if (data.isNullOrEmpty()) {
            hide()
        } else {
            show()
        }
    }

    class BannerHookViewHolder private constructor(private val binding: RecyclerViewBinding2) :
        BaseBindingAdapter.InnerViewHolder(binding.root) {
        private val recyclerView: RecyclerView = binding.rvHooksBanner

        override fun getContentView() = recyclerView

        override fun shouldWrap() = true

        companion object BannerHookViewHolderFactory {
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                adapter: BannerHooksPagerAdapter
            ): BannerHookViewHolder {
                val binding = RecyclerViewBinding2.inflate(inflater, parent, false)
                // Turning off child and padding clipping lets items draw into the list's padding
                // and past their own bounds while scrolling.
                binding.rvHooksBanner.clipChildren = false
                binding.rvHooksBanner.clipToPadding = false
                binding.rvHooksBanner.adapter = adapter
                // Scrolling settles so that an item lines up with the start edge.
                GravitySnapHelper(Gravity.START).attachToRecyclerView(binding.rvHooksBanner)
                return BannerHookViewHolder(binding)
            }
        }
    }
}

/**
 * Gives the binding's list view the name used by the view holder.
 */
private val RecyclerViewBinding2.rvHooksBanner get() = list
