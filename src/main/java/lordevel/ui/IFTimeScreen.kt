/*
 * Builds the fasting start-time screen from an IFCardUIModel and a selected start time.
 * IFTimeMainContent places a toolbar and a bottom action button around IFTimeScreen, which stacks
 * a plan card, a change-plan row and a time-picker card. None of these functions keeps state of
 * its own: the caller passes the chosen start as minutes, which is null until one is picked, and
 * handles the three click callbacks. A new minutes value from the caller recomposes the screen,
 * and that value both enables the start button and fills in the time span shown in the picker
 * card.
 */
package lordevel.ui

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
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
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

import color.parseColor
import components.button.HmeButtons
import com.obvivio.basic.R
import com.obvivio.lordevel.ui.IFCardUIModel
import fasting.tracking.TimeFormatter
import theme3.BorderColorLight
import theme3.DarkCharcoal
import theme3.DarkPastelLavender
import theme3.LightGray
import theme3.TextSecondary
import theme3.TimerBackgroundLight
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes

/**
 * Entry composable for the screen; it forwards data and minutes to IFTimeScreen unchanged and
 * routes the save click only through the bottom button.
 */
@Composable
fun IFTimeMainContent(
    data: IFCardUIModel,
    minutes: Int?,
    onChangePlanClick: () -> Unit,
    onSaveClick: () -> Unit,
    onSelectTimeClick: () -> Unit,
) {
    // The toolbar's back action calls onChangePlanClick, so leaving by back takes the same route
    // as tapping the Change Plan card.
    Scaffold(
        modifier = Modifier,
        topBar = {
            // (the built IFToolbar draws its own navigation icon)
            IFToolbar(
                backgroundColor = TimerBackgroundLight,
                onBackClick = { onChangePlanClick() }
            )
        },
        bottomBar = {
            Column {
                // One-dp lavender rule drawn above the white button area to separate it from the
                // scrolling content; the empty trailing lambda gives the Box no children.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(DarkPastelLavender)
                ) {}
                // The white background is set before padding, so the white fills the padded area
                // behind the button as well.
                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(GapSizes.size16),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The button is enabled only once minutes is non-null, so onSaveClick cannot
                    // fire before a start time is chosen; while disabled it shows
                    // DarkPastelLavender instead of black.
                    HmeButtons.HmeButton(
                        onClick = { onSaveClick() },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = minutes != null,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Black,
                            disabledBackgroundColor = DarkPastelLavender
                        )
                    ) {
                        Text(
                            text = stringResource(R.string.start_fasting_timer),
                            color = Color.White,
                            style = MaterialTheme.typography.button
                        )
                    }
                }
            }
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Content is padded by the scaffold's paddingValues so it is not drawn under the
            // toolbar or the bottom button bar.
            IFTimeScreen(
                data,
                minutes,
                onChangePlanClick,
                onSelectTimeClick
            )
        }
    }
}

/**
 * Lays out the heading, plan card, change-plan row and time section top to bottom on the timer
 * background, with fixed gaps of 24, 8 and 32 between them.
 */
@Composable
private fun IFTimeScreen(
    model: IFCardUIModel,
    minutes: Int?,
    onChangePlanClick: () -> Unit,
    onSelectTimeClick: () -> Unit
) {
    Column(
        Modifier
            .fillMaxHeight()
            .background(TimerBackgroundLight)
            .padding(GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.select_fasting_plan),
            color = DarkCharcoal,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.size(GapSizes.size24))
        IFCard(model = model)
        Spacer(modifier = Modifier.size(GapSizes.size8))
        ChangePlanCard { onChangePlanClick() }
        Spacer(modifier = Modifier.size(GapSizes.size32))
        // Passes model.hrs as thumbTime, the number of hours added to the start time to get the
        // end, and eatingHrs, which only feeds the eating-time message.
        IFTimeSelectionSection(
            thumbTime = model.hrs,
            eatingHrs = model.eatingHrs,
            minutes,
            onSelectTimeClick
        )
    }
}

/**
 * Shows the time picker card; the whole card is clickable and calls onSelectTimeClick, and once a
 * time is present it adds a divider and an info line describing the eating window.
 */
