/*
 * Builds a review screen for a revised schedule from an IFSuccessModel: a header and subtext, a
 * card comparing old and new calorie budgets, a card listing meals, and a fixed note, with a
 * full-width button in the bottom bar. NutritionReviewContentMain is the public entry point. It
 * unwraps the nullable revisedScheduleInfo and hands plain strings or the meal list to the private
 * composables. A missing text field becomes an empty string, while a missing calorie block or meal
 * list skips that card but keeps its spacers. No state is held; every recomposition reads straight
 * from the passed model.
 */
package lordevel.ui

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
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import androidx.compose.ui.unit.dp
import com.obvivio.lordevel.data.IFSuccessModel
import com.obvivio.base_compose.components.button.HmeButton
import theme3.ChatColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.SpacingSizes

/**
 * The button only forwards to onGotItClick; navigation or dismissal is up to the caller. The
 * scaffold padding is applied before the background, so the light background is drawn inside the
 * scaffold insets. The second padding then adds 16 on the start, top and end sides but none at the
 * bottom.
 */
@Composable
fun NutritionReviewContentMain(data: IFSuccessModel, onGotItClick: () -> Unit) {
    Scaffold(
        content = { padding ->

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(padding)
                    .background(ChatColors.colorBackgroundLight)
                    .padding(
                        start = GapSizes.size16, top = GapSizes.size16, end = GapSizes.size16
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Together with the 16 top padding, this puts the header 40 below the top of the
                // content area.
                Spacer(modifier = Modifier.size(GapSizes.size24))
                // A null revisedScheduleInfo or a null field still draws both Text slots, just
                // with empty strings.
                TopContent(
                    data.revisedScheduleInfo?.header ?: "",
                    data.revisedScheduleInfo?.subtext ?: ""
                )
                Spacer(modifier = Modifier.size(GapSizes.size16))

                // The block runs only when both revisedScheduleInfo and revisedCaloriesInfo are
                // non-null. Inside apply, previousCalorieBudget and calorieBudget resolve to the
                // receiver's properties.
                data.revisedScheduleInfo?.revisedCaloriesInfo?.apply {
                    IFCalorieSection(
                        previousBudget = previousCalorieBudget ?: "",
                        budget = calorieBudget ?: ""
                    )
                }
                // This spacer stays even when the calorie card is skipped, so the gap between the
                // header and the meals becomes 16 + 16 = 32.
                Spacer(modifier = Modifier.size(GapSizes.size16))

                // The list is passed unfiltered. An empty list still draws an empty white card
                // with only its vertical padding.
                data.revisedScheduleInfo?.revisedMeals?.apply {
                    IFMealTypeSection(meals = this)
                }
                Spacer(modifier = Modifier.size(GapSizes.size16))
                // The note is drawn whatever the model contains.
                IFBottomNote()
            }
        },
        bottomBar = {

            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(GapSizes.size16),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The button has a black background and 8dp corners, and it stretches across the
                // bottom bar's width inside its 16 padding.
                HmeButton(
                    onClick = { onGotItClick() },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Black
                    ),
                    shape = RoundedCornerShape(8.dp),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(GapSizes.size4)
                    ) {
                        // The label comes from string resources, unlike the hard-coded texts
                        // further down.
                        Text(stringResource(R.string.it_nutri_got_it_button))
                    }
                }
            }

        },
    )
}

/**
 * Draws one row per meal inside a flat white card. The rows keep the list's order and are not
 * sorted or deduplicated.
 */
