/*
 * Holds three shared composable lambdas for the review card image: a shimmer placeholder, the
 * delete button content, and a standalone sample of the card. As vals of an object, each is
 * created once and returned as the same instance on every reference.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obvivio.base_compose.components.shimmerBrush
import app.theme3.AppFonts
import com.obvivio.basic.R
import n50.AppTypography
import n50.Spacing

internal object `ComposableSingletons$ReviewCardImageKt` {
    // Loading placeholder shown while the image is fetched
    val `lambda-1`: @Composable BoxScope.() -> Unit = {
        Box(Modifier.fillMaxSize().background(shimmerBrush()))
    }

    // Content of the delete button: icon, gap and label
    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Delete, stringResource(R.string.deleteIconDescription))
        Spacer(Modifier.width(Spacing.iconSpacing))
        Text(
            stringResource(R.string.deleteLabel),
            fontSize = AppTypography.buttonFontSize,
            fontFamily = AppFonts.fontFamily()
        )
    }

    /**
     * The red Box shows through wherever ReviewCardImage leaves its area unpainted, including the
     * padding around it.
     */
    val `lambda-3`: @Composable () -> Unit = {
        Box(Modifier.background(Color.Red)) {
            // Passes null and a do-nothing lambda. The 1.9 aspect ratio makes the height equal to
            // the padded width divided by 1.9, so 380 dp wide gives 200 dp tall.
            ReviewCardImage(
                null,
                {},
                Modifier.padding(Spacing.contentPadding).fillMaxWidth().aspectRatio(1.9f)
            )
        }
    }
}
