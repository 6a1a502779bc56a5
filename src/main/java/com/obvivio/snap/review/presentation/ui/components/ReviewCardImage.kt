/*
 * Draws a review photo clipped to the theme's large shape over the surface colour, with an
 * optional delete button laid over its top-right corner. The `Box` composes the image first and
 * the button second, so the button draws on top. The placeholder and the button label come from
 * `ReviewCardImageComposables` rather than being built here.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import app.theme3.ExtendedColors
import com.obvivio.base_compose.components.button.HmeTextButton
import app.theme.tokens.FieldSizes
import ui.image.AsyncImageWithPlaceholder
import ui.sizes.GapSizes
import ui.sizes.SpacingSizes

/**
 * `imageUrl` may be null and is handed to the image loader as is. `hideDeleteButton` defaults to
 * false, so the button shows unless the caller turns it off.
 */
@Composable
fun ReviewCardImage(
    imageUrl: String?,
    onDeleteImageClick: () -> Unit,
    modifier: Modifier = Modifier,
    hideDeleteButton: Boolean = false,
) {
    // The large shape is used both to clip and as the background shape, so the photo and the fill
    // behind it share the same rounded corners. The caller's modifier comes first, so its size and
    // padding set the bounds.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier =
            modifier
                .clip(
                    MaterialTheme.shapes.large,
                ).background(
                    color = MaterialTheme.colors.surface,
                    shape = MaterialTheme.shapes.large,
                ),
    ) {
        // `ContentScale.Crop` scales the photo to cover the full width and the height set by the
        // caller, trimming any overflow. With a null `contentDescription`, accessibility services
        // skip the image.
        AsyncImageWithPlaceholder(
            model = imageUrl,
            contentDescription = null,
            placeholderContent = ReviewCardImageComposables.asyncImagePlaceholder,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        // When the button is hidden it is not composed at all, so it takes up no space.
        if (!hideDeleteButton) {
            // Sits at `TopEnd` with 16dp padding and a fixed height from `FieldSizes`. Its
            // background is `extraColor08` at 70% alpha, so the photo shows through behind the
            // white label.
            HmeTextButton(
                onClick = onDeleteImageClick,
                content = ReviewCardImageComposables.rowLabelLambda,
                modifier =
                    Modifier
                        .padding(
                            GapSizes.size16,
                        ).height(
                            FieldSizes.deleteButtonHeight,
                        ).align(
                            Alignment.TopEnd,
                        ),
                shape = RoundedCornerShape(
                    SpacingSizes.size8,
                ),
                colors =
                    ButtonDefaults.buttonColors(
                        backgroundColor = ExtendedColors.extraColor08.copy(alpha = 0.7f),
                        contentColor = Color.White,
                    ),
            )
        }
    }
}
