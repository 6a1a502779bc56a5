/*
 * Holds ready-made composable lambdas as values, so callers can pass them as slot content without
 * declaring new functions. Each is typed for the scope it runs in: a row, a lazy list item, or a
 * plain composable.
 */
package analytics2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.text
import com.obvivio.new_gen.showIconChangePopup
import com.obvivio.base_compose.VerticalSpacer

object HomeScreenComposables {

    /**
     * Runs with RowScope as receiver, so it fits any slot taking RowScope content; the centered
     * label comes from the button_label string resource.
     */
    val rowContent: @Composable RowScope.() -> Unit = {
        text(
            text = stringResource(id = R.string.button_label),
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Emits only a 90 dp vertical gap as a lazy list item.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit =  {
        VerticalSpacer(size = 90.dp)
    }

    /**
     * Fills all available space with a white background and calls showIconChangePopup inside that
     * box.
     */
    private val boxContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
        ) {
            showIconChangePopup {

            }
        }
    }
}