@Composable
private fun IFMealTypeSection(meals: List<IFSuccessModel.RevisedMeals>) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(SpacingSizes.size16),
        backgroundColor = Color.White,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(
                top = GapSizes.size16,
                bottom = GapSizes.size16
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // name and time are reassigned for each meal before use, so they only ever hold the
            // values of the row being drawn.
            var name: String
            var time: String
            meals.forEach {
                // Each row has 16 top and bottom padding, so two adjacent rows are 32 apart. The
                // column's own 16 adds to the first and last row's outer spacing.
                Row(
                    modifier = Modifier.padding(
                        top = GapSizes.size16,
                        bottom = GapSizes.size16
                    ),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only meals explicitly disabled are shown struck through
                    if (it.isEnabled != false) {
                        // Both branches read the same fields and use the same weights and padding;
                        // they differ only in colour and the line-through style.
                        name = it.name ?: ""
                        time = it.timeInString ?: ""
                        // With weights 1 and 0.6, the name gets 1/1.6 = 62.5% of the row width and
                        // the time gets 37.5%, before padding.
                        Text(
                            modifier = Modifier.weight(
                                weight = 1f
                            ).padding(
                                start = GapSizes.size16, end = GapSizes.size16
                            ),
                            text = name,
                            color = ChatColors.colorTextDark,
                            fontSize = FontSizes.size14,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start
                        )
                        // The time is right-aligned in its share, so times line up along the
                        // card's end edge.
                        Text(
                            modifier = Modifier.weight(
                                weight = .6f
                            ).padding(
                                start = GapSizes.size8, end = GapSizes.size16
                            ),
                            text = time,
                            color = ChatColors.colorTextDark,
                            fontSize = FontSizes.size14,
                            textAlign = TextAlign.End
                        )
                    } else {
                        name = it.name ?: ""
                        time = it.timeInString ?: ""
                        // Disabled meals use the highlight colour instead of the dark text colour,
                        // plus a line-through.
                        Text(
                            modifier = Modifier.weight(
                                weight = 1f
                            ).padding(
                                start = GapSizes.size16, end = GapSizes.size16
                            ),
                            text = name,
                            color = ChatColors.colorHighlight,
                            fontSize = FontSizes.size14,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                textDecoration = TextDecoration.LineThrough
                            )
                        )
                        Text(
                            modifier = Modifier.weight(
                                weight = .6f
                            ).padding(
                                start = GapSizes.size8, end = GapSizes.size16
                            ),
                            text = time,
                            color = ChatColors.colorHighlight,
                            fontSize = FontSizes.size14,
                            textAlign = TextAlign.End,
                            style = TextStyle(
                                textDecoration = TextDecoration.LineThrough
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the old budget struck through beside the new one, on a single line in a white card of
 * fixed height ImageSizes.size72.
 */
@Composable
private fun IFCalorieSection(
    previousBudget: String,
    budget: String
) {
    Card(
        modifier = Modifier.fillMaxWidth().height(ImageSizes.size72),
        shape = RoundedCornerShape(SpacingSizes.size16),
        backgroundColor = Color.White,
        elevation = 0.dp,
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is the only weighted child, so its 0.5 weight has no relative effect. It takes
            // all the width left over after the two budget texts take their natural widths, which
            // pushes those texts to the end.
            Text(
                modifier = Modifier.weight(
                    weight = .5f
                ).padding(
                    start = GapSizes.size16, end = GapSizes.size16
                ),
                text = "Calorie Total",
                fontSize = FontSizes.size14,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            // The previous budget is muted and struck through, with 8 end padding separating it
            // from the new value.
            Text(
                modifier = Modifier.padding(end = GapSizes.size8),
                fontSize = FontSizes.size14,
                color = ChatColors.colorDivider,
                text = previousBudget,
                textAlign = TextAlign.End,
                style = TextStyle(
                    textDecoration = TextDecoration.LineThrough
                )
            )
            // The new budget is larger and semibold. Its 16 end padding matches the label's start
            // inset.
            Text(
                modifier = Modifier.padding(end = GapSizes.size16),
                color = ChatColors.colorSecondaryMuted,
                text = budget,
                fontSize = FontSizes.ML,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Stacks the header over the subtext, left-aligned. An empty string still leaves the 8 spacer
 * between them.
 */
@Composable
private fun TopContent(
    header: String,
    subtext: String
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = header,
            fontSize = FontSizes.LL,
            fontWeight = FontWeight.Medium,
            color = ChatColors.colorTextDark
        )

        Spacer(modifier = Modifier.size(GapSizes.size8))

        Text(
            text = subtext,
            color = ChatColors.colorDivider,
            fontSize = FontSizes.size14
        )

    }
}

/**
 * It takes no parameters, which lets the Preview annotation render it directly.
 */
@Composable
@Preview(name = "info card")
private fun IFBottomNote() {
    // The fixed 36 height allows one line of text. The background is the top-bar colour at 10%
    // alpha.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(ImageSizes.size36),
        shape = RoundedCornerShape(SpacingSizes.size8),
        backgroundColor = ChatColors.colorTopBar.copy(alpha = .10f),
        elevation = 0.dp,
    ) {
        // fillMaxHeight with Arrangement.Center vertically centres the text within the card's
        // fixed height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentWidth()
                .padding(
                    start = GapSizes.size8,
                    end = GapSizes.size8
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The message is fixed and does not depend on the model's contents.
            Text(
                text = "Your plan has been updated based on your feedback",
                fontSize = FontSizes.size14,
                color = ChatColors.colorDivider
            )
        }
    }
}
