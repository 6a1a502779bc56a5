package app.pageindicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Stacks count PageIndicatorDot items in a centered Column. Only the dot at selectedIndex is
 * selected, and all of them share the same colors, sizes and duration.
 */
@Composable
fun VerticalPageIndicator(
    modifier: Modifier = Modifier,
    count: Int,
    selectedIndex: Int = 0,
    activeColor: Color = Color.Black,
    inactiveColor: Color = Color.LightGray,
    dotWidth: Dp = 20.dp,
    selectedHeight: Dp = 60.dp,
    spacing: Dp = 30.dp,
    durationMillis: Int = 300
) {
    // With the defaults and count 3, the column is 60+20+20 plus 2×30 spacing, which is 160dp
    // tall.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A count of zero or less draws nothing. A selectedIndex outside 0 until count leaves
        // every dot unselected.
        repeat(count) { index ->
            PageIndicatorDot(
                selected = index == selectedIndex,
                activeColor = activeColor,
                inactiveColor = inactiveColor,
                dotWidth = dotWidth,
                selectedHeight = selectedHeight,
                durationMillis = durationMillis
            )
        }
    }
}
