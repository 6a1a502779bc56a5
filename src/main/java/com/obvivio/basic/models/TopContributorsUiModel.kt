/*
 * Carries one nutrient's consumed amount, budget and percentage, plus color and icon resource IDs
 * for display.
 */
package com.obvivio.basic.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class TopContributorsUiModel(
    val nutrientName: String,
    val shouldShowEmptyState: Boolean = false,
    val consumed: Double,
    val budget: Double,
    val percentage: Double,
    @ColorRes val balancedColor: Int,
    @DrawableRes val nutrientIcon: Int,
)
