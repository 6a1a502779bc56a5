/*
 * Loads an image from a possibly null URL through the shared AsyncImage, cropping it to fill the
 * caller's modifier bounds, with placeholder_image set as its placeholder.
 */
package com.obvivio.basic.diy_coach_ob.presentation.view.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.obvivio.basic.R
import com.obvivio.common_compose.image.AsyncImage

@Composable
fun ImageItem(url: String?, modifier: Modifier = Modifier, contentDescription: String? = null) {
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        placeholder = R.drawable.placeholder_image
    )
}
