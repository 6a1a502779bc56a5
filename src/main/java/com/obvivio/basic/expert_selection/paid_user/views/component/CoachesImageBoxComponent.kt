/*
 * Lays out coach photos inside a single box, choosing the layout from how many image URLs the list
 * holds. With no URLs a bundled placeholder drawable fills the box. With one URL a single remote
 * image fills it. With two, TwoAsyncImageComponent splits the box into halves. With three or more,
 * that split row sits over one more image.
 */
package com.obvivio.basic.expert_selection.paid_user.views.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.obvivio.basic.R
import com.obvivio.common_compose.image.AsyncImage

@Composable
fun CoachesImageBoxComponent(
    imagesList: List<String>,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Only the list size picks the branch, and every branch fills the whole box, so the
        // caller's modifier alone decides the outer size.
        when(imagesList.size){
            // An empty list makes no network load; the placeholder drawable is drawn directly and
            // cropped to fill.
            0 -> {
                Image(
                    painter = painterResource(R.drawable.coach_placeholder),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            1 -> {
                AsyncImage(
                    model = imagesList.first(),
                    placeholderRes = R.drawable.coach_placeholder,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    contentDescription = null
                )
            }
            // Exactly two URLs meet the helper's need for indexes 0 and 1, so it cannot go out of
            // bounds here.
            2 -> {
                TwoAsyncImageComponent(
                    imagesList = imagesList,
                    placeholder = R.drawable.coach_placeholder,
                    modifier = Modifier.fillMaxSize()
                )
            }
            else -> {
                // First two images side by side on top, the last image below them
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The helper reads only indexes 0 and 1 of the whole list, and its weight of 1
                    // matches the image below, so the row takes the top half of the height.
                    TwoAsyncImageComponent(
                        imagesList = imagesList,
                        placeholder = R.drawable.coach_placeholder,
                        modifier = Modifier.weight(1f)
                    )
                    // last() means a list of five URLs shows indexes 0, 1 and 4, and entries 2 and
                    // 3 never appear; with three URLs this is simply the third.
                    AsyncImage(
                        model = imagesList.last(),
                        placeholderRes = R.drawable.coach_placeholder,
                        modifier = Modifier.weight(1f).fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        contentDescription = null
                    )
                }
            }
        }
    }
}
