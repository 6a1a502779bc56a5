/*
 * Holds composable lambdas for the snap feedback screen. One lambda renders a localized string
 * resource as text. The other renders a white, top-start-aligned box holding a column of three
 * feedback radio-button rows separated by spacers. The first two rows pass a fixed checked flag
 * and a no-op click handler, while the third row ties both to local state.
 */
package com.obvivio.snap.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.obvivio.basic.R

import com.obvivio.base_compose.VerticalSpacer

import ui.sizes.GapSizes

/**
 * Composable lambdas for the snap feedback screen.
 */
object SnapFeedbackComposables {

    /**
     * Text showing a string resource.
     */
    val textLambda: @Composable () -> Unit = {
        ComposeStringText()

    }

    /**
     * Main content container with feedback options.
     */
    private val contentLambda: @Composable () -> Unit = {

        SnapFeedbackContent()

    }

    @Composable
    private fun SnapFeedbackContent(
    ) {
        Box(
            modifier = Modifier
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // isChecked is remembered inside the Box, so it persists across recompositions of this
            // content; it starts false and is reset when the content leaves the composition.
            var isChecked by remember { mutableStateOf(false) }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Spacers of the same GapSizes.size16 gap come before, between and after every
                // row, so the spacing stays even down the list.
                VerticalSpacer(GapSizes.size16)

                showFeedbackRadioButton(
                    text = "Comfortable with manual tracking",
                    isChecked = true,
                    onClick = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = GapSizes.size16)
                )
                VerticalSpacer(GapSizes.size16)
                showFeedbackRadioButton(
                    text = "Comfortable with manual tracking",
                    isChecked = false,
                    onClick = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = GapSizes.size16)
                )
                VerticalSpacer(GapSizes.size16)
                // Each click inverts isChecked, and that write triggers a recomposition that
                // passes the new value back in. For example, the row starts false, becomes true
                // after one click and false again after a second.
                showFeedbackRadioButton(
                    text = "Control with Click",
                    isChecked = isChecked,
                    onClick = { isChecked = !isChecked },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = GapSizes.size16)
                )
                VerticalSpacer(GapSizes.size16)



            }
        }
    }



    /**
     * Text using string resources.
     */
    @Composable
    private fun ComposeStringText() {
        // stringResource resolves R.string.Health_Tips against the current configuration's locale,
        // so the text follows language changes on recomposition.
        Text(
            text = stringResource(R.string.Health_Tips),
        )
    }
}
