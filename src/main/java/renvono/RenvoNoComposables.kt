package renvono

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import drawables.AnalyticsLogger

object RenvoNoComposables {
    /**
     * This exposes the private image composable as a plain lambda, so callers can render it
     * without calling RenvoNoImage directly.
     */
    val composableLambda: @Composable () -> Unit = { RenvoNoImage() }

    @Composable
    private fun RenvoNoImage() {
        Image(
            painter = painterResource(id = AnalyticsLogger.coach_avatar),
            contentDescription = "",
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape),
        )
    }
}
