/*
 * Holds composable lambdas as fixed values for lazy-list rows and other slots. Three are
 * LazyItemScope row contents: a full-width DorvaTraLoader, a top UnSelectedFoodShape on an
 * extraColor06 background, and a plain non-top UnSelectedFoodShape. emptyContent renders nothing.
 * actionButtonsContent fills its space with pickImageButtons.
 */
package com.obvivio.snap.manual_snap.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dorvatra.components.DorvaTraLoader
import app.dorvatra.components.UnselectedFoodShape as UnSelectedFoodShape
import app.dorvatra.components.PickImageContent as pickImageButtons
import app.theme3.ExtendedColors
import ui.sizes.GapSizes

/**
 * Each member is a val in an object, so every read returns the same lambda instance.
 */
internal object DorvaTraScreenSingletons {
    val emptyContent: @Composable () -> Unit = {}

    /**
     * Renders a DorvaTraLoader that spans the row width, with size16 padding on every side.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        DorvaTraLoader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16)
        )
    }

    /**
     * The background is applied before the padding, so the extraColor06 fill also covers the
     * padded area; top and horizontal padding come from two separate calls.
     */
    val highlightedItem: @Composable LazyItemScope.() -> Unit = {
        UnSelectedFoodShape(
            isTopItem = true,
            modifier = Modifier
                .background(ExtendedColors.extraColor06)
                .padding(top = GapSizes.size16)
                .padding(horizontal = GapSizes.size16)
        )
    }

    /**
     * The same shape with isTopItem false, horizontal padding only and no background.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        UnSelectedFoodShape(
            isTopItem = false,
            modifier = Modifier.padding(horizontal = GapSizes.size16)
        )
    }

    private val actionButtonsContent: @Composable () -> Unit = {
        pickImageButtons(
            onPickFromGalleryClick = {},
            onPickFromCameraClick = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}
