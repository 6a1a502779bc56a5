/*
 * Shows the first two image URLs of a list side by side in a top-aligned row, each given half the
 * width through equal weights and cropped to fill its cell, both using the caller's filter
 * quality.
 */
package app.coach.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import ui.image.AsyncImage

@Composable
fun TwoAsyncImageComponent(imagesList: List<String>, filterQuality: Int, modifier: Modifier = Modifier) {

    Row(modifier = modifier, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {

        AsyncImage(
            imagesList.first(), contentDescription = null,
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentScale = ContentScale.Crop, filterQuality = filterQuality
        )

        // Index 1 is read directly, so the list needs at least two entries; fewer throws, and any
        // extra entries are ignored.
        AsyncImage(
            imagesList[1], contentDescription = null,
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentScale = ContentScale.Crop, filterQuality = filterQuality
        )
    }
}
