/*
 * Defines composable lambdas as top-level values, so each is created once and the same instance is
 * reused wherever it is passed. Private surface lambdas wrap content lambdas, which call the
 * serving selector, food info and search chip composables with fixed arguments and empty
 * callbacks.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.food.api.FoodLogServerId
import com.obvivio.basic.R
import reviewmodel.FoodInfoModel
import app.theme3.ExtendedColors
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * No tint is passed, so the Material Icon falls back to the current content color and alpha of its
 * parent.
 */
internal val iconLambda: @Composable () -> Unit = {

    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.foodInfoIcon),
        contentDescription = stringResource(R.string.foodInfoIconDescription),
        modifier = Modifier.size(LayoutSizes.size24),
    )
}

/**
 * Same size as the untinted icon, but always drawn in the extended foreground color.
 */
internal val tintedIconLambda: @Composable () -> Unit = {

    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.foodInfoTintedIcon),
        contentDescription = stringResource(R.string.foodInfoTintedIconDescription),
        modifier = Modifier.size(LayoutSizes.size24),
        tint = ExtendedColors.foregroundColor
    )
}

/**
 * Each serving option pairs a multiplier with its label, e.g. 1.25 shown as "1.25"; the six empty
 * lambdas make every callback do nothing.
 */
private val selectorLambda: @Composable () -> Unit = {
    showServingSelectorContent(
        sampleFood(),
        listOf(
            FoodInfoModel.ServingOption(1.0, "1"),
            FoodInfoModel.ServingOption(1.25, "1.25"),
            FoodInfoModel.ServingOption(2.0, "2.0"),
            FoodInfoModel.ServingOption(3.0, "3.0")
        ),
        true,
        FoodLogServerId(0L),
        { },
        { },
        { },
        { },
        { },
        { }
    )
}

/**
 * Surface gives the selector the theme surface background and a matching content color.
 */
private val selectorSurfaceLambda: @Composable () -> Unit = {

    Surface(
        content = selectorLambda,
    )
}

private val contentColumnLambda: @Composable () -> Unit = {

    Column {
        // Gets the same four serving options as the selector, plus four callbacks that do nothing.
        showFoodInfoContent(
            sampleFood(),
            listOf(
                FoodInfoModel.ServingOption(1.0, "1"),
                FoodInfoModel.ServingOption(1.25, "1.25"),
                FoodInfoModel.ServingOption(2.0, "2.0"),
                FoodInfoModel.ServingOption(3.0, "3.0")
            ),
            { },
            { },
            { },
            { }
        )
    }
}

private val contentSurfaceLambda: @Composable () -> Unit = {
    Surface(
        content = contentColumnLambda
    )
}

/**
 * The box sizes to the chip plus its 16 gap padding, so the red background shows as a border
 * around the chip.
 */
private val actionBoxLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier.background(Color.Red),
        contentAlignment = Alignment.TopStart
    ) {
        showSearchMoreChip(
            onClick = { },
            modifier = Modifier.padding(GapSizes.size16)
        )
    }
}
