/*
 * Holds two reusable composable lambdas as singleton values: one draws a text label inside a row
 * scope, and the other fills the padding area it is given and centres HeaderPreview in it. Because
 * they are properties of an object, each lambda instance is created once and shared by every
 * caller instead of being rebuilt at each call site.
 */
package lordevel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import theme3.ChatColors

object MiniSuccessSingletons {

    /**
     * This needs a RowScope receiver, so it can only be passed where a Row-scoped content slot is
     * expected.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.successButtonText),
            color = ChatColors.colorOnWhite
        )
    }

    /**
     * The PaddingValues it receives are applied before the size modifiers, so the centred content
     * sits inside those insets rather than under them.
     */
    val paddingLambda: @Composable (PaddingValues) -> Unit = {
        Column(
            // Apply the outer padding (usually Scaffold provides it)
            modifier = Modifier
                .padding(it)
                .fillMaxWidth()
                .fillMaxHeight(), // Take full screen space
            verticalArrangement = Arrangement.Center, // Center vertically
            horizontalAlignment = Alignment.CenterHorizontally // Center horizontally
        ) {
            // Main Success Header & Text
            HeaderPreview()
        }
    }
}
