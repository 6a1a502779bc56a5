/*
 * Renders one meal as a tappable rounded card: a header with the meal name and time, an image
 * stack, one row per food, the nutrients, and a row of action buttons. MealCardView lays out the
 * card and passes the fields of MealCardUIData and the caller's lambdas down to MealCardButtons,
 * which decides which buttons appear, while FoodView draws each food row. Nothing here holds
 * state; every tap is forwarded to the caller's callbacks with identifiers taken from the card
 * data.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.guide.ui.MealCardUIData
import app.ui.state2.TrackUIState as TrackUiState
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.obvivio.base_compose.components.EllipsizedText
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme

@Composable
fun MealCardView(
    mealCardUIData: MealCardUIData,
    onViewDetailsClick: (requestId: String, mealType: MealType) -> Unit,
    onLikeClick: (requestId: String, date: String, mealType: MealType, currentLiked: Boolean, missingMealCount: Boolean) -> Unit,
    onMealTrackClick: (mealCardUIData: MealCardUIData) -> Unit,
) {
    // One shape object serves both the background and the clip, so the fill and the clipped
    // content share the same 16 dp corners.
    val shape = RoundedCornerShape(16.dp)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Modifier order matters: background and clip come before clickable, so the touch ripple
        // is cut to the rounded shape, and the vertical padding comes after clickable, so that 16
        // dp inset is still part of the tappable area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = BrewColorPalette.palette11,
                    shape = shape,
                )
                .clip(shape = shape)
                .clickable {
                    // A tap anywhere on the card fires the view-details callback even when
                    // viewDetailsEnabled is false, since that flag only gates the separate button.
                    onViewDetailsClick.invoke(mealCardUIData.requestId, mealCardUIData.mealType)
                }.padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header has a fixed 21 dp height, and SpaceBetween pushes the name to the start
            // and the time to the end.
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(21.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = mealCardUIData.mealName,
                    color = BrewTheme.colors.primaryText,
                    fontWeight = BrewTheme.fontWeight.title,
                    style = BrewTheme.typography.body,
                )
                Text(
                    mealCardUIData.mealTime,
                    color = BrewTheme.colors.secondaryText,
                    fontWeight = BrewTheme.fontWeight.body,
                    style = BrewTheme.typography.body,
                )
            }

            Spacer(Modifier.height(16.dp))

            MealImageStackView(mealCardUIData.images, 72.dp)

            Spacer(Modifier.height(8.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // FoodView is drawn once for each entry, in list order. An empty foods list leaves
                // this column empty, and the first separator follows the images directly.
                mealCardUIData.foods.forEach {
                    FoodView(it)
                }
            }

            SeparatorView(Modifier.padding(16.dp))

            nutrientsView(mealCardUIData.nutrients)

            SeparatorView(Modifier.padding(16.dp))

            // The track callback is wrapped in a no-argument lambda that captures the whole
            // mealCardUIData, so MealCardButtons only needs the individual fields.
            MealCardButtons(
                mealCardUIData.viewDetailsEnabled, mealCardUIData.requestId,
                mealCardUIData.date, mealCardUIData.mealType, mealCardUIData.isLiked,
                mealCardUIData.trackState,
                onViewDetailsClick, onLikeClick,
                onMealTrackClick = {
                    onMealTrackClick.invoke(mealCardUIData)
                }
            )

        }
    }
}

/**
 * The row is end-aligned, so hidden buttons leave no gap on the right. The order is track, view
 * details, then like. Each optional button brings its own trailing 8 dp spacer, which keeps the
 * spacing even whichever buttons are hidden.
 */
@Composable
fun MealCardButtons(
    viewDetails: Boolean, requestId: String,
    date: String, mealType: MealType,
    isLiked: Boolean, trackState: TrackUiState,
    onViewDetailsClick: (requestId: String, mealType: MealType) -> Unit,
    onLikeClick: (requestId: String, date: String, mealType: MealType, currentLiked: Boolean, missingMealCount: Boolean) -> Unit,
    onMealTrackClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        if (trackState.trackEnabled) {

            TrackButton(
                trackState = trackState,
                onMealTrackClick = onMealTrackClick,
            )

            Spacer(Modifier.width(8.dp))
        }


        if (viewDetails) {
            RoundedButton(
                text = stringResource(R.string.viewDetails),
                onClick = {
                    onViewDetailsClick.invoke(requestId, mealType)
                },
            )
            Spacer(Modifier.width(8.dp))
        }


        // The like button is always shown. Both colours are the same palette entry, so the checked
        // state shows only through the icon. The click passes the current isLiked value, before
        // any toggle, and false for missingMealCount, so flipping the state is left to the caller.
        CheckedIconButtonView(
            inactiveColor = BrewColorPalette.palette45,
            activeColor = BrewColorPalette.palette45,
            uncheckedIcon = R.drawable.likeUnchecked,
            checkedIcon = R.drawable.likeChecked,
            isChecked = isLiked,
            onClick = {
                onLikeClick.invoke(requestId, date, mealType, isLiked, false)
            },
        )

    }
}

@Composable
fun FoodView(foodInfo: MealCardUIData.FoodInfo) {
    // The minimum height keeps rows at 40 dp or more even for short names. Weight 1f lets the name
    // take whatever width the quantity text leaves.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 40.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(
            16.dp,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Text(
            text = foodInfo.name,
            modifier = Modifier.weight(1f),
            color = BrewTheme.colors.primaryText,
            fontWeight = BrewTheme.fontWeight.body,
            style = BrewTheme.typography.body,
        )

        // Quantity and measure name are joined with a space; for example, quantity 2 and "cups"
        // show as "2 cups".
        EllipsizedText(
            "${foodInfo.quantity} ${foodInfo.measureName}",
            10,
            style = BrewTheme.typography.detail,
            weight = BrewTheme.fontWeight.detail,
            color = BrewTheme.colors.secondaryText,
        )


    }
}
