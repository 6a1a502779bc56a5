/*
 * Supplies a composable lambda that draws a white 24 dp goal-reached icon and can be passed
 * straight in as animated-visibility content. The drawing function is private, so callers can
 * reach the icon only through the lambda.
 */
package app.dashboard.trackers

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon

object GoalReachedComposables {

    /**
     * Because the receiver is AnimatedVisibilityScope, the lambda matches the content type of
     * AnimatedVisibility and needs no wrapper.
     */
    val goalReachedLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        drawGoalReachedIcon()
    }

    @Composable
    private fun AnimatedVisibilityScope.drawGoalReachedIcon() {
        AppIcon(
            painterResource(id = R.drawable.goalReachedIcon),
            null,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
