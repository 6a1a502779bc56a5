/*
 * Keeps composable lambdas as properties of a private object, so each is created once and the same
 * instance is reused.
 */
package zenrovia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.text
import zenrovia.ui.USZenroViaErrorView as ZenroViaErrorView

private object CoachErrorViewSingletons {
    /**
     * Row content for a button label, read from string resources at composition time.
     */
    val rowLambda: @Composable RowScope.() -> Unit = {
        text(stringResource(R.string.zenroViaErrorButton))
    }
    private val textLambda: @Composable () -> Unit = {
        ZenroViaErrorView(Modifier.fillMaxWidth().padding(vertical = 32.dp), "", "")
    }
}
