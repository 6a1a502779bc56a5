/*
 * Draws one full-width surface in the theme's medium shape and fills it with the shimmer
 * placeholder card from LorviRoLoadingItemComposables.
 */
package lorviro.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.brew.AppSurface as BrewSurface
import com.obvivio.brew.BrewTheme

@Composable
fun LorviRoLoadingItem() {
    BrewSurface(
        modifier = Modifier.fillMaxWidth(),
        shape = BrewTheme.shapes.medium,
        content = LorviRoLoadingItemComposables.getLoadingItemLambda()
    )
}
