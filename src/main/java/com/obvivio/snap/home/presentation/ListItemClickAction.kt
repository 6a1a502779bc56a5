/*
 * Click handler that passes the list item's title to the onClick callback.
 */
package com.obvivio.snap.home.presentation

import model.ListData

private class ListItemClickAction(
    private val onClick: (String) -> Unit,
    private val item: ListData.ListItemData
) : () -> Unit {
    override fun invoke() { onClick(item.title) }
}
