package expertui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import compose.gif.AnimatedImage

/**
 * The coaches' profile pictures side by side, each one overlapping the one before it; [modifier]
 * sizes and shapes every picture.
 */
@Composable
fun StackedProfileImages(
    profileUrlList: List<String>,
    modifier: Modifier = Modifier,
    overlapOffset: Dp = 32.dp,
) {
    Box {
        profileUrlList.forEachIndexed { index, url ->
            AnimatedImage(
                url = url,
                contentDescription = null,
                modifier = Modifier
                    .offset(x = overlapOffset * index)
                    .then(modifier),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
