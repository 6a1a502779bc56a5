/*
 * Draws a meal-change bottom sheet as a shadowed surface with rounded top corners, holding a drag
 * handle, a filter view and a call-to-action button pinned to its bottom edge. All content is read
 * from MealChangeBottomSheetUIData. The same MealFeedbackListener is passed to the filter view and
 * is also called by the button.
 */
package com.ixtevo.ai_diet_plan.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixtevo.ai_diet_plan.presentation.views.MealChangeFilterView
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import presentation.views.CTAView
import app.mealdetails.screens.MealFeedbackListener
import app.guide.ui.MealChangeBottomSheetUIData
import com.obvivio.basic.R

@Composable
fun MealChangeBottomSheetScreen(data: MealChangeBottomSheetUIData, screenListener: MealFeedbackListener) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(4.dp))
        // One shape is shared by the shadow and the background so both follow the same outline:
        // 24dp rounded top corners and square bottom corners.
        val shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
        // The Box fills the available size so the bottom-aligned button rests on the sheet's lower
        // edge; Box stacks its children, so the button can overlap the column if the column is
        // tall enough.
        Box(
            Modifier
                .fillMaxSize()
                .shadow(8.dp, shape)
                .background(AppTheme.colors.background, shape)
        ) {
            // Padding leaves the bottom edge unpadded, and spacedBy puts 24dp between the handle
            // and the filter view.
            Column(
                Modifier
                    .padding(start = 12.dp, top = 8.dp, end = 12.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Drag handle of the bottom sheet
                Box(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(40.dp)
                        .height(4.dp)
                        .background(AppColors.sheetHandleColor, RoundedCornerShape(8.dp))
                )
                MealChangeFilterView(
                    data.title,
                    data.items,
                    data.validationError,
                    screenListener
                )
            }
            // The ctaSubtitle string is passed to the button as its headerText.
            val retryClicked = stringResource(R.string.ctaSubtitle)
            val ctaText = stringResource(R.string.ctaTitle)
            val isProgressVisible = data.isUpdating
            val isCtaEnabled = data.ctaEnabled
            // The data flags decide whether the button accepts taps and shows loading; a tap calls
            // selectReason with null.
            CTAView(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                text = ctaText,
                headerText = retryClicked,
                enabled = isCtaEnabled,
                isLoading = isProgressVisible,
                onClick = { screenListener.selectReason(null) }
            )
        }
    }
}
