/*
 * Holds reusable composable lambdas for a feedback card: one that shows a text through
 * DisplayTextPager, and a shimmer placeholder bar drawn inside a ShimmerScope.
 */
package nutrition.insight.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.ShimmerScope
import ui.theme.ThemeColors
import ui.sizes.SpacingSizes

object FeedbackCardViewLambdas {
    val textLambda = @Composable { text: String ->
        DisplayTextPager(pages = text)
    }

    /**
     * The bar fills the width at a fixed 18.dp height and rounds only its start corners; clip
     * comes before applyColors, so whatever that draws is bounded by this shape.
     */
    val shimmerLambda: @Composable ShimmerScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = SpacingSizes.instance.size8,
                        bottomStart = SpacingSizes.instance.size8
                    )
                )
                .applyColors(ThemeColors.gradientSecondary)
        )
    }
}
