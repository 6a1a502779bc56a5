package com.obvivio.basic.utils.asyncutil

/**
 * Interface for providing items, and closing resources, for use with
 * [AsyncAdapter].
 */
interface ItemSource<T> {
    /**
     * Return the item at the requested `position`.
     */
    fun getItem(position: Int): T

    /**
     * @return The number of items in this source.
     */
    fun getCount(): Int

    /**
     * Clean up resources used by this ItemSource. Called by AsyncAdapter.
     */
    fun close()
}
