/*
 * Gives the same pair of composable lambdas as GrowthHooksComposables: a background filled with
 * the BrewBoxLayout brush and a centred placeholder icon. Both are values on a singleton, so each
 * caller gets the same lambda instances.
 */
package app.growth.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.base_compose.components.BrewBoxLayout
import com.obvivio.brew.AppIcon

object StoriesComposables {
    /**
     * fillMaxSize means the caller's bounds set the background's size.
     */
    val backgroundLambda = @Composable {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BrewBoxLayout.brush())
        )
    }

    val iconLambda = @Composable {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // A 48dp LightGray icon with a null contentDescription, which accessibility services
            // treat as decorative.
            AppIcon.draw(
                imageVector = ImageVector.vectorResource(R.drawable.placeholderIcon),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.LightGray
            )
        }
    }
}
