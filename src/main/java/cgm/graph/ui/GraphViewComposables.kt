/*
 * Holds reusable composable content lambdas for graph-area buttons. miniButtonContent lays out a
 * scan icon and then its label inside the caller's Row, and buttonContent wraps lastSyncedContent
 * in an AppSurface.
 */
package cgm.graph.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.obvivio.basic.R
import app.icons.IconSet
import icons.scan
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppText
import com.obvivio.new_gen.cgm.LastSyncedText

object GraphViewComposables {
    /**
     * Both the icon description and the label come from string resources, so they follow the
     * device locale.
     */
    val miniButtonContent: @Composable RowScope.() -> Unit = {
        AppIcon(
            imageVector = IconSet.scan,
            contentDescription = stringResource(R.string.scan_button_icon_description),
        )

        AppText(text = stringResource(R.string.scan_button_label))
    }

    private val lastSyncedContent = @Composable {
        LastSyncedText(
            lastSyncTime = "Last synced at 12:35 pm",
        )
    }

    private val buttonContent = @Composable {
        AppSurface(content = lastSyncedContent)
    }
}
