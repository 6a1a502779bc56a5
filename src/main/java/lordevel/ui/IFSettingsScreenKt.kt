/*
 * Renders a fasting-plan settings screen and sends every user action back through one callback
 * that takes an IFSettingsClick and an optional value. IFSettingsMainContent builds a Scaffold: a
 * toolbar with a back button on top, a Save button at the bottom, and a scrolling body in between.
 * The body shows the plan toggle, the plan card, a change-plan row, the fasting time range and the
 * reminder pickers. A disable sheet slides in over the whole screen. The screen keeps only a
 * little state of its own: whether the sheet is visible and whether each reminder dropdown is
 * open. Every displayed value comes from parameters, so the caller must recompose with new values
 * after it handles a click. Body clicks pass through handleMainClick and sheet clicks through
 * handleTurnOffClick. These two handlers catch the clicks that open or close the sheet and forward
 * all other clicks unchanged.
 */
package lordevel.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.button.HmeButton
import color.parseColor as colorOrDefault
import com.obvivio.lordevel.ui.IFSettingsClick
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import fasting.tracking.FastingAnalytics
import fasting.tracking.TimeFormatter
import com.obvivio.lordevel.data.IFDisableSheet as DisableSheet
import fasting.IFSettingsModel
import fasting.IFSettingsModel.Options
import theme3.colorBackgroundLight
import theme3.colorDivider
import theme3.colorHighlight
import theme3.colorPrimaryDark
import theme3.colorSuccessGreen
import theme3.colorSurfaceLight
import theme3.colorTextDark
import theme3.colorWhite
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes
import app.theme4.BaseBlackTheme

/**
 * Routes clicks from the settings body. The parent toggle is never forwarded to onClick: it only
 * opens the disable sheet and logs an analytics action, and the Switch's checked value is dropped.
 * Every other click reaches onClick with its value unchanged.
 */
private fun handleMainClick(
    disableVisible: MutableState<Boolean>,
    onClick: (IFSettingsClick, Any?) -> Unit,
    clicked: IFSettingsClick,
    value: Any?,
) {
    // Opening the sheet here, not in the caller, means the switch's shown state does not change
    // until the caller supplies a new isActive.
    if (clicked == IFSettingsClick.IF_PARENT_TOGGLE_CLICK) {
        disableVisible.value = true
        FastingAnalytics.trackSettingsAction("disable_fasting_toggle_click")
    } else {
        onClick(clicked, value)
    }
}

/**
 * Routes clicks from the disable sheet. Only the cancel click is handled locally: it hides the
 * sheet and logs the analytics action. All other sheet clicks are forwarded, and this handler does
 * not reset disableVisible for them, so the sheet stays shown until a cancel click or until this
 * content leaves composition.
 */
private fun handleTurnOffClick(
    disableVisible: MutableState<Boolean>,
    onClick: (IFSettingsClick, Any?) -> Unit,
    clicked: IFSettingsClick,
    value: Any?,
) {
    if (clicked == IFSettingsClick.IF_TURN_OFF_CANCEL_CLICK) {
        disableVisible.value = false
        FastingAnalytics
            .trackSettingsAction("disable_fasting_bottom_sheet_no_click")
    } else {
        onClick(clicked, value)
    }
}

/**
 * Returns a fixed offset of 500 pixels whatever fullHeight is, so the sheet always starts the same
 * distance below its resting place, whatever its own height.
 */
private fun slideInOffset(fullHeight: Int) = 500

/**
 * A target offset of the full height means the exit slides the sheet down out of view before it is removed.
 */
private fun slideOutOffset(fullHeight: Int) = fullHeight

/**
 * Entry point of the screen. startMinutes may be null, which the time section shows as no time
 * chosen. disableSheetModel is passed to the sheet as it is, null included. showReminders defaults
 * to true, and when false the whole reminders section is skipped.
 */
