// Stand-in for Groupie's view-binding item (com.xwray.groupie:groupie-viewbinding), which no
// registry here serves. Only the members the app calls, written from its callers: an item of a
// GroupieAdapter list that names its layout, builds its binding from the inflated view and binds
// its data into it.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BindableItem<T : ViewBinding> {

    private val defaultId: Long = nextId--

    /** The layout inflated for this item; items with the same layout share view holders. */
    abstract fun getLayout(): Int

    abstract fun initializeViewBinding(view: View): T

    abstract fun bind(viewBinding: T, position: Int)

    /** A stable id for the item; unique per item unless an item overrides it. */
    open fun getId(): Long = defaultId

    @Suppress("UNCHECKED_CAST")
    internal fun bindUnchecked(viewBinding: ViewBinding, position: Int) = bind(viewBinding as T, position)

    private companion object {
        var nextId = -1L
    }
}
