package com.obvivio.basic.utils.asyncutil

import android.annotation.SuppressLint
import androidx.recyclerview.widget.AsyncListUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter that allows for large amounts of data to be used.
 *
 *
 * The given ItemSource loads a range of items at a time. As a result, items may be
 * returned null at first. AsyncListUtil will handle loading and displaying the items
 * when they are loaded.
 */
abstract class AsyncAdapter<T>(
    private val dataClass: Class<T>,
    itemSource: ItemSource<out T>,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listUtil: AsyncListUtil<T>

    private val dataCallback = DataCallback(itemSource)

    init {
        // Items are loaded in tiles of 500.
        listUtil = AsyncListUtil(dataClass, 500, dataCallback, ViewCallback(recyclerView))
    }

    fun forceRefresh() {
        // Closes the current source before replacing the list helper. The same DataCallback and
        // ItemSource are reused, so the source must be usable again after close.
        dataCallback.close()
        listUtil = AsyncListUtil(dataClass, 500, dataCallback, ViewCallback(recyclerView))
    }



    /**
     * Get an item at the given position. The item may be a placeholder null value.
     */
    fun getItem(position: Int): T? {
        return listUtil.getItem(position)
    }

    override fun getItemCount(): Int {
        return listUtil.itemCount
    }

    /**
     * Refreshes all items.
     */
    fun refresh() {
        // The source is closed before refresh so the next refreshData call reads the count again
        // from it.
        dataCallback.close()
        listUtil.refresh()
    }

    private class DataCallback<T>(
        itemSource: ItemSource<out T>
    ) : AsyncListUtil.DataCallback<T>() {
        val itemSource = itemSource

        fun close() {
            itemSource.close()
        }

        /**
         * Fills one tile: data index i holds the item at startPosition plus i.
         */
        override fun fillData(data: Array<T>, startPosition: Int, itemCount: Int) {
            for (i in 0 until itemCount) {
                data[i] = itemSource.getItem(startPosition + i)
            }
        }

        override fun refreshData(): Int {
            return itemSource.getCount()
        }
    }

    private class ViewCallback(
        val recyclerView: RecyclerView
    ) : AsyncListUtil.ViewCallback() {

        override fun getItemRangeInto(outRange: IntArray) {
            // Throws ClassCastException if the RecyclerView does not use a LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            outRange[0] = layoutManager.findFirstVisibleItemPosition()
            outRange[1] = layoutManager.findLastVisibleItemPosition()

            // Before any item is laid out both positions are NO_POSITION; the range is then set to
            // 0 to 0 so the first tile still gets loaded.
            if (outRange[0] == RecyclerView.NO_POSITION && outRange[1] == RecyclerView.NO_POSITION) {
                outRange[0] = 0
                outRange[1] = 0
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onDataRefresh() {
            // A refresh can change the item count, so the whole list is invalidated rather than
            // single items.
            recyclerView.adapter?.notifyDataSetChanged()
        }

        override fun onItemLoaded(position: Int) {
            recyclerView.adapter?.notifyItemChanged(position)
        }
    }
}