@Composable
fun IFSettingsMainContent(
    data: IFSettingsModel,
    disableSheetModel: DisableSheet?,
    startMinutes: Int?,
    selectedStartOption: Options?,
    selectedEndOption: Options?,
    remindersEnabled: Boolean,
    showReminders: Boolean = true,
    onClick: (click: IFSettingsClick, value: Any?) -> Unit,
) {
    // The Box stacks the Scaffold and the sheet. Because the AnimatedVisibility is the later
    // child, it is drawn above both bars and the body.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The sheet's visibility lives only here. The same MutableState goes to both handlers, so
        // body clicks can open the sheet and sheet clicks can close it. remember keeps the value
        // across recompositions but resets it to hidden when this content is removed and added
        // again.
        val disableVisible = remember { mutableStateOf(false) }
        // The back and Save clicks from the bars go straight to onClick and do not pass through
        // either handler.
        Scaffold(
            topBar = { IFSettingsTopBar(onClick, data) },
            bottomBar = { IFSettingsBody(onClick) },
            content = { paddingValuesScaffold ->
                // The padded modifier keeps the screen clear of the top and bottom bars
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(paddingValuesScaffold),
                ) {
                    // Only clicks from the body go through handleMainClick, which is where the
                    // parent toggle is caught.
                    IFSettingsTimeScreen(
                        data,
                        startMinutes,
                        selectedStartOption,
                        selectedEndOption,
                        remindersEnabled,
                        showReminders,
                    ) { clicked, value ->
                        handleMainClick(disableVisible, onClick, clicked, value)
                    }
                }
            },
        )
        // Reading disableVisible.value here subscribes this block to the state, so changing it
        // from a handler starts the enter or exit animation.
        AnimatedVisibility(
            visible = disableVisible.value,
            enter =
                slideInVertically(
                    initialOffsetY = { fullHeight ->
                        slideInOffset(fullHeight)
                    },
                ),
            exit =
                slideOutVertically(
                    targetOffsetY = { fullHeight ->
                        slideOutOffset(fullHeight)
                    },
                ),
            content = {
                BaseBlackTheme {
                    // The sheet's callback can pass a null click. The elvis return drops those
                    // calls before handleTurnOffClick sees them, so null never reaches onClick.
                    EndFastBottomSheetContentMain(disableSheetModel) { clicked, value ->
                        handleTurnOffClick(disableVisible, onClick, clicked ?: return@EndFastBottomSheetContentMain, value)
                    }
                }
            },
        )
    }
}

/**
 * The back button sends IF_TOOLBAR_BACK_CLICK with a null value directly to onClick. A null
 * settings title is shown as empty text.
 */
@Composable
private fun IFSettingsTopBar(
    onClick: (
        clicked: IFSettingsClick,
        value: Any?,
    ) -> Unit,
    settings: IFSettingsModel,
) {
    Row(
        modifier = Modifier.background(colorBackgroundLight),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val background = colorBackgroundLight
        val clicked = {
            onClick(IFSettingsClick.IF_TOOLBAR_BACK_CLICK, null)
        }
        val title = @Composable {
            Text(
                text = settings.title ?: "",
                color = colorTextDark,
                fontSize = FontSizes.fontSize16,
            )
        }
        // weight(1f) lets the toolbar take all the row width left by the centred arrangement.
        IFToolbar(
            modifier = Modifier.weight(1f),
            backgroundColor = background,
            onBackClick = clicked,
            title = title,
        )
    }
}

/**
 * Bottom bar of the Scaffold: a thin line above a full-width black Save button, whose click sends
 * IF_SAVE_CLICK with a null value directly to onClick.
 */
