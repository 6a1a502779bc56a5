/*
 * Renders a fasting card with a tag, a semicircular progress arc with the remaining time drawn
 * over it, start and end times, and a button to start or end the fast. The card's data is read
 * from a FastingState. Only the remaining-time text is local state. A FastCountDownTimer rewrites
 * that text each second while the card is composed, and TimerDisposable cancels the timer when the
 * end time changes or the card leaves composition.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvivio.base_compose.components.SemiCircleProgress
import com.obvivio.base_compose.components.button.HmeButton
import gc0.FastingState
import theme.AppColors
import app.theme3.AppFonts
import theme.IFThemeColors
import n50.AppTypography
import n50.Spacing

/**
 * The button reports false to onStartEndClick and the edit icon reports true. onCountDownEnd is
 * passed through to the timer and runs when the timer finishes.
 */
@Composable
fun IFTimerCard(
    modifier: Modifier,
    data: FastingState,
    onStartEndClick: (Boolean) -> Unit,
    onCountDownEnd: () -> Unit
) {
    // remember has no key, so this holds timeLeftText from the first composition and later changes
    // to data don't reset it; only the timer's ticks update it.
    val text = remember {
        mutableStateOf(data.timeLeftText())
    }
    // A new countdown is started whenever the end time changes; the old one is cancelled on dispose
    DisposableEffect(data.endTimeMillis()) {
        // start() returns the same timer, which is handed to TimerDisposable so its cancel runs on
        // dispose; the shared text state makes each tick recompose the countdown Text.
        val timer = FastCountDownTimer(data, text, onCountDownEnd, data.endTimeMillis()).start()
        TimerDisposable(timer)
    }
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        elevation = 0.dp,
        backgroundColor = Color.White
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.size(Spacing.medium()))
            // Modifier order matters here: the first padding acts as a margin, the background is
            // drawn next, and the inner padding spaces the text inside the pill.
            Text(
                text = data.tagText(),
                modifier = Modifier
                    .padding(end = Spacing.medium())
                    .heightIn(min = 30.dp)
                    .align(Alignment.End)
                    .background(AppColors.tagBackground(), shape = RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .wrapContentHeight(),
                color = IFThemeColors.textPrimary(),
                fontSize = AppTypography.body(),
                fontFamily = AppFonts.fontFamily(),

                )
            // Box stacks its children, so the text column below is drawn on top of the arc rather
            // than under it.
            Box(
                contentAlignment = Alignment.Center
            ) {
                SemiCircleProgress(
                    modifier = Modifier.size(212.dp, 106.dp),
                    progress = data.progress().coerceIn(0f,1f),
                    strokeWidth = data.strokeWidth(),
                    trackColor = data.trackColor(),
                )
                // The 40dp top padding moves the labels down into the inside of the 106dp-high
                // arc.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Time Left",
                        color = IFThemeColors.textSecondary(),
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp
                    )
                    // Reading text.value here makes this Text recompose on every timer tick.
                    Text(
                        text = text.value,
                        color = IFThemeColors.textPrimary(),
                        textAlign = TextAlign.Center,
                        fontFamily = AppFonts.fontFamily(),
                        fontSize = 28.sp,
                    )
                }
            }
            Spacer(modifier = Modifier.size(Spacing.large()))
            // Both boxes have weight 1, so the start and end times each take half the row width,
            // with the end time aligned to the end of its half.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = Spacing.medium()),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Passing false hides the edit icon for the start time.
                    TimeComponent("Start time", data.startTimeText(), false, onStartEndClick)
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = Spacing.medium()),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    TimeComponent("End time", data.endTimeText()) {

                    }
                }
            }
            Spacer(modifier = Modifier.size(Spacing.large()))
            // Reports false to onStartEndClick under both labels, so one callback serves both
            // starting and ending.
            HmeButton(
                onClick = {
                    onStartEndClick(false)
                },
                modifier = Modifier
                    .defaultMinSize(minWidth = 86.dp)
                    .height(32.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.buttonBackground()),
                contentPadding = PaddingValues(horizontal = 16.dp),

                ) {
                Text(
                    text = if (data.isFasting()) "End Fast" else "Start Fast",
                    color = IFThemeColors.buttonText(),
                    fontSize = AppTypography.caption(),
                    fontFamily = AppFonts.fontFamily()
                )
            }
            Spacer(modifier = Modifier.size(Spacing.large()))
        }
    }
}

/**
 * Shows a label above a time value, with an optional edit icon after the time; tapping the icon
 * reports true to onEditClick.
 */
@Composable
private fun TimeComponent(
    label: String,
    time: String,
    showEdit: Boolean = false,
    onEditClick: (Boolean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            color = IFThemeColors.textSecondary(),
            fontSize = AppTypography.body()
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = time,
                color = IFThemeColors.textPrimary(),
                fontSize = AppTypography.body()
            )
            // Only the 12dp icon is clickable, not the time text.
            if (showEdit) {
                Icon(
                    imageVector = Icons.Filled.Edit,
                    contentDescription = "edit",
                    modifier = Modifier
                        .padding(start = Spacing.small())
                        .size(12.dp)
                        .clickable { onEditClick(true) }
                )
            }
        }
    }
}
