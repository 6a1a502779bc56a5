/*
 * Holds Compose UI lambdas as properties of nested singleton objects, so each lambda is created
 * once rather than on every call site. The back icon lambda draws a tinted icon. The two private
 * lambdas each create a NutritionInsightsViewModel, read its insight items and render
 * NutritionScreen with fixed texts and the view model's handlers. They differ only in the error
 * value and in the line break inside the description.
 */
package com.obvivio.nutrition.insight.ui.views

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.icons.IconLoader
import app.icons.IconSet
import com.obvivio.nutrition.insight.ui.viewmodel.NutritionInsightsViewModel
import ui.theme.ThemeColors

/**
 * This file holds singleton instances of Composable lambdas.
 */
object ComposableSingletons {
    
    /**
     * Singleton lambdas specifically for NutritionScreen components.
     */
    object NutritionScreenKt {
        /**
         * Loads the BACK icon through IconLoader, tints it with ThemeColors.colorG and labels it
         * "Back" for accessibility.
         */
        val backIconLambda: @Composable () -> Unit = {
            Icon(
                imageVector = IconLoader.loadIcon(IconSet.BACK),
                contentDescription = "Back",
                tint = ThemeColors.colorG
            )
        }

        /**
         * remember keeps one view model for this call site across recompositions. A null
         * insightItems value becomes an empty list, so NutritionScreen always receives a list. The
         * error string "foodNotLoggedError" is passed as is, and the three error handlers do
         * nothing.
         */
        private val noFoodLoggedLambda: @Composable () -> Unit = {
            val viewModel = remember { NutritionInsightsViewModel() }
            val insightItems = viewModel.insightItems.value ?: emptyList()
            
            NutritionScreen(
                insightItems = insightItems,
                error = "foodNotLoggedError",
                title = "Oops! Something\nWent Wrong.",
                ctaText = "Retry",
                description = "No food logged for the day.\nTrack your meals to get insights.",
                descriptionCta = "Track now",
                onBackClick = viewModel::onBackPress,
                onCtaClick = viewModel::onCtaClick,
                onLikeClick = viewModel::onLikeFeedback,
                onDislikeClick = viewModel::onDislikeFeedback,
                onErrorRetry = {}, // Stable empty lambda
                onErrorTrackNow = {}, // Stable empty lambda
                onErrorTextChange = {} // Stable empty lambda
            )
        }

        /**
         * Same wiring as noFoodLoggedLambda, but error is null and the description has no line
         * break.
         */
        private val screenLambda: @Composable () -> Unit = {
            val viewModel = remember { NutritionInsightsViewModel() }
            val insightItems = viewModel.insightItems.value ?: emptyList()
            
            NutritionScreen(
                insightItems = insightItems,
                error = null,
                title = "Oops! Something\nWent Wrong.",
                ctaText = "Retry",
                description = "No food logged for the day. Track your meals to get insights.",
                descriptionCta = "Track now",
                onBackClick = viewModel::onBackPress,
                onCtaClick = viewModel::onCtaClick,
                onLikeClick = viewModel::onLikeFeedback,
                onDislikeClick = viewModel::onDislikeFeedback,
                onErrorRetry = {},
                onErrorTrackNow = {},
                onErrorTextChange = {}
            )
        }
    }
}