@Composable
private fun IFSettingsBody(
    onClick: (
        clicked: IFSettingsClick,
        value: Any?,
    ) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty full-width box one dp high and filled green, used as the top border of the bar.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorSuccessGreen),
        ) {
        }
        Column(
            modifier =
                Modifier
                    .background(Color.White)
                    .padding(GapSizes.size16),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // visible is the constant true, so only the enter animation ever runs. On first
            // composition the button slides up from 100 pixels below, and no exit is ever played.
            AnimatedVisibility(
                visible = true,
                enter =
                    slideInVertically(
                        initialOffsetY = { fullHeight ->
                            100
                        },
                    ),
            ) {
                HmeButton(
                    onClick = { onClick(IFSettingsClick.IF_SAVE_CLICK, null) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black),
                ) {
                    Text(text = "Save", color = Color.White, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * Lays out the body top to bottom: the header with its switch, the plan card, the change-plan row,
 * the time section and the reminders section. Every click from here reaches the caller's onClick,
 * which IFSettingsMainContent wraps with handleMainClick.
 */
@Composable
private fun IFSettingsTimeScreen(
    settingsModel: IFSettingsModel,
    startMinutes: Int?,
    selectedStartOption: Options?,
    selectedEndOption: Options?,
    remindersEnabled: Boolean,
    showReminders: Boolean,
    onClick: (
        clicked: IFSettingsClick,
        value: Any?,
    ) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxHeight()
                .background(colorBackgroundLight)
                .padding(GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null header falls back to the default header string resource.
                Text(
                    text = settingsModel.header ?: stringResource(R.string.defaultHeader),
                    color = colorTextDark,
                    fontSize = FontSizes.fontSize16,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = stringResource(R.string.toggleSubtitle),
                    color = colorDivider,
                    fontSize = FontSizes.fontSize12,
                    textAlign = TextAlign.Start,
                )
            }
            // A null isActive is shown as on. The switch only mirrors the model. Toggling it sends
            // IF_PARENT_TOGGLE_CLICK with the new checked value and does not flip the switch
            // itself.
            Switch(
                checked = settingsModel.isActive ?: true,
                onCheckedChange = { checked ->
                    onClick(IFSettingsClick.IF_PARENT_TOGGLE_CLICK, checked)
                },
                modifier =
                    Modifier
                        .height(LayoutSizes.size32)
                        .width(LayoutSizes.size32),
                colors =
                    SwitchDefaults.colors(
                        checkedThumbColor = colorPrimaryDark,
                        uncheckedTrackColor = colorSurfaceLight,
                    ),
            )
        }
        Spacer(modifier = Modifier.size(GapSizes.size16))
        // Draws nothing when planInfo is null. The spacers around it still take their space.
        IFPlanCard(settingsModel.planInfo)
        Spacer(modifier = Modifier.size(GapSizes.size8))
        // The trailing lambda is the card's click, sent as IF_CHANGE_PLAN_CLICK with no value.
        ChangePlanCard {
            onClick(IFSettingsClick.IF_CHANGE_PLAN_CLICK, null)
        }
        Spacer(modifier = Modifier.size(GapSizes.size32))
        // With no planInfo the section still renders, using one fasting hour to compute the end
        // time and zero eating hours.
        IFTimeSelectionSection(
            startMinutes = startMinutes,
            fastingHours = settingsModel.planInfo?.fastingHours ?: 1,
            eatingHours = settingsModel.planInfo?.eatingHours ?: 0,
            onClick = onClick,
        )
        Spacer(modifier = Modifier.size(GapSizes.size32))
        // The reminder options come from planInfo. The selected options and the enabled flag are
        // the caller's parameters, not fields of the model.
        IFRemindersSection(
            remindersInfo = settingsModel.planInfo?.remindersInfo,
            selectedStartOption = selectedStartOption,
            selectedEndOption = selectedEndOption,
            remindersEnabled = remindersEnabled,
            showReminders = showReminders,
            onClick = { clicked, value ->
                onClick(clicked, value)
            },
        )
    }
}

/**
 * A full-width, flat white card whose whole area is clickable and shows only the change-plan
 * label, padded on the start side.
 */
@Composable
private fun ChangePlanCard(onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(ImageSizes.size56),
        shape = RoundedCornerShape(SpacingSizes.size8),
        backgroundColor = Color.White,
        elevation = 0.dp,
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.changePlan),
                    modifier =
                        Modifier
                            .padding(start = GapSizes.size16)
                            .weight(1f),
                    fontSize = FontSizes.fontSize16,
                    fontWeight = FontWeight.Medium,
                )
            }
        },
    )
}

/**
 * Shows the plan's schedule, name and description. When plan info is null it reports an exception
 * to CrashReporter and returns without drawing anything. This happens on every composition that
 * runs with null, so the same report can be logged more than once.
 */
