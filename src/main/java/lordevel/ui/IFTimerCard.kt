/*
 * Renders a fasting timer card with a plan label, a semicircular progress gauge showing the live
 * remaining time, start and end times, and a start/end button. IFTimerCard keeps the timer text in
 * remembered state. It starts a FastCountdownTimer inside a DisposableEffect keyed on the end
 * time, and each tick writes that state, which updates the text under the gauge. When the key
 * changes or the card leaves composition, the returned TimerDisposable cancels the old timer
 * before any new one starts. User actions leave through onStartEndClick: true from the start-time
 * edit icon, false from the main button.
 */
package lordevel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.base_compose.components.SemiCircleProgress
import components.button.HmeButtons
import theme3.ChatColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes

@Composable
fun IFTimerCard(
    modifier: Modifier,
    data: FastingTimerState,
    onStartEndClick: (Boolean) -> Unit,
    onCountDownEnd: () -> Unit
) {
    // Seeded from timerStartText so something shows before the first tick. The remember has no
    // key, so a later change to timerStartText does not reset the text.
    val timerText = remember { mutableStateOf(data.timerStartText) }
    // Keyed only on endTimeInMillis. Changing the end time disposes the running timer and starts a
    // new one. Other changes to data or onCountDownEnd keep the old timer, which still holds the
    // data and callback it was built with.
    DisposableEffect(data.endTimeInMillis) {
        startCountdown(data, timerText, onCountDownEnd)
    }
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        CardContent(data, onStartEndClick, timerText)
    }
}

/**
 * Written as a DisposableEffectScope extension so it can serve as the effect body and hand back
 * the effect's cleanup.
 */
private fun DisposableEffectScope.startCountdown(
    data: FastingTimerState, timerText: MutableState<String>, onCountDownEnd: () -> Unit
): DisposableEffectResult {
    // CountDownTimer.start() returns the same instance, so the running timer is the one wrapped
    // for cancellation.
    val countDownTimer =
        FastCountdownTimer(data, timerText, onCountDownEnd, data.endTimeInMillis).start()
    // Without this cleanup the timer would keep ticking and writing timerText after the card is
    // gone or after the end time changes.
    return TimerDisposable(countDownTimer)
}

@Composable
private fun CardContent(
    data: FastingTimerState,
    onStartEndClick: (Boolean) -> Unit,
    timerText: MutableState<String>
){
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(GapSizes.size16))
        // Modifier order matters here. The first padding offsets the chip from the card edge, the
        // background then paints only what remains, and the second padding spaces the text inside
        // the rounded chip.
        Text(
            text = data.fastingPlan,
            modifier = Modifier
                .padding(end = GapSizes.size16)
                .heightIn(min = 30.dp)
                .align(Alignment.End)
                .background(ExtendedColors.extraColor06, RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .wrapContentHeight(),
            fontFamily = AppFonts.fontFamily(),
            color = ChatColors.colorTextDark,
            fontSize = FontSizes.fontSize12
        )
        // The Box overlays the text column on the gauge. The column's 40.dp top padding pushes the
        // labels down into the 212 by 106 semicircle.
        Box(contentAlignment = Alignment.Center) {
            // progressValue is clamped, so 1.3 draws a full arc and -0.2 an empty one instead of
            // out-of-range fractions reaching the gauge.
            SemiCircleProgress(
                Modifier.size(212.dp, 106.dp),
                data.progressValue.coerceIn(0f, 1f),
                data.progressColor,
                data.progressSecondaryColor
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Time Left",
                    color = ChatColors.colorDivider,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                // Reading timerText.value during composition subscribes this content to the
                // timer's writes, so the text refreshes on each tick.
                Text(
                    text = timerText.value,
                    color = ChatColors.colorTextDark,
                    fontSize = 28.sp,
                    fontFamily = AppFonts.fontFamily(),
                    textAlign = TextAlign.Center
                )
            }
        }
        Spacer(modifier = Modifier.size(GapSizes.size24))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both boxes take weight 1f and split the row in half, with start time on the left and
            // end time on the right.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = GapSizes.size16),
                contentAlignment = Alignment.TopStart
            ) {
                TimeComponent(
                    label = "Start time",
                    value = data.startTime,
                    showEdit = true,
                    onToggleStartEdit = onStartEndClick
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = GapSizes.size16),
                contentAlignment = Alignment.CenterEnd
            ) {
                // showEdit keeps its false default here, so no icon is drawn and the empty
                // callback is never invoked.
                TimeComponent(
                    label = "End time",
                    value = data.endTime,
                    onToggleStartEdit = {/*No Edit for End Time*/ })
            }
        }
        Spacer(modifier = Modifier.size(GapSizes.size24))

        HmeButtons.HmeButton(
            modifier = Modifier
                .defaultMinSize(minWidth = 86.dp)
                .height(32.dp),
            onClick = {
                onStartEndClick(false)
            },
            content = {
                Text(
                    if (data.isFasting) "End Fast" else "Start Fast",
                    color = ChatColors.colorOnPrimary,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.fontFamily()
                )
            },
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = ExtendedColors.extraColor08),
            contentPadding = PaddingValues(horizontal = 16.dp),
        )
        Spacer(modifier = Modifier.size(GapSizes.size24))
    }
}

/**
 * Shows a small label above a value, with an optional edit icon after the value.
 */
@Composable
private fun TimeComponent(
    label: String, value: String, showEdit: Boolean = false, onToggleStartEdit: (Boolean) -> Unit
) {
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        Text(
            text = label, color = ChatColors.colorDivider, fontSize = FontSizes.fontSize12
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = value, color = ChatColors.colorTextDark, fontSize = FontSizes.fontSize12
            )
            if (showEdit) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.edit_icon_light),
                    contentDescription = "edit",
                    modifier = Modifier
                        .padding(start = GapSizes.size4)
                        .size(12.dp)
                        .clickable {
                            // Only the icon is clickable. It reports true, which sets it apart
                            // from the main button's false.
                            onToggleStartEdit(true)
                        },
                )
            }
        }
    }
}
