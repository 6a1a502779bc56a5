package com.obvivio.base_compose.components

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.obvivio.base.utils.BaseUtils

import androidx.compose.material.Button

import com.obvivio.base_compose.VerticalSpacer

import com.obvivio.basic.R

import app.theme3.AppFonts

import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

/**
 * Composable function to display an error content.
 *
 * This function displays an error message, a dismiss button and a retry button.
 *
 * @param onDismissClick Callback invoked when the dismiss button is clicked.
 * @param onRetryClick Callback invoked when the retry button is clicked.
 * @param modifier Modifier to be applied to the component.
 * @param message The error message to be displayed. Defaults to a predefined message.
 * @param description Optional description or subtitle to be displayed below the message.
 */
@Deprecated("This component is deprecated")
@Composable
fun ErrorContent(
    onDismissClick: () -> Unit,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
    message: String = stringResource(R.string.errorMessage),
    description: String? = null
) {
    // The minimum height keeps this error state from collapsing below ImageSizes.size240 when
    // the text is short.
    Column(
        modifier = modifier.heightIn(min = ImageSizes.size240),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This button is aligned to the end edge outside the centered inner column, so it stays in
        // the corner and does not move with the message.
        IconButton(
            onClick = onDismissClick,
            modifier = Modifier.align(Alignment.End),
            content = {
                BackIcon()
            }
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(
                GapSizes.size16,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = if (BaseUtils.isNetworkAvailable().not()) {
                    stringResource(R.string.noInternetMessage)
                } else {
                    // The caller's message, default included, is shown only while a network is
                    // reported available.
                    message
                },
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.body,
                fontFamily = AppFonts.defaultFontFamily
            )

            // A null description adds neither the text nor its spacer, so no extra gap is left.
            description?.let {
                VerticalSpacer(GapSizes.size8)

                Text(
                    text = it,
                    color = MaterialTheme.colors.primary,
                    fontSize = FontSizes.body,
                    fontFamily = AppFonts.defaultFontFamily
                )
            }

            VerticalSpacer(GapSizes.size8)

            Button(
                onClick = onRetryClick
            ) {
                Text(text = stringResource(R.string.retryLabel))
            }
            // The bottom spacer sits inside the spaced-by column, so the item spacing is added on
            // top of it.
            VerticalSpacer(GapSizes.bottomSpacing)
        }
    }
}

/**
 * Composable function to display a loading content.
 *
 * This function displays a loading indicator (progress spinner)
 * centered within the available space.
 *
 * The loading content is padded.
 *
 * @param modifier Modifier to be applied to the component.
 */
@Deprecated("This component is deprecated")
@Composable
fun LoadingContent(modifier: Modifier = Modifier) {
    // This box uses the same minimum height as ErrorContent, so switching between loading and
    // error keeps the area from jumping in size.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = ImageSizes.size240)
            .padding(GapSizes.size16),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back_content_description),
        tint = MaterialTheme.colors.primary
    )
}
