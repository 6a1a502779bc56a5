/*
 * Provides two composable lambdas that draw the same header icon at the same size. They differ
 * only in tint: headerIconTint for the first and palette23 for the second. Neither gives a content
 * description.
 */
package lorviro.view

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.obvivio.basic.R

import com.obvivio.brew.AppColors
import com.obvivio.brew.AppIcon

import ui.sizes.LayoutSizes

internal object LorviRoHeaderViewSingletons {
    val headerIconLambda: @Composable () -> Unit = {
        AppIcon.draw(
            painter = painterResource(R.drawable.headerIcon),
            contentDescription = null,
            modifier = Modifier.size(LayoutSizes.size8),
            tint = AppColors.headerIconTint,
        )
    }
    /**
     * This matches headerIconLambda except for the tint, so any change to the drawable or size
     * must be made in both.
     */
    val headerIconAltLambda: @Composable () -> Unit = {
        AppIcon.draw(
            painter = painterResource(R.drawable.headerIcon),
            contentDescription = null,
            modifier = Modifier.size(LayoutSizes.size8),
            tint = AppColors.palette23,
        )
    }
}
