/*
 * Holds composable lambdas for the quantity-editing card. One is a decoration that lays out a text
 * field beside a trailing edit icon. The others form a sample chain: surfaceLambda renders
 * SurfacePreview, which puts quantityEditorLambda on a white Surface. That lambda renders
 * QuantityEditorContent, which calls ReviewCardEditQuantity with fixed lists and no-op callbacks.
 * As object properties, each lambda is created once and the same instance is reused on every
 * recomposition.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.review.edit.ReviewableLogs
import com.obvivio.basic.R
import ui.sizes.GapSizes

internal object ReviewCardEditQuantityLambdas {
    /**
     * Has the shape of BasicTextField's decorationBox, whose contract requires the passed
     * innerTextField to be invoked exactly once, as done below.
     */
    val innerTextFieldLambda: @Composable ((@Composable () -> Unit) -> Unit) =
        { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = GapSizes.size16),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the box all the width left after the icon, so the icon stays
                // pinned at the end however long the text grows.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    innerTextField()
                }
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.editFieldIcon),
                    contentDescription = stringResource(id = R.string.editFieldIconDescription),
                    tint = MaterialTheme.colors.secondaryVariant
                )
            }
        }

    private val quantityEditorLambda: @Composable (() -> Unit) = {
        QuantityEditorContent()
    }

    private val surfaceLambda: @Composable (() -> Unit) = {
        SurfacePreview()
    }

    @Composable
    private fun QuantityEditorContent() {
        // These are fixed sample values. Nothing changes when the user edits them, because both
        // change callbacks below ignore their argument.
        val quantities = listOf(
            ReviewableLogs.Quantity(1.0, "1"),
            ReviewableLogs.Quantity(1.25, "1.25"),
            ReviewableLogs.Quantity(2.0, "2.0"),
            ReviewableLogs.Quantity(3.0, "3.0"),
        )

        val measurements = listOf(
            ReviewableLogs.MeasurementType("Bowl", 1, 0.0),
            ReviewableLogs.MeasurementType("Plate", 2, 0.0),
            ReviewableLogs.MeasurementType("Bottle", 3, 0.0),
        )

        ReviewCardEditQuantity(
            defaultQuantity = ReviewableLogs.Quantity(0.0, ""),
            defaultMeasurementType = ReviewableLogs.MeasurementType("", 0, 0.0),
            quantities = quantities,
            measurements = measurements,
            onQuantityChange = { /* No-op */ },
            onMeasurementChange = { /* No-op */ }
        )
    }

    @Composable
    private fun SurfacePreview() {
        // The stored quantityEditorLambda is passed directly as the Surface content, so the editor
        // draws on a white backing.
        Surface(
            color = Color.White,
            content = quantityEditorLambda
        )
    }
}
