/*
 * Draws the first two image URLs of a list side by side, each given weight 1 so they split the
 * row's width equally. Both are cropped to fill their half and show the given drawable resource
 * while loading.
 */
package com.obvivio.basic.expert_selection.paid_user.views.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.obvivio.common_compose.image.AsyncImage

@Composable
fun TwoAsyncImageComponent(
    imagesList: List<String>,
    placeholder: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // first() throws on an empty list, so callers must pass at least one URL.
        AsyncImage(
            model = imagesList.first(),
            placeholderRes = placeholder,
            modifier = Modifier.weight(1f).fillMaxSize(),
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
        // Indexing 1 throws when the list holds fewer than two entries; entries after index 1 are
        // ignored.
        AsyncImage(
            model = imagesList[1],
            placeholderRes = placeholder,
            modifier = Modifier.weight(1f).fillMaxSize(),
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
    }
}
