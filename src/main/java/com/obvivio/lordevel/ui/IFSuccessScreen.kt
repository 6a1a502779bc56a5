/*
 * Renders a confirmation screen from an IFSuccessModel. IFSuccessMainContent builds a Scaffold
 * whose body stacks Header above QuickTipSection on the themed surface color, and whose bottom bar
 * holds IFBottomNote above a full-width button wired to finishClick. Header and QuickTipSection
 * read only model.setupInfo, and each missing text becomes an empty string. Nothing here holds
 * state: each value comes from the model passed in, resources or theme tokens, so a new model
 * recomposes the whole page. The three private composables are reached only through
 * IFSuccessMainContent.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.common_compose.image.AsyncImage
import com.obvivio.lordevel.data.IFSuccessModel
import theme.IFThemeColors
import n50.AppDimens2
import n50.AppTypography
import n50.ShapeTokens
import n50.SizeTokens
import n50.Spacing

/**
 * Takes no parameters, so its icon and message are the same for every model. The card's height
 * comes from SizeTokens.bottomNoteHeight rather than from its content. A copy of the surface color
 * at alpha 0.1 tints the card against the bottom bar's white background, and elevation 0 removes
 * any shadow.
 */
@Composable
private fun IFBottomNote() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = SizeTokens.bottomNoteHeight),
        shape = RoundedCornerShape(ShapeTokens.smallRadius),
        backgroundColor = IFThemeColors.surface().copy(alpha = 0.1f),
        elevation = 0.dp,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues = PaddingValues(all = Spacing.medium)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                content = {
                    Image(
                        painter = painterResource(id = R.drawable.importantIcon),
                        contentDescription = "exclamation icon",
                        modifier = Modifier
                            .height(height = AppDimens2.mediumIconSize)
                            .width(width = AppDimens2.mediumIconSize),
                    )
                    Spacer(modifier = Modifier.size(Spacing.medium))
                    Text(
                        text = "Stay hydrated with water and maintain a healthy diet for optimal results!",
                        color = IFThemeColors.primaryText(),
                        fontSize = AppTypography.Palette.body()
                    )
                },
            )
        }
    )
}

/**
 * When setupInfo is null, both texts are empty, but the icon and spacers are still drawn, so the
 * header keeps its full height.
 */
@Composable
private fun Header(
    model: IFSuccessModel,
) {
    // The column's height is fixed at 280dp and uses Arrangement.Center, so the icon and texts are
    // centered as one group inside that box. The leading Spacing.large spacer is part of that
    // group. Content taller than 280dp does not make the header grow.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = 280.dp)
            .padding(start = Spacing.medium, end = Spacing.medium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Spacer(modifier = Modifier.size(size = Spacing.large))
            Image(
                painter = painterResource(id = R.drawable.confirmedIcon),
                contentDescription = "booking confirmed icon",
                modifier = Modifier
                    .height(height = AppDimens2.headerIconSize)
                    .width(width = AppDimens2.headerIconSize),
            )
            Spacer(modifier = Modifier.size(Spacing.medium))
            Text(
                text = model.setupInfo?.headline ?: "",
                color = IFThemeColors.primaryText(),
                fontSize = AppTypography.Palette.body(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
            Spacer(Modifier.size(Spacing.compact))
            Text(
                text = model.setupInfo?.subtitle ?: "",
                color = IFThemeColors.primaryText(),
                fontSize = AppTypography.body(),
                textAlign = TextAlign.Start
            )
        }
    )
}

/**
 * Rounding only the top corners makes the card read as a sheet below the header. A safe call
 * guards the tips loop, so a null setupInfo or null tips list emits only the empty title, and an
 * empty list emits no rows.
 */
@Composable
private fun QuickTipSection(
    model: IFSuccessModel,
) {
    // The first Spacer has no size modifier, so its size comes only from padding: twice
    // Spacing.small in each direction. For example, if Spacing.small were 8dp, the gap above the
    // title would be 16dp.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = ShapeTokens.cardRadius, topEnd = ShapeTokens.cardRadius),
        elevation = 0.dp,
        content = {
            Column(
                modifier = Modifier.background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Spacer(modifier = Modifier.padding(all = Spacing.small))
                    Text(
                        text = model.setupInfo?.tipsTitle ?: "",
                        modifier = Modifier.padding(all = Spacing.medium),
                        color = IFThemeColors.tipText(),
                        fontSize = AppTypography.heading(),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                    model.setupInfo?.tips?.forEach {
                        // Rows follow the order of the model's tips list, and duplicate entries
                        // give duplicate rows. Each row is padded by Spacing.medium on all sides,
                        // and the text adds its own Spacing.medium of start padding, so the icon
                        // and text are exactly one Spacing.medium apart. A null tip text shows as
                        // empty, and the icon comes from the tip's iconUrl through AsyncImage.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(all = Spacing.medium),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                            content = {
                                AsyncImage(
                                    modifier = Modifier
                                        .height(height = AppDimens2.tipIconSize)
                                        .width(width = AppDimens2.tipIconSize),
                                    imageUrl = it.iconUrl,
                                    loadingIconFinal = R.drawable.tips,
                                    contentDescription = "tips icon"
                                )
                                Text(
                                    modifier = Modifier.padding(start = Spacing.medium),
                                    text = it.text ?: "",
                                    color = IFThemeColors.tipText(),
                                    fontSize = AppTypography.body(),
                                    textAlign = TextAlign.Start
                                )
                            }
                        )
                    }
                }

            )
        }
    )
}

/**
 * The public entry point for this page. finishClick is invoked only by the bottom button, and the
 * page exposes no other callback.
 */
@Composable
fun IFSuccessMainContent(
    data: IFSuccessModel,
    finishClick: () -> Unit
) {
    // This Scaffold supplies the white background and the bottom bar. The visible page body is the
    // Box emitted in its content lambda.
    Scaffold(
        bottomBar = {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(Spacing.medium),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Placing the note first in the bottom-bar column puts it directly above the
                // button. Both share the bar's white background and Spacing.medium padding.
                IFBottomNote()
                // This spacer keeps the note card and the button one Spacing.medium apart.
                Spacer(Modifier.size(Spacing.medium))
                // In Material's ButtonDefaults.buttonColors, the first positional argument is the
                // background color, so this button is black with 8dp rounded corners. Its modifier
                // stretches it across the bar's width inside the padding.
                HmeButton(
                    onClick = finishClick,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        Color.Black
                    )
                ) {
                    // The label falls back to the R.string.fallbackText resource only when
                    // setupInfo or buttonText is null. A non-null empty buttonText is shown as an
                    // empty label.
                    Text(
                        text = data.setupInfo?.buttonText
                            ?: stringResource(id = R.string.fallbackText),
                        color = IFThemeColors.primaryText(),
                        fontSize = AppTypography.body()
                    )
                }
            }
        },
        backgroundColor = Color.White,
        content = { innerPadding ->
            // Emitted as the Scaffold's content and padded by its inner padding, so this Box ends
            // above the bottom bar. Without fillMaxHeight it is only as tall as the header plus
            // the tips, which leaves the Scaffold's white background visible below it. The bottom
            // bar is drawn over the body, so its button stays reachable.
            Box(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxWidth()
                    .background(IFThemeColors.surface()),
                contentAlignment = Alignment.TopStart,
                content = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            Header(data)
                            QuickTipSection(data)
                        },
                    )
                }
            )
        }
    )
}
