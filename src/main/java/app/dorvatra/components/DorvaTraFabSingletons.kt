/*
 * Keeps composable lambdas as properties of one object, so each is built once and the same
 * instance can be passed wherever icon, animated-content or preview content is needed. The icon
 * lambdas feed the preview's IconButtons. The preview stacks a fixed DorvaTraFab above a caption
 * and an interactive row, where one remembered count is shared by a second fab and two buttons.
 */
package app.dorvatra.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import com.obvivio.snap.manual_snap.domain.usecase.UploadState
import ui.sizes.FontSizes
import ui.sizes.GapSizes

internal object DorvaTraFabSingletons {
    /**
     * A null contentDescription marks both icons as decorative to accessibility services.
     */
    val decrementIconLambda: @Composable () -> Unit = {
        Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_decrement), contentDescription = null)
    }
    val incrementIconLambda: @Composable () -> Unit = {
        Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_increment), contentDescription = null)
    }
    /**
     * The body runs in an AnimatedVisibilityScope with an Int target state, and it only prints
     * that number as text.
     */
    val intAnimatedContentLambda: @Composable AnimatedVisibilityScope.(targetState: Int) -> Unit = {
        Text(it.toString())
    }

    // Interactive demo: the buttons change the count shown on the fab.
    val interactivePreviewLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(GapSizes.contentGap),
            verticalArrangement = Arrangement.spacedBy(GapSizes.contentGap),
        ) {
            // This fab has the fixed value 1 and a click that does nothing, so it stays the same
            // for comparison with the interactive one below.
            DorvaTraFab(UploadState.None, 1, {})
            Text("Click Next one in interactive mode", fontSize = FontSizes.caption)
            // remember keeps the count across recompositions, starting at 1, and nothing bounds
            // it, so repeated decrements go to zero and then negative.
            var count by remember { mutableIntStateOf(1) }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(GapSizes.itemGap),
            ) {
                // All three controls write the same state: a tap on the fab or on increment turns
                // 1 into 2, and decrement brings it back to 1, each change recomposing the fab
                // with the new value.
                DorvaTraFab(UploadState.None, count, { count++ })
                IconButton(onClick = { count++ }, content = incrementIconLambda)
                IconButton(onClick = { count-- }, content = decrementIconLambda)
            }
        }
    }
}
