/*
 * Pairs a label with its click action; addTo appends the item itself to a persistent-list builder.
 */
package app.settings.ui

import kotlinx.collections.immutable.ImmutableList

data class ClickableTextItem(val text: String, val onClick: () -> Unit) {

    fun addTo(list: kotlinx.collections.immutable.PersistentList.Builder<ClickableTextItem>) {
        list.add(this)
    }

    override fun toString(): String = "Item(text=$text, onClick=$onClick)"
}
