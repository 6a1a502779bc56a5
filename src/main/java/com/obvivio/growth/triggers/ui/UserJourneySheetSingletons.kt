/*
 * Keeps composable lambdas as vals on a Kotlin object, so each is created once and every access
 * returns the same lambda instance. placeholderContent draws nothing and iconContent draws a
 * vector icon with a localized description. The private sheetContent builds a sample UiInfo2 with
 * one option and passes it to showUserJourneySheetContent with callbacks that ignore their input.
 * CardContent shows that sample inside a Card.
 */
package com.obvivio.growth.triggers.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.journey.model.UserJourneyScreenResponse
import com.obvivio.basic.R
import ui.sizes.GapSizes

/**
 * Singleton Composables used by the user journey sheet.
 */
internal object UserJourneySheetSingletons {
    /**
     * Empty composable content.
     */
    val placeholderContent: @Composable () -> Unit = { EmptyContent() }

    /**
     * Icon content - displays a vector drawable.
     */
    val iconContent: @Composable () -> Unit = { IconContent() }

    /**
     * Preview content showing the sheet with sample data.
     */
    private val sheetContent: @Composable () -> Unit = {
        val previewModifier = Modifier.padding(
            start = 0.dp,
            top = GapSizes.size8,
            end = 0.dp,
            bottom = GapSizes.size16
        )
        val previewOptions = listOf(
            UserJourneyScreenResponse.Option2(
                id = "",
                type = 1,
                text = "Pick Up Your Plan Now"
            )
        )
        showUserJourneySheetContent(
            uiInfo = UserJourneyScreenResponse.UiInfo2(
                title = "Refresh Your Diet Plan",
                imageUrl = null,
                description = "Say goodbye to monotony and hello to a vibrant health experience!",
                options = previewOptions,
                layoutType = "layout_1",
                footer = "Keep it fresh and exciting. Connect with your coach to update your diet plan every 14 days."
            ),
            viewModel = { noOpClick() },
            logDelight = { first, second -> noOpPair(first, second) },
            modifier = previewModifier,
        )
    }

    /**
     * The sample sheet calls this through its viewModel lambda. It returns without doing anything,
     * so clicks in the sample have no effect.
     */
    private fun noOpClick() {

    }

    /**
     * This takes the two strings that the sample sheet's logDelight callback passes and discards
     * them.
     */
    private fun noOpPair(first: String, second: String) {

    }

    /**
     * This emits no UI at all. It lets placeholderContent fill a composable slot without drawing
     * anything.
     */
    @Composable
    private fun EmptyContent() {
    }

    @Composable
    private fun IconContent() {
        // The drawable and its accessibility label both come from resources. The description
        // follows the device locale.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.sheetIcon),
            contentDescription = stringResource(id = R.string.sheetIconDescription)
        )
    }

    @Composable
    private fun CardContent() {
        // sheetContent is passed as the Card's content slot, so the sample sheet is drawn on the
        // card's surface.
        Card(content = sheetContent)
    }
}
