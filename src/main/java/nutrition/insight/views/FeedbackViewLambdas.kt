/*
 * Provides a thumbs-up and a thumbs-down icon lambda with identical size and padding, so either
 * can be swapped in without shifting the layout.
 */
package nutrition.insight.views

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icons.IconSet
import app.icons.ThumbDown
import app.icons.ThumbUp
import com.obvivio.brew.AppIcon
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

object FeedbackViewLambdas {
    /**
     * size comes before padding, so the padding shrinks the drawn icon inside the fixed box
     * instead of enlarging it.
     */
    val iconLambda = @Composable {
        AppIcon(
            imageVector = IconSet.ThumbUp,
            contentDescription = null,
            modifier = Modifier
                .size(LayoutSizes.instance.size24)
                .padding(GapSizes.instance.size4)
        )
    }

    val altIconLambda = @Composable {
        AppIcon(
            imageVector = IconSet.ThumbDown,
            contentDescription = null,
            modifier = Modifier
                .size(LayoutSizes.instance.size24)
                .padding(GapSizes.instance.size4)
        )
    }

}
