/*
 * Builds a nutrition-review screen in Jetpack Compose from an IFSuccessModel.
 * NutritionReviewContentMain is the entry point: a Scaffold whose bottom bar holds a "Got It!"
 * button that calls onGotItClick, and whose body stacks a title block, a calorie comparison card,
 * a meal list card and a tinted note card, separated by spacers. Data flows one way from
 * data.revisedScheduleInfo into the private section composables as plain strings or a list. Null
 * text fields become empty strings, and the calorie and meal cards are left out when their part of
 * the model is null. No state is held here, so each recomposition draws whatever model the caller
 * passes.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.lordevel.data.IFSuccessModel
import theme.IFThemeColors
import n50.AppTypography
import n50.ShapeTokens
import n50.SizeTokens
import n50.Spacing

/**
 * Stacks the title above the subtitle, left-aligned with a small gap; the title is medium weight
 * in body color and the subtitle is smaller and in secondary color.
 */
@Composable
private fun TopContent(title: String, subtitle: String) {

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = title,
            fontSize = AppTypography.instance.titleSize(),
            fontWeight = FontWeight.Medium,
            color = IFThemeColors.bodyText(),
        )

        Spacer(Modifier.size(Spacing.instance.small()))

        Text(
            text = subtitle,
            fontSize = AppTypography.instance.bodySize(),
            color = IFThemeColors.secondaryText()
        )
    }
}

/**
 * Shows a fixed-height, flat white card with one row comparing the old calorie total with the new
 * one. The label is the only weighted child, so the two unweighted numbers are measured first and
 * the label takes the remaining width, which keeps both numbers together at the right end.
 */
@Composable
private fun IFCalorieSection(oldCalories: String, newCalories: String) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.instance.calorieHeight()),
        shape = RoundedCornerShape(ShapeTokens.instance.card()),
        elevation = 0.dp,
        backgroundColor = Color.White
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Text(
                text = "Calorie Total",
                fontSize = AppTypography.instance.bodySize(),
                textAlign = TextAlign.Start,
                modifier = Modifier.weight(0.5f).padding(start = Spacing.instance.medium(), end = Spacing.instance.medium()),
                fontWeight = FontWeight.Medium
            )

            // The old total is struck through and muted so it reads as replaced; the new total
            // follows in a larger, bolder style.
            Text(
                text = oldCalories,
                fontSize = AppTypography.instance.bodySize(),
                style = TextStyle(
                    textDecoration = TextDecoration.LineThrough
                ),
                textAlign = TextAlign.End,
                modifier = Modifier.padding(end = Spacing.instance.small()),
                color = IFThemeColors.secondaryText()
            )

            Text(
                text = newCalories,
                fontSize = AppTypography.Palette.instance.calorieSize(),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                modifier = Modifier.padding(end = Spacing.instance.medium()),
                color = IFThemeColors.primaryText()
            )
        }
    }
}

/**
 * Draws one row per meal, in list order, inside a single flat card. An empty list still produces
 * the card with only its top and bottom padding.
 */
