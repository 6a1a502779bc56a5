/*
 * Holds two shared composable lambdas: an empty row content and a column content showing the edit
 * icon labelled with the upgrade-to-premium string.
 */
package app.settings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon

internal object UiComponentsSingletons {
    /**
     * Draws nothing, for a RowScope slot that must stay empty.
     */
    val rowContentLambda: @Composable (RowScope.() -> Unit) = {
    }

    val columnContentLambda: @Composable (() -> Unit) = {
        AppIcon(
            painterResource(R.drawable.edit),
            stringResource(R.string.upgrade_to_premium),
        )
    }
}
