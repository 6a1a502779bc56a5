/*
 * Holds two composable lambdas as values, so they can be passed wherever a @Composable () -> Unit
 * slot is expected. One paints its area with the BrewBoxLayout brush. The other centres a fixed
 * placeholder icon.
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

object GrowthHooksComposables {
    /**
     * fillMaxSize takes whatever bounds the caller gives, so the caller's modifier decides the
     * size.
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
            // A null contentDescription marks the icon as decorative for accessibility services;
            // it is drawn 48dp square, tinted LightGray, whatever the box size.
            AppIcon.draw(
                imageVector = ImageVector.vectorResource(R.drawable.placeholderIcon),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.LightGray
            )
        }
    }
}
