/*
 * Draws one gallery image for a lazy-list index. It looks up the item at that index and loads its
 * URL as a cropped async image. A click handler is attached that reports the item's deeplink
 * through the selection callback.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.obvivio.base_compose.image.BaseAsyncImage
import app.bottombanner.SnapHomeUiData

internal class GalleryItemRenderer(
    private val items: List<SnapHomeUiData.GalleryUIData.ImageUrl>,
    private val modifier: Modifier,
    private val onImageSelected: (String) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // An index outside the list's range throws here, so the caller must pass only indices
        // below the item count.
        val item: SnapHomeUiData.GalleryUIData.ImageUrl = items.get(index)
        val url: String = item.url
        // Keyed on both the callback and the item, so the handler is rebuilt only when one of them
        // changes.
        val onClick = remember(onImageSelected, item) { ImageClickHandler(onImageSelected, item) }

        BaseAsyncImage(url, null, modifier.clickable(onClick = onClick), scale = ContentScale.Crop)
    }
}
