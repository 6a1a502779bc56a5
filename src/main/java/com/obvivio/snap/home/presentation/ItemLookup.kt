package com.obvivio.snap.home.presentation

import app.bottombanner.SnapHomeUiData

internal class ItemLookup(private val items: List<SnapHomeUiData.GalleryUIData.ImageUrl>) :
    (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return getItem(index)
    }

    // Reads the item at the index; gallery items have no content type
    fun getItem(index: Int): Any? {
        // Indexing still throws for an out-of-range index, even though the value is discarded.
        items[index]
        return null
    }
}
