package escalation.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R

/**
 * Button labels of the escalation sheet's error cards, as HmeButton row content. Written from its
 * callers (ErrorContent, ThankScreenErrorContent).
 */
internal object CardContents {
    fun closeButtonContent(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.close)) }

    fun retryButtonContent(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.retry)) }

    /** The thank-you screen's retry: loads the thank-you screen again. */
    fun thankRetryContent(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.try_again)) }
}
