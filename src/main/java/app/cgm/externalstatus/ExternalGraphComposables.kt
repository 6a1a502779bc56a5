/*
 * Supplies composable content as lambda values that wrap private composables, so callers can pass
 * them as slots. The mini button lays out a label and a trailing icon in a vertically centred row.
 * The sync button puts a surface around the synced-label lambda, which shows a fixed last-sync
 * text.
 */
package app.cgm.externalstatus

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import com.obvivio.brew.PremiumIconV2
import com.obvivio.brew.PremiumSurfaceV2
import com.obvivio.brew.PremiumTextV2

object ExternalGraphComposables {

    /**
     * Typed as a RowScope extension so it fits a caller's row slot.
     */
    val miniButtonLambda: @Composable (RowScope.() -> Unit) = {
        miniButton()
    }

    @Composable
    private fun RowScope.miniButton() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            PremiumTextV2(
                stringResource(R.string.miniButtonLabel)
            )
            PremiumIconV2(
                imageVector = ImageVector.vectorResource(R.drawable.trailingIcon),
                contentDescription = null
            )
        }
    }

    private val syncedLabelLambda: @Composable (() -> Unit) = {
        syncedLabel()
    }

    @Composable
    private fun syncedLabel() {
        showLastSyncText("Last synced at 12:35 pm")
    }

    private val syncButtonLambda: @Composable (() -> Unit) = {
        syncButton()
    }

    @Composable
    private fun syncButton() {
        PremiumSurfaceV2(
            content = syncedLabelLambda
        )
    }

}
