/*
 * Holds the composable content lambdas that DorvaTraComponents passes into its slots, each
 * delegating to a private function that reads a string or vector resource when it is composed. Two
 * further lambdas render snapLabel and dorvaTraTopAppBar with no-op callbacks for previews, so
 * this object and DorvaTraComponents refer to each other. None of this content is produced until a
 * lambda is actually composed.
 */
package app.dorvatra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * Lambdas for DorvaTraTopAppBar content components.
 */
internal object DorvaTraTopAppBarLambdas {
    val titleLambda: @Composable () -> Unit = {
        titleContent()
    }

    val navIconLambda: @Composable () -> Unit = {
        navIconContent()
    }

    /**
     * Typed with a RowScope receiver so it fits the button's content slot in snapLabel; the body
     * uses nothing from the scope.
     */
    val actionLambda: @Composable RowScope.() -> Unit = {
        actionButtonContent()
    }

    val previewTopAppBarLambda: @Composable () -> Unit = {
        previewTopAppBar()
    }

    val snapLabelLambda: @Composable () -> Unit = {
        snapLabelPreview()
    }

    @Composable
    private fun previewTopAppBar() {
        DorvaTraComponents.dorvaTraTopAppBar(onBackClick = { })
    }

    @Composable
    private fun snapLabelPreview() {
        // Modifier order sets the look: the green background fills the whole area, padding insets
        // it by 16, and the second background paints only the inner area, leaving a 16-wide green
        // frame around the row.
        DorvaTraComponents.snapLabel(
            onSearchClick = { },
            modifier = Modifier
                .background(Color.Green)
                .padding(GapSizes.size16)
                .background(ExtendedColors.extraColor06)
                .fillMaxWidth()
        )
    }

    @Composable
    private fun titleContent() {
        Text(text = stringResource(R.string.manual_snap_title))
    }

    @Composable
    private fun navIconContent() {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_snap_close),
            contentDescription = stringResource(R.string.style_snap_close_content_description)
        )
    }

    @Composable
    private fun actionButtonContent() {
        Text(
            text = stringResource(R.string.style_snap_analyze_button),
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.fontFamily()
        )
    }
}
