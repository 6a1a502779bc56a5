/*
 * Holds ready-made composable lambdas for the snap review sheet as vals of one object, so each is
 * built once, when the object is first used, and callers always get the same instance. The public
 * lambda draws a centered icon and title and takes an AnimatedVisibilityScope receiver. The
 * private ones feed SnapReviewSheetMainContent or SnapProcessingContent with fixed values and
 * no-op callbacks. They show it with a filled meal result, with a loading state, or as a
 * processing message.
 */
package com.obvivio.snap.home.dec_2024_revamp

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import collections.ImmutableLists
import com.obvivio.snap.data.model.SnapMethod
import ui.sizes.GapSizes

/**
 * Only the composition holds state here: the object keeps just lambda references, and the sample
 * lambda keeps its meal state through remember inside whatever composition runs it.
 */
object SnapReviewSheetSingletons {

    /**
     * The AnimatedVisibilityScope receiver lets this be passed straight as the content of
     * AnimatedVisibility, though the body uses none of the scope's members; the column fills the
     * width and centers the icon, gap and title.
     */
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The modifier order matters: clip and background give a 48dp circle tinted with
            // palette31 at 40% alpha, and padding applied after the background insets only the
            // painter by GapSizes.size6, so the tint still covers the full circle;
            // contentDescription is null, so accessibility services skip the icon and rely on the
            // title text below.
            Icon(
                painter = painterResource(id = R.drawable.animatedVisibilityIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(BrewColorPalette.palette31.copy(alpha = 0.4f), CircleShape)
                    .padding(GapSizes.size6),
                tint = BrewColorPalette.palette20
            )
            // Inside a Column only the Spacer's height separates the icon from the title, so
            // GapSizes.size8 sets that vertical gap.
            Spacer(modifier = Modifier.size(GapSizes.size8))
            // Color, weight and style come from BrewTheme rather than fixed values, so the title
            // follows the active theme.
            text(
                text = stringResource(R.string.animatedVisibilityTitle),
                color = BrewTheme.colors.textColor(),
                fontWeight = BrewTheme.fontWeight.fontWeight(),
                style = BrewTheme.typography.textStyle()
            )
        }
    }

    // Review sheet filled with sample meal data
    private val sampleContentLambda: @Composable () -> Unit = {
        val dummyMealItem = SnapMealUiModel(
            123,
            123,
            "",
            SnapMethod.AUTO,
            "Breakfast",
            "Breakfast",
            "Breakfast",
            1.0,
            "1",
            200,
            "200",
            "10g",
            10.0,
            "30g",
            30.0,
            20.0,
            "20g",
            "40g",
            40.0,
            ImmutableLists.copyOf(listOf(
                SnapMealUiModel.FoodItem2(123L,123,123,"Apple","1",1.0,100, quantityText = "1", caloriesText = "100", mealType = "Breakfast"),
                SnapMealUiModel.FoodItem2(123L,123,123,"Orange","1",1.0,100, quantityText = "1", caloriesText = "100", mealType = "Breakfast"),
                SnapMealUiModel.FoodItem2(123L,123,123,"Banana","1",1.0,100, quantityText = "1", caloriesText = "100", mealType = "Breakfast"),
            )),
            SnapMealUiModel.CtaBanner("Know More","4","You score 7 of 10"),
            true,
            "AI Fix Tips",
            ImmutableLists.empty()
        )
        val mealResult = remember { mutableStateOf<FoodScanState.MealResultState>(FoodScanState.MealResultState(dummyMealItem)) }
        SnapReviewSheetMainContent(
            foodScanState = mealResult.value,
            directKey = "",
            totalSnaps = "1 of 3",
            totalCalories = "1.0",
            isUserSubscribed = true,
            refreshCtaInfo = "Something went wrong",
            headerInfo = "Changes made successfully",
            onSnapToggleChanged = {},
            isCopyMealLayoutVisibleChanged = { _, _ -> },
            onItemIdChanged = {},
            onRetryClick = {},
            onEditClick = {},
            onAddClick = {},
            onCancelClick = {},
            onConfirmClick = {},
            onKnowMoreClick = {},
            onActionCloseClicked = {},
            onFoodItemClick = {},
            onTipClick = {},
            onPortionChanged = { _, _ -> },
            onSubmitClick = {}
        )
    }

    /**
     * Passes a LoadingState with isUpload and isUploadComplete both true and the third flag false,
     * together with empty strings and isUserSubscribed false. The main content is therefore drawn
     * for that loading case with no snap count, calories or header text.
     */
    private val emptyContentLambda: @Composable () -> Unit = {
        val loadingState = FoodScanState.LoadingState(isUpload = true, isUploadComplete = true, false)
        SnapReviewSheetMainContent(
            foodScanState = loadingState,
            directKey = "",
            totalSnaps = "",
            totalCalories = "",
            isUserSubscribed = false,
            refreshCtaInfo = "",
            headerInfo = "",
            onSnapToggleChanged = {},
            isCopyMealLayoutVisibleChanged = { _, _ -> },
            onItemIdChanged = {},
            onRetryClick = {},
            onEditClick = {},
            onAddClick = {},
            onCancelClick = {},
            onConfirmClick = {},
            onKnowMoreClick = {},
            onActionCloseClicked = {},
            onFoodItemClick = {},
            onTipClick = {},
            onPortionChanged = { _, _ -> },
            onSubmitClick = {}
        )
    }

    /**
     * The title and subtitle are literal strings rather than string resources, and the content
     * fills the width inside GapSizes.contentPadding.
     */
    private val processingContentLambda: @Composable () -> Unit = {
        SnapProcessingContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.contentPadding),
            title = "Processing your meal",
            subtitle = "This may take a few seconds"
        )
    }
}
