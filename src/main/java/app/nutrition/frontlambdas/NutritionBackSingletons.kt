/*
 * Holds two composable lambdas as object fields, created once, so callers can pass the same
 * instances as slot content: one draws a double-chevron icon, the other centers a nutrient icon in
 * a box that fills the space it is given.
 */
package app.nutrition.frontlambdas

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.icons.IconSet
import app.icons.getDoubleChevronRight
import app.icons.getNutrientIcon
import com.obvivio.brew.AppIcon

object NutritionBackSingletons {
    val iconContentLambda: @Composable () -> Unit = {
        AppIcon(
            IconSet.getDoubleChevronRight(),
            null,
        )
    }

    val boxContentLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            AppIcon(
                IconSet.getNutrientIcon(),
                null,
            )
        }
    }
}