@Composable
private fun IFMealTypeSection(meals: List<IFSuccessModel.RevisedMeals>) {

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(ShapeTokens.instance.card()),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(top = Spacing.instance.medium(), bottom = Spacing.instance.medium())
        ) {
            // These modifiers are built once and reused for every row, so all names and all
            // calorie values share the same column widths. With weights 1.0 and 0.6 the name gets
            // 1/1.6 of the row and the calories 0.6/1.6: on a 320dp row that is 200dp and 120dp,
            // with each padding taken out inside its own share.
            val eachTitleModifier = Modifier.weight(1.0f).padding(start = Spacing.instance.medium(), end = Spacing.instance.medium())
            val calorieModifier = Modifier.weight(0.6f).padding(start = Spacing.instance.small(),end = Spacing.instance.medium())

            meals.forEach { meal ->
                Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(top = Spacing.instance.medium(), bottom = Spacing.instance.medium())
                ) {
                    // Meals flagged false are shown struck through
                    if (meal.isIncluded == false) {
                        // Only an explicit false reaches this branch; a null isIncluded is not
                        // equal to false and falls through to the normal branch below.
                        Text(text = meal.mealName ?: "", fontSize = AppTypography.instance.bodySize(), fontWeight = FontWeight.Medium, textAlign = TextAlign.Start,
                            modifier = eachTitleModifier,
                            color = IFThemeColors.strikeText(),
                            style = TextStyle(
                                textDecoration = TextDecoration.LineThrough
                            ))

                        // The calorie value is shown exactly as the string in the model, with no
                        // number formatting.
                        Text(text = meal.calories ?: "", fontSize = AppTypography.instance.bodySize(), textAlign = TextAlign.End,  modifier = calorieModifier,
                            style = TextStyle(
                                textDecoration = TextDecoration.LineThrough
                            ),
                            color = IFThemeColors.strikeText())
                    } else {
                        // Used when isIncluded is true or null; the layout and modifiers match the
                        // struck-through branch, but the text is plain and in body color.
                        Text(text = meal.mealName ?: "", fontSize = AppTypography.instance.bodySize(), fontWeight = FontWeight.Medium, textAlign = TextAlign.Start,  modifier = eachTitleModifier, color = IFThemeColors.bodyText())

                        Text(text = meal.calories ?: "", fontSize = AppTypography.instance.bodySize(), textAlign = TextAlign.End, modifier = calorieModifier, color = IFThemeColors.bodyText())
                    }
                }
            }
        }
    }
}

/**
 * Draws a fixed-height note card whose background is the accent color with its alpha set to 0.1,
 * so it appears as a light tint. The preview annotation lets it render on its own in Compose
 * tooling.
 */
@Preview(name = "info card")
@Composable
private fun IFBottomNote() {

    Card(
        modifier = Modifier.fillMaxWidth().height(SizeTokens.instance.noteHeight()),
        shape = RoundedCornerShape(ShapeTokens.instance.note()),
        backgroundColor = IFThemeColors.accent().copy(alpha = 0.1f),
        elevation = 0.dp
    ) {

    }
}

/**
 * Entry point for the screen. The caller supplies the model and the action for the button, and
 * this function holds no state of its own.
 */
@Composable
fun NutritionReviewContentMain(
    data: IFSuccessModel,
    onGotItClick: () -> Unit,
) {
    // The bottom bar keeps the button pinned below the content. The body applies the Scaffold's
    // paddingValues before its background, so the screen color stays clear of the bar; the inner
    // padding comes after the background, so the color reaches the edges.
    Scaffold(
        bottomBar = {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(Spacing.instance.medium()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each tap forwards straight to onGotItClick. Any dismissal or navigation is left
                // to the caller.
                HmeButton(
                    onClick = { onGotItClick() },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Black,
                    ),
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Got It!",
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(paddingValues)
                .background(IFThemeColors.screenBackground())
                .padding(
                    start = Spacing.instance.medium(),
                    end = Spacing.instance.medium(),
                    top = Spacing.instance.medium(),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null revisedScheduleInfo still renders this block, with an empty title and
            // subtitle.
            Spacer(modifier = Modifier.size(Spacing.instance.large()))
            TopContent(data.revisedScheduleInfo?.title ?: "", data.revisedScheduleInfo?.subtitle ?: "")

            Spacer(modifier = Modifier.size(Spacing.instance.medium()))

            // The calorie card is left out when either revisedScheduleInfo or caloriesInfo is
            // null. The spacer after it is still drawn, so the gap before the next section grows.
            data.revisedScheduleInfo?.caloriesInfo?.let {
                IFCalorieSection(it.oldCalories ?: "", it.newCalories ?: "")
            }

            Spacer(modifier = Modifier.size(Spacing.instance.medium()))

            // Any non-null list, including an empty one, is passed on and produces a card. The
            // card is left out only when the list or its parent is null.
            data.revisedScheduleInfo?.meals?.let {
                IFMealTypeSection(it)
            }

            Spacer(modifier = Modifier.size(Spacing.instance.medium()))

            // The note card is shown on every render, whatever data holds.
            IFBottomNote()
        }
    }
}