@Composable
private fun IFTimeSelectionSection(
    thumbTime: Int,
    eatingHrs: Int?,
    minutes: Int?,
    onSelectTimeClick: () -> Unit
) {
    // timeText is formatted from the raw start minutes and selectedEndTime from those minutes plus
    // thumbTime hours; when minutes is null the let block is skipped and null is passed to the
    // formatter for the end time too.
    val timeText = TimeFormatter.formatMinutesAsTime(minutes)
    val selectedEndTime = TimeFormatter.formatMinutesAsTime(
        minutes?.let { TimeFormatter.addHoursToMinutes(it, thumbTime) }
    )
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.select_our_preffered_fasting_time),
            modifier = Modifier.padding(bottom = GapSizes.size12),
            color = DarkCharcoal,
            fontSize = FontSizes.fontSize16,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.size(GapSizes.size16))
        // Card with zero elevation and rounded corners, matching the other cards on the screen.
        Card(
            onClick = { onSelectTimeClick() },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(SpacingSizes.size16),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier.padding(
                    start = GapSizes.size16,
                    top = GapSizes.size24,
                    end = GapSizes.size16,
                    bottom = GapSizes.size24
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The two texts each take weight 1f, so the label gets the left half of the row
                // and the value gets the right half, aligned to its end.
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.you_fast_from_to),
                        modifier = Modifier.weight(1f),
                        color = LightGray,
                        fontSize = FontSizes.fontSize14
                    )
                    // An empty timeText is treated as no selection and shows the tap prompt;
                    // otherwise the range reads start - end, for example 08:00 - 00:00 if the
                    // start is 08:00 and the end comes out as 00:00.
                    Text(
                        text = if (timeText.isEmpty()) {
                            stringResource(id = R.string.click_to_select)
                        } else {
                            "$timeText - $selectedEndTime"
                        },
                        modifier = Modifier.weight(1f),
                        color = DarkCharcoal,
                        fontSize = FontSizes.fontSize14,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.End
                    )
                }
                // The divider and eating-time note appear only when timeText is not empty, so the
                // card stays a single row until a start time is chosen.
                if (timeText.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .padding(top = GapSizes.size16)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(BorderColorLight)
                    )
                    Row(
                        modifier = Modifier.padding(top = GapSizes.size16),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = "info thumb",
                            colorFilter = ColorFilter.tint(TextSecondary),
                            modifier = Modifier
                                .padding(end = GapSizes.size8)
                                .height(LayoutSizes.size16)
                                .width(LayoutSizes.size16)
                        )
                        // The eating span is the reverse of the fasting span, end then start (for
                        // example 00:00 - 08:00), and a null eatingHrs is passed to the format
                        // string as 0.
                        Text(
                            text = stringResource(
                                id = R.string.your_eating_time_will_be,
                                "$selectedEndTime - $timeText",
                                eatingHrs ?: 0
                            ),
                            color = TextSecondary,
                            fontSize = FontSizes.fontSize12,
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
 * Full-width card, 56 units high, with a label on the left and an arrow on the right; tapping
 * anywhere on it calls onChangePlanClick.
 */
@Composable
private fun ChangePlanCard(onChangePlanClick: () -> Unit) {
    Card(
        onClick = { onChangePlanClick.invoke() },
        modifier = Modifier
            .fillMaxWidth()
            .height(ImageSizes.size56),
        shape = RoundedCornerShape(
            SpacingSizes.size8
        ),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        // SpaceBetween pushes the label to the start edge and the arrow to the end edge, and each
        // keeps 16 units of padding from its side.
        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Change Plan",
                fontSize = 14.sp,
                modifier = Modifier.padding(start = GapSizes.size16),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            // An empty contentDescription is passed, so screen readers get no description for the
            // arrow; the row's text already names the action.
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = "",
                Modifier.padding(end = GapSizes.size16),
                tint = DarkCharcoal
            )
        }
    }
}

/**
 * Shows the selected plan: a tinted square holding model.thumbTime, followed by the title and
 * description in a column.
 */
@Composable
private fun IFCard(model: IFCardUIModel) {
    Card(
        shape = RoundedCornerShape(
            GapSizes.size16
        ),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        // Converts themeColor to a Compose Color, with Color.Gray passed as the fallback argument;
        // the same colour is used for the thumb text and, at 10% alpha, for the square behind it.
        val colour = parseColor(model.themeColor, Color.Gray)
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .height(112.dp)
                .fillMaxWidth()
        ) {
            // A fixed 72 by 72 square inset 16 units from the card's start edge, so the title
            // column always begins at the same horizontal position.
            Card(
                shape = RoundedCornerShape(
                    SpacingSizes.size8
                ),
                backgroundColor = colour.copy(alpha = 0.1f),
                modifier = Modifier
                    .padding(start = GapSizes.size16)
                    .height(ImageSizes.size72)
                    .width(ImageSizes.size72),
                elevation = 0.dp
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null thumbTime becomes an empty string, which leaves the tinted square
                    // blank.
                    Text(
                        text = model.thumbTime ?: "",
                        color = colour,
                        fontSize = FontSizes.LargeFontSizes.fontSize24,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The title and description sit in a column with an 8-unit gap, padded 16 units on
            // each side from the thumb square and the card edge.
            Column(
                modifier = Modifier.padding(start = GapSizes.size16, end = GapSizes.size16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = model.title,
                    color = DarkCharcoal,
                    fontSize = FontSizes.fontSize16,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.size(GapSizes.size8))
                Text(
                    text = model.desc,
                    color = LightGray,
                    fontSize = FontSizes.fontSize14,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
