/*
 * Builds a Compose screen where the user picks a start time for a selected plan and then saves it.
 * IFTimeMainContent receives the plan model, the chosen time as a nullable Int and three
 * callbacks, and places a toolbar, a save bar and the scrollable body in a Scaffold. The body
 * passes the plan's selectedPosition, its optionCount and the chosen time down to
 * IFTimeSelectionSection, which formats a start and end time through FaDataGroup. No composable
 * here holds state: every tap only invokes a caller's callback, and the caller must recompose with
 * a new ifModelResponse for the time row and the save button to change.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obvivio.base_compose.components.button.HmeButton

import n50.AppTypography
import designsystem.IconSizes
import n50.ShapeTokens
import n50.SizeTokens
import n50.Spacing

import androidx.core.graphics.ColorUtils

import theme.IFThemeColors
import fasting.FaDataGroup
import com.obvivio.basic.R

/**
 * Entry point of the screen. A null ifModelResponse means no time has been chosen yet, and it
 * drives both the save button's enabled state and what the time row shows.
 */
@Composable
fun IFTimeMainContent(
    data: IFCardUIModel,
    ifModelResponse: Int?,
    onChangePlanClick: () -> Unit,
    onSaveClick: () -> Unit,
    onSelectTimeClick: () -> Unit
) {
    // The top bar's back action calls onChangePlanClick, so leaving the screen and tapping the
    // change-plan card reach the same callback.
    Scaffold(
        modifier = Modifier,
        topBar = {
            IFToolBar(
                color = IFThemeColors.backgroundColorPrimary(),
                onBack = { onChangePlanClick() },
                title = {},
            )
        },
       bottomBar = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Draws a 1dp full-width line in the secondary background color, separating the save
            // bar from the content above it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(IFThemeColors.backgroundColorSecondary())
            ) {}
            // The white background keeps the save area opaque over the primary background color
            // used by the body.
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(Spacing.standard()),

                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // The save button fills the width of the padded column, so its edges line up with
                // the cards in the body.
                val buttonModifier = Modifier
                    .fillMaxWidth()
                // The button is enabled only while ifModelResponse is non-null. Until then it
                // shows disabledBackgroundColor, and taps do not reach onSaveClick.
                HmeButton(
                    onClick = { onSaveClick() },
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Black,
                        disabledBackgroundColor = IFThemeColors.backgroundColorSecondary()
                    ),
                    modifier = buttonModifier,
                    enabled = ifModelResponse != null
                ) {

                }
            }
        }
    }) {

        val modifier = Modifier
            .fillMaxSize()
            .padding(it)

        // onSaveClick is not passed on because saving lives only in the bottom bar; the body gets
        // just the plan-change and time-selection callbacks.
        IFTimeScreen(
            data,
            ifModelResponse = ifModelResponse,
            onChangePlanClick = onChangePlanClick,
            onSelectTimeClick = onSelectTimeClick
        )
    }
}

@Composable
private fun IFTimeScreen(
    ifCardUIModel: IFCardUIModel,
    ifModelResponse: Int?,
    onChangePlanClick: () -> Unit,
    onSelectTimeClick: () -> Unit
) {
    // Fills the available height with the primary background and one standard padding on all
    // sides, stacking its children from the top.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(IFThemeColors.backgroundColorPrimary())
            .padding(Spacing.standard()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The screen heading uses a fixed 16.sp size rather than an AppTypography token, unlike
        // the other texts here.
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.screenTitle),
            color = IFThemeColors.getTextColorPrimary(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
        )
        // The spacers set the vertical rhythm: medium below the heading, small between the plan
        // card and the change-plan card, and large before the time section.
        Spacer(modifier = Modifier.size(Spacing.medium()))
        IFCard(ifCardUIModel)
        Spacer(modifier = Modifier.size(Spacing.small()))
        ChangePlanCard(onChangePlanClick)

        Spacer(modifier = Modifier.size(Spacing.large()))
        // Only three fields of the model reach the time section, and optionCount may be null here;
        // it is resolved further down.
        IFTimeSelectionSection(
            ifCardUIModel.selectedPosition,
            ifCardUIModel.optionCount,
            ifModelResponse,
            onSelectTimeClick
        )

    }
}

