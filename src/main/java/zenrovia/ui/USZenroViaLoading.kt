/*
 * Shows a full-screen loading placeholder: a Box fills the space, paints the theme background
 * color, and hosts a same-size shimmer layout with no child content.
 */
package zenrovia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.base_compose.components.BrewBoxLayout
import com.obvivio.brew.BrewTheme

@Composable
fun USZenroViaLoading() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = BrewTheme.colors.background
            )
    ) {
        BrewBoxLayout.shimmer(modifier = Modifier.fillMaxSize()) {

        }
    }
}
