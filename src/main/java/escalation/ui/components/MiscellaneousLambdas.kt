/*
 * Holds three composable lambdas, each emitting one Text whose string is looked up through
 * stringResource at composition time. That lookup lets the label follow the current locale. As
 * vals on an object, each lambda is created once and shared by every caller.
 */
package escalation.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R

// Text content lambdas shown inside HmeButton rows.
internal object MiscellaneousLambdas {
    /**
     * The RowScope receiver means this can only be invoked from inside a row-like scope, such as a
     * button's content slot.
     */
    val upLabelLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(
                    id = R.string.upButtonLabel,
                ),
            )
        }
    /**
     * Same result as the named-argument form above, with the resource id passed positionally.
     */
    val downLabelLambda: @Composable RowScope.() -> Unit =
        {
            Text(stringResource(R.string.downButtonLabel))
        }
    val labelLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(
                    id = R.string.downButtonLabel,
                ),
            )
        }
}