/**
 * The opt-in is needed because the clickable Card overload used below, the one taking onClick, is
 * marked ExperimentalMaterialApi in Compose Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun IFTimeSelectionSection(
    selectedPosition: Int,
    optionCount: Int?,
    ifModelResponse: Int?,
    onSelectTimeClick: () -> Unit
) {
    // The code treats an empty formatted string as "no time selected". That check drives both the
    // placeholder text and whether the info row is shown.
    val selectedTime = FaDataGroup.formatTime(ifModelResponse)

    // The end time is computed only when a start time exists, from the start and selectedPosition.
    // Otherwise null is passed to formatTime, just as the start is.
    val duration = FaDataGroup.formatTime(ifModelResponse?.let {
        FaDataGroup.calculateEndTime(it, selectedPosition)
    })

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(bottom = Spacing.extraSmall()),
            text = stringResource(id = R.string.sectionTitle),
            color = IFThemeColors.getTextColorPrimary(),
            fontSize = AppTypography.title(),
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.size(Spacing.standard()))
        // The whole card is the tap target for choosing a time, so both the label row and the info
        // row forward taps to onSelectTimeClick.
        Card(
            onClick = { onSelectTimeClick() },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(ShapeTokens.cornerRadius()),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = (Spacing.standard()),
                    vertical = (Spacing.medium())
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // Both texts take weight 1f, so each gets half the row; the value is right-aligned
                // against the card's end edge.
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.timeLabel),
                        color = IFThemeColors.getTextColorSecondary(),
                        fontSize = AppTypography.body(),
                    )

                    // Shows the selectTimePlaceholder string until a time exists. After that it
                    // shows the range as "start - end", for example "start 08:00 - end 16:00" when
                    // both are formatted.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = if (selectedTime.isEmpty()) stringResource(id = R.string.selectTimePlaceholder) else "${selectedTime} - ${duration}",
                        color = IFThemeColors.getTextColorPrimary(),
                        fontSize = AppTypography.body(),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.End,
                    )
                }

                // The divider and the info row are added only after a time is chosen, so the card
                // grows taller at that moment.
                if (selectedTime.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .padding(top = (Spacing.standard()))
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(IFThemeColors.getDividerColor())
                    )

                    Row(
                        modifier = Modifier.padding(top = (Spacing.standard())),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The icon is tinted with the same dark secondary color as the caption
                        // beside it, so the two read as one unit.
                        Image(
                            painter = painterResource(id = R.drawable.icInfo),
                            contentDescription = "info thumb",
                            modifier = Modifier
                                .padding(end = (Spacing.small()))
                                .height(IconSizes.small()).width(IconSizes.small()),
                            colorFilter = ColorFilter.tint(IFThemeColors.getTextColorSecondaryDark()),
                        )

                        // The format string gets the range in the opposite order, "end - start",
                        // as its first argument. Its second argument is optionCount, or 0 when
                        // optionCount is null.
                        Text(
                            modifier = Modifier,
                            text = stringResource(id = R.string.timeInfoFormat, "$duration - $selectedTime", optionCount ?: 0),
                            color = IFThemeColors.getTextColorSecondaryDark(),
                            fontSize = AppTypography.caption(),
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the plan summary in a fixed 112dp row: a colored badge holding the label, followed by the
 * title and subtitle.
 */
@Composable
private fun IFCard(ifCardUIModel: IFCardUIModel) {
    Card(
        modifier = Modifier,
        shape = RoundedCornerShape((Spacing.standard())),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .height(112.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Derives the badge color from statusKey, passing Color.Gray as the second argument.
            // The same color tints the badge's background at 10% alpha and colors its label text.
            val cardColor = ColorUtils.parseColor(
                ifCardUIModel.statusKey,
                Color.Gray
            )

            // The square badge is sized by badgeSize for both height and width and is inset from
            // the card's start by one standard spacing.
            Card(
                modifier = Modifier
                    .padding(start = (Spacing.standard()))
                    .height(SizeTokens.badgeSize()).width(SizeTokens.badgeSize()),
                shape = RoundedCornerShape(ShapeTokens.smallCornerRadius()),
                backgroundColor = cardColor.copy(alpha = 0.1f),
                elevation = 0.dp
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null label is shown as an empty string, so the badge still renders as a
                    // tinted square.
                    Text(
                        modifier = Modifier,
                        text = ifCardUIModel.label ?: "",
                        color = cardColor,
                        fontSize = AppTypography.Palette.heading(),
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // The text column sits to the right of the badge, with horizontal padding separating
            // it from the badge and the card edge.
            Column(
                modifier = Modifier.padding(horizontal = (Spacing.standard())),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier,
                    text = ifCardUIModel.title,
                    color = IFThemeColors.getTextColorPrimary(),
                    fontSize = AppTypography.title(),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.size(Spacing.small()))
                Text(
                    modifier = Modifier,
                    text = ifCardUIModel.subtitle,
                    color = IFThemeColors.getTextColorSecondary(),
                    fontSize = AppTypography.body(),
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}

/**
 * The opt-in covers the clickable Card overload, which is experimental in Compose Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ChangePlanCard(onChangePlanClick: () -> Unit) {
    // A full-width card whose fixed height comes from SizeTokens.cardHeight. A tap anywhere on it
    // calls onChangePlanClick.
    Card(
        onClick = {
            onChangePlanClick()
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.cardHeight()),
        shape = RoundedCornerShape(ShapeTokens.smallCornerRadius()),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {

    }
}