@Composable
private fun IFPlanCard(PlanInfo: IFSettingsModel.PlanInfo?) {
    if (PlanInfo == null) {
        CrashReporter.logException(Exception("IFPlanCard: plan_info is null "))
        return
    }
    Card(
        shape = RoundedCornerShape(GapSizes.size16),
        backgroundColor = Color.White,
        elevation = 0.dp,
    ) {
        // The plan's theme colour string is parsed with Color.Gray given as the fallback. The
        // result colours both the schedule text and the tinted tile behind it.
        val mainColor =
            colorOrDefault(
                PlanInfo.themeColor,
                Color.Gray,
            )
        Row(
            modifier =
                Modifier
                    .height(112.dp)
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A square 72-size tile filled with the theme colour at 10 percent alpha, so the
            // full-colour schedule text stands out against a faint tint of the same colour.
            Card(
                modifier =
                    Modifier
                        .padding(start = GapSizes.size16)
                        .height(ImageSizes.size72)
                        .width(ImageSizes.size72),
                shape = RoundedCornerShape(SpacingSizes.size8),
                backgroundColor = mainColor.copy(alpha = 0.1f),
                elevation = 0.dp,
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = PlanInfo.planSchedule ?: "",
                        color = mainColor,
                        fontSize = FontSizes.LargeFontSizes.fontSize24,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // weight(1f) gives the name and description all the width left after the tile, with 16
            // of padding on each side.
            Column(
                modifier =
                    Modifier
                        .padding(
                            start = GapSizes.size16,
                            end = GapSizes.size16,
                        ).weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null name or description is shown as empty text instead of being hidden, so
                // the layout keeps its shape.
                Text(
                    text = PlanInfo.displayName ?: "",
                    color = colorTextDark,
                    fontSize = FontSizes.fontSize16,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.size(GapSizes.size8))
                Text(
                    text = PlanInfo.description ?: "",
                    color = colorDivider,
                    fontSize = FontSizes.fontSize14,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}

/**
 * Shows the chosen fasting window. The whole card sends IF_TIME_CLICK with a null value, and the
 * caller is expected to open its own time picker.
 */
@Composable
private fun IFTimeSelectionSection(
    startMinutes: Int?,
    fastingHours: Int,
    eatingHours: Int,
    onClick: (
        clicked: IFSettingsClick,
        value: Any?,
    ) -> Unit,
) {
    // Both the start and the end go through formatMinutesAsTime, so they share one format.
    val startTime = TimeFormatter.formatMinutesAsTime(startMinutes)
    // The end is the start plus fastingHours, computed by addHoursToMinutes. For example, a start
    // of 1200 minutes with a 16-hour plan passes addHoursToMinutes(1200, 16) and formats the
    // result. A null start skips the addition and formats null.
    val endTime =
        TimeFormatter.formatMinutesAsTime(
            startMinutes?.let { minutes ->
                TimeFormatter.addHoursToMinutes(
                    minutes,
                    fastingHours,
                )
            },
        )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.timeSectionLabel),
            color = colorTextDark,
            fontSize = FontSizes.fontSize16,
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.size(GapSizes.size22))
        Card(
            onClick = { onClick(IFSettingsClick.IF_TIME_CLICK, null) },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(ImageSizes.size64),
            shape = RoundedCornerShape(SpacingSizes.size16),
            backgroundColor = Color.White,
            elevation = 0.dp,
        ) {
            Column(
                modifier =
                    Modifier
                        .padding(
                            start = GapSizes.size16,
                            end = GapSizes.size16,
                        ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(R.string.timeRangeLabel),
                        modifier = Modifier.weight(1f),
                        fontSize = FontSizes.fontSize14,
                    )
                    // The choice depends only on whether the formatted start is empty. If it is,
                    // the placeholder string replaces the whole range and the end text is not
                    // shown.
                    Text(
                        text =
                            if (startTime.isEmpty()) {
                                stringResource(R.string.noTimeSelected)
                            } else {
                                "$startTime - $endTime"
                            },
                        modifier = Modifier.weight(1f),
                        color = colorTextDark,
                        fontSize = FontSizes.fontSize14,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
    }
}

/**
 * Shows the reminders switch and two dropdown rows, one for the start of the fast and one for the
 * end. If showReminders is false it returns before drawing anything.
 */
@Composable
private fun IFRemindersSection(
    remindersInfo: IFSettingsModel.RemindersInfo? = null,
    selectedStartOption: Options?,
    selectedEndOption: Options?,
    remindersEnabled: Boolean,
    showReminders: Boolean,
    onClick: (
        clicked: IFSettingsClick,
        value: Any?,
    ) -> Unit,
) {
    // The early return happens before any remember call, so the dropdown states are not created
    // while the section is hidden.
    if (!showReminders) return
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(R.string.remindersTitle),
                modifier = Modifier.weight(1f),
                color = colorTextDark,
                fontSize = FontSizes.fontSize16,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
            )
            // The switch only mirrors remindersEnabled. Toggling it sends IF_REMINDER_TOGGLE_CLICK
            // with the new checked value.
            Switch(
                checked = remindersEnabled,
                onCheckedChange = { checked ->
                    onClick(IFSettingsClick.IF_REMINDER_TOGGLE_CLICK, checked)
                },
                modifier =
                    Modifier
                        .height(LayoutSizes.size32)
                        .width(LayoutSizes.size32),
                colors =
                    SwitchDefaults.colors(
                        checkedThumbColor = colorPrimaryDark,
                        uncheckedTrackColor = colorSurfaceLight,
                    ),
            )
        }
        Spacer(modifier = Modifier.size(GapSizes.size22))
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(SpacingSizes.size16),
            backgroundColor = Color.White,
            elevation = 0.dp,
            content = {
                Column(
                    modifier =
                        Modifier.padding(
                            top = GapSizes.size8,
                            bottom = GapSizes.size8,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // When reminders are off, the labels and values turn to the highlight colour,
                    // but the dropdowns still open and still send updates.
                    Row(
                        modifier = Modifier.padding(GapSizes.size16),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = stringResource(R.string.reminderStartLabel),
                            modifier = Modifier.weight(1f),
                            color = if (remindersEnabled) colorTextDark else colorHighlight,
                            fontSize = FontSizes.fontSize14,
                        )
                        // Each row keeps its own open flag. Tapping the value text sets it, and
                        // choosing an item or dismissing the menu clears it.
                        var expandedStart by remember { mutableStateOf(false) }
                        // The Box is the anchor the DropdownMenu is placed against, so the menu
                        // opens next to the value text.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart,
                            content = {
                                Text(
                                    text = selectedStartOption?.text ?: stringResource(R.string.timeNotSet),
                                    modifier =
                                        Modifier
                                            .fillMaxWidth()
                                            .clickable { expandedStart = true },
                                    color = if (remindersEnabled) colorTextDark else colorHighlight,
                                    fontWeight = FontWeight.Medium,
                                    fontSize = FontSizes.fontSize14,
                                    textAlign = TextAlign.End,
                                )
                                DropdownMenu(
                                    expanded = expandedStart,
                                    onDismissRequest = {
                                        expandedStart = false
                                    },
                                    modifier = Modifier.background(colorWhite),
                                    content = {
                                        remindersInfo?.startOfFast?.options?.forEach { option ->
                                            DropdownMenuItem(
                                                onClick = {
                                                    onClick(IFSettingsClick.IF_REMINDER_START_TIME_UPDATE, option)
                                                    expandedStart = false
                                                },
                                            ) {
                                                Text(
                                                    text = option.text ?: "",
                                                    color = colorTextDark,
                                                    fontSize = FontSizes.fontSize12,
                                                    textAlign = TextAlign.Center,
                                                )
                                            }
                                        }
                                    },
                                )
                            },
                        )
                    }
                    // A one-dp line with 16 of inset on each side separates the start row from the
                    // end row.
                    Box(
                        modifier =
                            Modifier
                                .padding(
                                    start = GapSizes.size16,
                                    end = GapSizes.size16,
                                ).fillMaxWidth()
                                .height(1.dp)
                                .background(colorSurfaceLight),
                    )

                    // Mirrors the start row, but reads endOfFast options and sends
                    // IF_REMINDER_END_TIME_UPDATE.
                    Row(
                        modifier = Modifier.padding(GapSizes.size16),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The label uses the same enabled-dependent colour as the start row's
                        // label.
                        Text(
                            text = stringResource(R.string.reminderEndLabel),
                            modifier = Modifier.weight(1f),
                            color = if (remindersEnabled) colorTextDark else colorHighlight,
                            fontSize = FontSizes.fontSize14,
                        )
                        // Kept apart from expandedStart, so opening one menu does not open the
                        // other.
                        var expandedEnd by remember { mutableStateOf(false) }
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart,
                            content = {
                                Text(
                                    text = selectedEndOption?.text ?: stringResource(R.string.timeNotSet),
                                    modifier =
                                        Modifier
                                            .fillMaxWidth()
                                            .clickable { expandedEnd = true },
                                    color = if (remindersEnabled) colorTextDark else colorHighlight,
                                    fontWeight = FontWeight.Medium,
                                    fontSize = FontSizes.fontSize14,
                                    textAlign = TextAlign.End,
                                )
                                DropdownMenu(
                                    expanded = expandedEnd,
                                    onDismissRequest = { expandedEnd = false },
                                    modifier = Modifier.background(colorWhite),
                                    content = {
                                        remindersInfo?.endOfFast?.options?.forEach { option ->
                                            DropdownMenuItem(
                                                onClick = {
                                                    onClick(IFSettingsClick.IF_REMINDER_END_TIME_UPDATE, option)
                                                    expandedEnd = false
                                                },
                                            ) {
                                                // A null option text is shown as an empty item that
                                                // can still be chosen and still sends its option.
                                                Text(
                                                    text = option.text ?: "",
                                                    color = colorTextDark,
                                                    fontSize = FontSizes.fontSize12,
                                                    textAlign = TextAlign.Center,
                                                )
                                            }
                                        }
                                    },
                                )
                            },
                        )
                    }
                }
            },
        )
    }
}
