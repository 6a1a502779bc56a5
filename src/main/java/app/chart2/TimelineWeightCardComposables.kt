/*
 * Provides two composable lambdas that each draw the same vector icon, R.drawable.weightCardIcon,
 * at 6 dp with the theme's tint colour and no content description. Callers pass a lambda as slot
 * content, and each lambda calls its own private function.
 */
package app.chart2

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R

object TimelineWeightCardComposables {

    /**
     * Each lambda is held in a val of the object, so every read returns the same instance rather
     * than a new lambda.
     */
    val weightIconLambda = @Composable { weightIcon() }
    val weightIconLambdaAlt = @Composable { weightIconAlt() }

    @Composable
    private fun weightIcon() {
        com.obvivio.brew.AppIcon(
            imageVector = ImageVector.vectorResource(R.drawable.weightCardIcon),
            contentDescription = null,
            modifier = Modifier.size(6.dp),
            tint = BrewTheme.colors.tint
        )
    }

    @Composable
    private fun weightIconAlt() {
        com.obvivio.brew.AppIcon(
            imageVector = ImageVector.vectorResource(R.drawable.weightCardIcon),
            contentDescription = null,
            modifier = Modifier.size(6.dp),
            tint = BrewTheme.colors.tint
        )
    }
}
