package com.obvivio.snap.user_edu.presentation.manual

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.basic.R.string as StringIds
import com.obvivio.base.utils.BaseUtils
import com.obvivio.snap.user_edu.presentation.UserEduLoadState
import fonts.appFontFamily
import com.obvivio.basic.R.drawable as DrawableIds
import com.obvivio.basic.R.string as StyleIds
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import com.obvivio.base_compose.VerticalSpacer
import usereducation.ManualUserEducationBottomSheet

/**
 * Determines which sheet UI to show based on the current [UserEduLoadState].
 */
@Composable
private fun SheetContent(
    state: UserEduLoadState,
    onRetry: () -> Unit,
    onDone: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each new state value starts a content transition, and animateContentSize smooths the change
    // in sheet height between loading, error and success layouts.
    AnimatedContent(
        modifier = modifier.animateContentSize(),
        targetState = state,
        label = "ManualUseEduAnimatedContent"
    ) { targetState ->
        when (targetState) {
            is UserEduLoadState.Done -> {
                // Keying the effect on Unit runs onDone once each time the Done branch enters
                // composition, not on every recomposition. While AnimatedContent animates out of
                // Done, the branch can stay composed for that transition.
                LaunchedEffect(Unit) {
                    onDone()
                }
            }

            is UserEduLoadState.Loading -> {
                LoadingBottomSheet(
                    Modifier.fillMaxWidth()
                )
            }

            is UserEduLoadState.Error -> {
                ErrorBottomSheet(
                    onDismiss,
                    onRetry,
                    Modifier.fillMaxWidth()
                )
            }

            is UserEduLoadState.Success -> {
                // Success hands onDone straight to the education sheet, which decides when the
                // user has finished.
                ManualUserEducationBottomSheet(
                    data = targetState.data,
                    onDone = onDone,
                )
            }
        }
    }
}

/**
 * UI for the loading state of the user education sheet.
 */
@Composable
private fun LoadingBottomSheet(
    modifier: Modifier = Modifier,
) {
    // The minimum height keeps the loading sheet from collapsing around the small spinner and
    // roughly matches the error sheet, so switching between them jumps less.
    Box(
        modifier = modifier.heightIn(
            min = ImageSizes.instance.size90
        ),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * UI for the error state of the user education sheet.
 */
@Composable
private fun ErrorBottomSheet(
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .heightIn(
                min = ImageSizes.instance.size90
            )
            .padding(GapSizes.instance.size24),
        verticalArrangement = Arrangement.spacedBy(
            GapSizes.instance.size8,
            Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Aligned to the end, the close button sits at the top right while the rest of the column
        // stays centered.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.End)
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(DrawableIds.icClose),
                contentDescription = stringResource(StyleIds.close),
                tint = MaterialTheme.colors.secondary
            )
        }
        Text(
            text = if (BaseUtils.isNetworkAvailable()) {
                stringResource(StringIds.genericError)
            } else {
                stringResource(StyleIds.noInternet)
            },
            color = MaterialTheme.colors.primary,
            fontSize = FontSizes.instance.body,
            fontFamily = appFontFamily
        )
        // This adds to the column's own 8 spacing, so the button sits 12 below the message.
        VerticalSpacer(GapSizes.instance.size4)
        HmeButton(
            onClick = onRetry
        ) {
            Text(stringResource(StyleIds.retry))
        }
    }
}
