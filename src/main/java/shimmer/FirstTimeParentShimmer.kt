package shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.shimmerBrush

/**
 * Loading skeleton of the first-time experience screen: a header block, then the option cards,
 * all sharing one shimmer.
 */
@Composable
fun FirstTimeParentShimmer() {
    val brush = shimmerBrush()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        ShimmerBlock(brush, height = 28.dp, widthFraction = 0.6f)
        Spacer(modifier = Modifier.height(12.dp))
        ShimmerBlock(brush, height = 16.dp, widthFraction = 0.8f)
        Spacer(modifier = Modifier.height(32.dp))
        repeat(3) {
            ShimmerBlock(brush, height = 96.dp, widthFraction = 1f)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun ShimmerBlock(brush: Brush, height: Dp, widthFraction: Float) {
    Box(
        modifier = Modifier
            .fillMaxWidth(widthFraction)
            .height(height)
            .background(brush = brush, shape = RoundedCornerShape(12.dp))
    )
}
