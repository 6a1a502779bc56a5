/*
 * Renders one feed card for a DalleRia item in Jetpack Compose: a cropped image at the top, then a
 * time and location caption, the meal name with its calories, four nutrient pills and a Repeat
 * Meal button. DalleRiaFeedCard reads every shown value from the ui model and lays it out, and the
 * private NutrientPill draws each of the four label and value tiles. The card keeps no state of
 * its own. Taps go upward only as the model's id: onCardClick for the card body and onActionClick
 * for the button, and both do nothing by default.
 */
package snap.explore.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.ShimmerContainer
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.snap.explore.feed.DalleRiaUIModel as DalleRiaUiModel
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.basic.R

/**
 * Draws one 72dp-high outlined tile with a label over a value. The caller sets the width through
 * modifier, which is how the card's row splits its width evenly. Elevation is zero, so only the
 * 1dp border outlines the tile.
 */
@Composable
private fun NutrientPill(title: String, value: String, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.height(72.dp),
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, BrewColorPalette.border),
        elevation = 0.dp
    ) {
        // Twelve dp of padding on each side takes 24dp of the 72dp height, and the 8dp gap takes
        // more. That leaves 40dp for the label line and the value line together.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp, ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = BrewTheme.typography.label
            )
            Text(
                text = value,
                style = BrewTheme.typography.bodyText.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

/**
 * cornerRadius shapes the card and also rounds the top corners of the image, so the picture
 * follows the card's outline. Both callbacks receive uiModel.id rather than the model itself, so
 * callers look the item up by its id.
 */
@Composable
fun DalleRiaFeedCard(
    uiModel: DalleRiaUiModel.DalleRia,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 24.dp,
    onActionClick: (Int) -> Unit = {},
    onCardClick: (Int) -> Unit = {}
) {
    // clickable comes after clip, so the touch feedback stays inside the rounded 24dp outline. A
    // tap anywhere on the card outside the button calls onCardClick.
    Card(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .clickable { onCardClick(uiModel.id) },
        shape = RoundedCornerShape(cornerRadius),
        elevation = 0.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The box takes the full width, and its height comes from the aspect ratio (width
            // divided by height). On a 320dp wide card the box is about 219.5dp tall, whatever
            // size the image is. Only the top corners are clipped because the text section
            // continues below.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.4579439f)
                    .clip(
                        RoundedCornerShape(
                            topStart = cornerRadius,
                            topEnd = cornerRadius
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The image fills the box and is cropped to cover it. While it loads, a shimmer
                // placeholder of the same shape shows. If it fails, a centered 24dp error icon
                // shows. The box height comes from its aspect ratio, so the image area keeps its
                // size in each of these states.
                BaseAsyncImage(
                    url = uiModel.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    scale = ContentScale.Crop,
                    loading = {
                        ShimmerContainer(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // The placeholder uses the same top-corner clip, so the shimmer stays
                            // inside the rounded corners while the image loads.
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .clip(
                                        RoundedCornerShape(
                                            topStart = cornerRadius,
                                            topEnd = cornerRadius
                                        )
                                    )
                                    .shimmer()
                            )
                        }
                    },
                    failure = {
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .clip(
                                    RoundedCornerShape(
                                        topStart = cornerRadius,
                                        topEnd = cornerRadius
                                    )
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_image_error),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    }
                )
            }

            // The two padding calls together give 16dp on every side. spacedBy puts 16dp between
            // the caption and title block, the pill row and the button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The caption is held to one ellipsized line, so a long time or location never
                    // pushes the title down.
                    Text(
                        text = uiModel.timeLocation,
                        color = BrewTheme.colors.textSecondary,
                        fontWeight = FontWeight.Medium,
                        style = BrewTheme.typography.caption,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the meal name all the width left after the 24dp spacer
                        // and the calories text are measured. The calories therefore always stay
                        // visible, and the name wraps to at most two lines before it is
                        // ellipsized.
                        Text(
                            text = uiModel.mealName,
                            style = BrewTheme.typography.title.copy(
                                fontWeight = FontWeight.SemiBold
                            ),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f)
                        )
                        Spacer(modifier = Modifier.width(24.dp))
                        Text(
                            text = uiModel.calories,
                            style = BrewTheme.typography.subtitle.copy(fontWeight = FontWeight.Medium)
                        )
                    }
                }

                // The four pills each have weight(1f) and share the width left after three 8dp
                // gaps. On a 288dp row, each pill is (288 − 24) / 4 = 66dp wide.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each pill shows its nutrient string as given, with a label from string
                    // resources, in the order protein, carbs, fibre, fat.
                    val nutri = uiModel.nutritionalInfo
                    NutrientPill(
                        stringResource(R.string.protein),
                        nutri.protein,
                        Modifier.weight(1f)
                    )
                    NutrientPill(
                        stringResource(R.string.carbs),
                        nutri.carbs,
                        Modifier.weight(1f)
                    )
                    NutrientPill(
                        stringResource(R.string.fibre),
                        nutri.fibre,
                        Modifier.weight(1f)
                    )
                    NutrientPill(
                        stringResource(R.string.fat),
                        nutri.fat,
                        Modifier.weight(1f)
                    )
                }

                // Aligned to the start, the button keeps its content width instead of stretching
                // across the section. A zero default elevation keeps it flat like the card. A tap
                // sends the same id as a card tap, but to onActionClick.
                Button(
                    modifier = Modifier.align(Alignment.Start),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = BrewColorPalette.accent,
                        contentColor = BrewTheme.colors.onPrimary
                    ),
                    onClick = { onActionClick(uiModel.id) },
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp
                    ),
                    shape = BrewTheme.shapes.button,
                    content = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Color.Unspecified leaves the icon untinted, so the drawable's own
                            // colors show instead of the button's contentColor.
                            Icon(
                                painter = painterResource(R.drawable.ic_repeat_meal),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = Color.Unspecified
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = "Repeat Meal",
                                style = BrewTheme.typography.bodyText.copy(fontWeight = FontWeight.Medium)
                            )
                        }
                    }
                )
            }
        }
    }
}
