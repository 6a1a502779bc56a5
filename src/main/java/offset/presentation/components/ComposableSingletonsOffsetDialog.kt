/*
 * Supplies a fixed-size card showing a spinning progress indicator as a ready-made composable
 * lambda. It is held in an object so every caller shares one lambda instance instead of building a
 * new one on each recomposition.
 */
package offset.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.ExtendedColors
import styles.AppTextStyles
import ui.sizes.GapSizes
import ui.sizes.PaddingSizes

/**
 * Composable lambdas used by the offset dialog: a card holding a centered progress indicator.
 */
object ComposableSingletonsOffsetDialog {
    /**
     * The card takes a fixed size from AppTextStyles.dialogSize(), and wrapContentSize then lets
     * its content measure within that bound.
     */
    val lambda1: @Composable () -> Unit = {
        Card(
            modifier = Modifier
                .size(AppTextStyles.dialogSize())
                .wrapContentSize(),
            shape = MaterialTheme.shapes.medium,
            elevation = PaddingSizes.size4
        ) {
            // The Box fills the card so that the indicator's Center alignment is measured against
            // the whole card area.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // This child's own align(Center) overrides the Box's TopStart contentAlignment, so
                // the indicator sits in the middle with 16-size padding around it.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(GapSizes.size16),
                    color = ExtendedColors.extraColor08
                )
            }
        }
    }
}
