/*
 * Shows a titled three-column grid of feature cards built from CoachDetailFeatures. The
 * constructor inflates the layout and sets up a RecyclerView with a GridLayoutManager, spacing
 * decoration and one GridAdapter. setDataInGrid then sets the title and hands the feature list to
 * that adapter, which rebinds every cell. Each card stores its data item in its view tag, so one
 * shared click listener can read it back, send an analytics event and open the item's deeplink.
 */
package com.obvivio.basic.zenrovia.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenrovia.data.CoachDetailFeatures
import app.zenrovia.data.CoachDetailFeaturesData
import app.viewholder.CardViewHolder
import itemdecoration.SpacingItemDecoration
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils

class GridWithTitleComponent : LinearLayout {
    private var titleView: TextView? = null
    private var gridAdapter: GridAdapter? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.gridWithTitle, this)
        
        // The RecyclerView is kept only as a local; later updates reach it through gridAdapter.
        val recyclerView: RecyclerView = view.findViewById(R.id.gridRecycler)
        titleView = view.findViewById(R.id.gridTitle)
        
        // Setup adapter and layout manager
        gridAdapter = GridAdapter(context)
        recyclerView.apply {
            // Span count 3 fills rows left to right, so 7 items give rows of 3, 3 and 1.
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(
                SpacingItemDecoration(context, R.dimen.gridSpacing)
            )
            adapter = gridAdapter
        }
    }

    /**
     * Sets the data for the grid
     * @param data The CoachDetailFeatures object containing the grid data
     */
    fun setDataInGrid(data: CoachDetailFeatures?) {
        // Null data leaves the title and items from the previous call on screen.
        if (data == null) return
        val uiInfo = data.uiInfo
        val title = uiInfo?.title
        val itemsData = data.featuresDataList
        titleView?.text = title

        // A null list keeps the old items even though the title was just replaced.
        itemsData?.let { gridAdapter?.updateData(it) }
    }
    /**
     * Adapter for the grid items
     */
    class GridAdapter(
            private val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Null until the first updateData call, and getItemCount reports 0 until then.
         */
        private var items: List<CoachDetailFeaturesData>? = null
        /**
         * One listener instance is shared by all cards. It identifies the tapped card only by the
         * tag set in onBindViewHolder, and a missing or wrongly typed tag shows an error toast.
         */
        private val itemClickListener = View.OnClickListener { view ->
            val item = view.tag as? CoachDetailFeaturesData

            item?.let { feature ->

                // Send analytics event if applicable
                feature.analyticsInfo?.findClickAction()?.let { action ->
                    CleverTapUtils2.sendEventWithMap(action.eventName, action.eventMap)
                }

                // Open the item's deeplink
                val deeplink = feature.actionUrl
                BaseApplication.getInstance().handleDeepLink(context, deeplink, null)
            } ?: run {
                ObvivioUtils.showErrorToast()
            }
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Positions come from RecyclerView within getItemCount. Fields that are null bind as
            // empty text and a placeholder icon.
            val item = items?.get(position)

            val title = item?.text
            val iconUrl = item?.iconUrl

            (holder as CardViewHolder).apply {
                this.title.text = title
                ImageLoader2.loadImage(context, iconUrl, this.icon, R.drawable.gridItemPlaceholder)
                // The tag is reset on every bind, so a recycled holder's click resolves to the
                // item it now shows.
                container.tag = item
                container.setOnClickListener(itemClickListener)
            }
        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.gridItem, parent, false)
            return CardViewHolder(view)
        }

        /**
         * Updates the data in the grid adapter
         * @param newItems The new items to display
         */
        @SuppressLint("NotifyDataSetChanged")
        fun updateData(newItems: List<CoachDetailFeaturesData>) {
            // Stores the list as given, and all cells redraw.
            items = newItems
            notifyDataSetChanged()
        }
    }

    companion object
}
