/*
 * Builds a Compose settings screen from an IFSettingsItem: a Scaffold with a toolbar and a bottom
 * button, and a body with a header switch, plan card, change-plan button, time-window card and a
 * two-row reminders section. Every user action travels up through a single
 * onClick(IFSettingsClick, Any?) callback that IFSettingsMainContent hands down to each section.
 * The one event handled here is the header switch being turned off: it opens an EndFastSheet
 * overlay instead of reaching the caller. The only local state is the overlay flag and one
 * dropdown flag per reminder row. Everything else is read from parameters, so the caller must
 * recompose with new values after handling a click.
 */
package com.obvivio.lordevel.ui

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
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.obvivio.basic.R
import com.obvivio.base.utils.ErrorUtils
import com.obvivio.base_compose.ui.theme.BaseBlackTheme
import colorutils.parseColor
import fasting.FaDataGroup
import model.EndFastSheetState
import model.IFSettingsItem
import plan.detail.model.PlanInfo
import model.IFSettingsItem.ReminderTime
import model.IFSettingsItem.SectionOption
import theme.IFThemeColors
import tokens.ComponentSize
import tokens.ControlSize
import tokens.CornerRadius
import n50.Spacing
import tokens.TextSize

/**
 * Full-width white card at button height; tapping anywhere on the card calls onClick with no
 * arguments, and the caller wraps it into IF_CHANGE_PLAN_CLICK.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ChangePlanCard(
    onClick: () -> Unit
) {
    Card(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .height(ComponentSize.buttonHeight),
        shape = RoundedCornerShape(CornerRadius.compact),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        // Arrangement.Center in the Row is what centres the label horizontally inside the card.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.small),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.changePlan),
                color = IFThemeColors.link,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * Draws the current plan as a fixed-height card with a tinted duration badge on the left and the
 * title and description on the right.
 */
@Composable
private fun IFPlanCard(
    planInfo: PlanInfo?
) {
    // A null plan is logged through ErrorUtils and the card is skipped entirely, leaving only the
    // spacers around it in IFSettingsTimeScreen.
    if (planInfo == null) {
        ErrorUtils.logException(
            Exception("IFPlanCard: plan_info is null ")
        )
        return
    }
    Card(
        shape = RoundedCornerShape(Spacing.regular),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.height(112.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One colour drives the badge: the text uses it as is and the badge background uses it
            // at 10% alpha. parseColor gets Color.Gray as its second argument.
            val backgroundColor = parseColor(planInfo.colorCode, Color.Gray)
            Card(
                modifier = Modifier.padding(start = Spacing.regular)
                    .height(ComponentSize.iconBox)
                    .width(ComponentSize.iconBox),
                shape = RoundedCornerShape(CornerRadius.compact),
                backgroundColor = backgroundColor.copy(alpha = 0.1f),
                elevation = 0.dp
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = planInfo.duration?.toString().orEmpty(),
                        color = backgroundColor,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // weight(1f) gives the text column all width left after the badge and its start
            // padding, so long titles wrap instead of pushing the badge.
            Column(
                modifier = Modifier.padding(start = Spacing.regular, end = Spacing.regular).weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = planInfo.title ?: "",
                    color = IFThemeColors.textPrimary,
                    fontSize = TextSize.title,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.size(Spacing.small))
                Text(
                    text = planInfo.description ?: "",
                    color = IFThemeColors.textSecondary,
                    fontSize = TextSize.body,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}

/**
 * Renders the reminders header with its own switch, then a card with two reminder rows, each
 * opening a dropdown of choices from remindersData.
 */
@Composable
private fun IFRemindersSection(
    remindersData: SectionOption? = null,
    reminderTimeOne: ReminderTime?,
    reminderTimeTwo: ReminderTime?,
    isEnabledReminder: Boolean,
    isReminderVisible: Boolean,
    onClick: (IFSettingsClick, Any?) -> Unit
) {
    // When isReminderVisible is false, nothing is emitted. The two dropdown flags below then leave
    // composition and reset to closed.
    if (!isReminderVisible) {
        return
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.remindersTitle),
                modifier = Modifier.weight(1f),
                color = IFThemeColors.textPrimary,
                fontSize = TextSize.title,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
            )
            // The new checked value is passed as the callback's payload, so the caller receives
            // IF_REMINDER_TOGGLE_CLICK with true or false.
            Switch(
                checked = isEnabledReminder,
                onCheckedChange = { checked ->
                    onClick(IFSettingsClick.IF_REMINDER_TOGGLE_CLICK, checked) },
                modifier = Modifier.height(ControlSize.switchSize).width(ControlSize.switchSize),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = IFThemeColors.accent,
                    uncheckedTrackColor = IFThemeColors.divider
                )
            )
        }
        Spacer(modifier = Modifier.size(Spacing.medium))
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CornerRadius.card),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .padding(top = Spacing.small, bottom = Spacing.small),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both reminder rows use a 50/50 weight split between label and value, so the
                // value column always starts at the card's midpoint.
                Row(
                    modifier = Modifier.padding(all = Spacing.regular)
                ) {
                    Text(
                        text = stringResource(id = R.string.firstReminder),
                        modifier = Modifier.weight(1f),
                        color = if (isEnabledReminder) IFThemeColors.textPrimary else
                            IFThemeColors.textDisabled,
                        fontSize = TextSize.body,
                    )
                    // Each row owns its own remembered flag, so opening one row's menu never opens
                    // the other. The flag survives recomposition only while this Row stays
                    // composed.
                    var reminderDropdownVisibleOne by remember { mutableStateOf(false) }
                    val alignment = TextAlign.End

                    Box(modifier = Modifier.weight(1f)) {
                        // With no ReminderTime, the notSet string is shown. Tapping the value
                        // opens this row's menu; only the colour depends on isEnabledReminder.
                        Text(
                            text = reminderTimeOne?.displayTime ?:
                            stringResource(id = R.string.notSet),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { reminderDropdownVisibleOne = true },
                            color = if (isEnabledReminder) IFThemeColors.textPrimary else IFThemeColors.textDisabled,
                            fontSize = TextSize.body,
                            fontWeight = FontWeight.Medium,
                            textAlign = alignment
                        )
                        // The DropdownMenu sits in the same Box as the value text, so it anchors
                        // below that text. Tapping outside calls onDismissRequest and closes it.
                        DropdownMenu(
                            expanded = reminderDropdownVisibleOne,
                            onDismissRequest = { reminderDropdownVisibleOne = false },
                            modifier = Modifier.background(color = IFThemeColors.menuBackground)
                        ) {
                            // Both rows pass the same remindersData and the shared onClick; only
                            // the onDismiss lambda differs, closing just this row's menu.
                            ReminderTimeMenuItems(
                                remindersData = remindersData,
                                onClick = onClick,
                                onDismiss = { reminderDropdownVisibleOne = false }
                            )
                        }
                    }
                }
                val dividerColor = IFThemeColors.divider
                // A 1dp Box filled with the divider colour acts as the separator line, inset by
                // the same horizontal spacing as the rows.
                Box(
                    modifier = Modifier
                        .padding(start = Spacing.regular, end = Spacing.regular)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(dividerColor)
                )
                Row(
                    modifier = Modifier.padding(all = Spacing.regular)
                ) {
                    Text(
                        text = stringResource(id = R.string.secondReminder),
                        modifier = Modifier.weight(1f),
                        color = if (isEnabledReminder) IFThemeColors.textPrimary else
                            IFThemeColors.textDisabled,
                        fontSize = TextSize.body,
                    )

                    // Same pattern as the first row, with an independent flag for the second
                    // reminder's menu.
                    var reminderDropdownVisibleTwo by remember { mutableStateOf(false) }
                    val alignment = TextAlign.End

                    Box(modifier = Modifier.weight(1f)) {
                        Text(
                            text = reminderTimeTwo?.displayTime ?:
                            stringResource(id = R.string.notSet),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { reminderDropdownVisibleTwo = true },
                            color = if (isEnabledReminder) IFThemeColors.textPrimary else
                                IFThemeColors.textDisabled,
                            fontSize = TextSize.body,
                            fontWeight = FontWeight.Medium,
                            textAlign = alignment
                        )
                        DropdownMenu(
                            expanded = reminderDropdownVisibleTwo,
                            onDismissRequest = { reminderDropdownVisibleTwo = false },
                            modifier = Modifier.background(color = IFThemeColors.menuBackground)
                        ) {
                            ReminderTimeMenuItems(
                                remindersData = remindersData,
                                onClick = onClick,
                                onDismiss = { reminderDropdownVisibleTwo = false }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Public entry point. It wraps the settings body in a Scaffold and layers the EndFastSheet overlay
 * above it inside one Box, so the overlay draws on top of the bars as well.
 */
@Composable
fun IFSettingsMainContent(
    data: IFSettingsItem, sheetState: EndFastSheetState?,
    cornerRadius: Int?,
    screenTimeData: ReminderTime?,
    reminderData: ReminderTime?,
    reminderCheckedChange: Boolean,
    showDivider: Boolean = true,
    onClick: (IFSettingsClick, Any?) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // showLoader decides whether the EndFastSheet overlay is shown. It is set when the header
        // switch is turned off and cleared by the sheet's onDismiss.
        var showLoader by remember {
            mutableStateOf(false)
        }
        Scaffold(
            topBar = {
                Row(
                    modifier = Modifier.background(IFThemeColors.screenBackground),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    IFToolBar(
                        modifier = Modifier.weight(1f),
                        backgroundColor = IFThemeColors.screenBackground,
                        onBackClick = { onClick(IFSettingsClick.IF_BACK_CLICK, null) },
                        title = {
                            Text(text = data.title.orEmpty())
                        }
                    )
                }
            },
            bottomBar = {
                Column {
                    // An empty 1dp Box in the outline colour draws the top border of the bottom
                    // bar.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(IFThemeColors.outline)
                    ) {
                    }
                    Column(
                        modifier = Modifier
                            .background(Color.White)
                            .padding(Spacing.regular),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // visible is fixed at true, so the button is always present. The slide
                        // offset { it } is the button's full height.
                        AnimatedVisibility(
                            visible = true,
                            enter = slideInVertically(initialOffsetY = { it })
                        ) {
                            IFSettingsBottomButton(onClick = onClick)
                        }
                    }
                }
            },
            content = { paddingValues ->
                // The padded modifier keeps the screen clear of the top and bottom bars.
                Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                    // This intercepts the callback: IF_PARENT_TOGGLE_CLICK with false opens the
                    // overlay and is not forwarded. Turning the switch on, and every other click,
                    // goes straight to onClick.
                    IFSettingsTimeScreen(
                        data,
                        cornerRadius,
                        screenTimeData,
                        reminderData,
                        reminderCheckedChange,
                        showDivider
                    ) { item, value ->
                        if (item == IFSettingsClick.IF_PARENT_TOGGLE_CLICK && value == false) {
                            // The switch reads data.isEnabled, so it stays on until the caller
                            // changes data, even though the off event was consumed here.
                            showLoader = true
                        } else {
                            onClick(item, value)
                        }
                    }
                }
            }
        )
        // Declared after the Scaffold in the same Box, so it is drawn above it. Offsets of { it }
        // slide the sheet in from, and out to, exactly one sheet-height below its final place.
        AnimatedVisibility(
            visible = showLoader,
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it })
        ) {
            BaseBlackTheme {
                // The sheet gets the unwrapped onClick, so its events reach the caller directly;
                // onDismiss only hides the overlay.
                EndFastSheet(
                    sheetState = sheetState,
                    onClick = onClick,
                    onDismiss = { showLoader = false }
                )
            }
        }
    }
}

/**
 * Lays out the body top to bottom: header and master switch, plan card, change-plan card, time
 * selection and reminders, forwarding every event through onClick.
 */
@Composable
private fun IFSettingsTimeScreen(
    data: IFSettingsItem,
    cornerRadius: Int?,
    screenTimeData: ReminderTime?,
    reminderData: ReminderTime?,
    reminderCheckedChange: Boolean,
    showDivider: Boolean,
    onClick: (IFSettingsClick, Any?) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(IFThemeColors.screenBackground)
            .padding(all = Spacing.regular),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data.title ?: stringResource(id = R.string.settingsTitle),
                    color = IFThemeColors.textPrimary,
                    fontSize = TextSize.title,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = stringResource(id = R.string.settingsSubtitle),
                    color = IFThemeColors.textSecondary,
                    fontSize = TextSize.subtitle,
                    textAlign = TextAlign.Start,
                )
            }
            // A null isEnabled is shown as switched on.
            Switch(
                checked = data.isEnabled ?: true,
                onCheckedChange = { checked ->
                    onClick(IFSettingsClick.IF_PARENT_TOGGLE_CLICK,checked)
                          },
                modifier = Modifier
                    .height(ControlSize.switchSize)
                    .width(ControlSize.switchSize),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = IFThemeColors.accent,
                    uncheckedTrackColor = IFThemeColors.divider
                )
            )
        }
        val spacerModifier = Modifier.size(Spacing.regular)
        Spacer(modifier = spacerModifier)
        // The plan may be null here; IFPlanCard logs that and draws nothing, while the spacers
        // around it still take space.
        IFPlanCard(data.planInfo)
        Spacer(modifier = Modifier.size(Spacing.small))
        ChangePlanCard{
            onClick(IFSettingsClick.IF_CHANGE_PLAN_CLICK,null)
        }
        Spacer(modifier = Modifier.size(Spacing.section))
        // With no plan, the second argument falls back to 1 and the third to 0, so
        // IFTimeSelectionSection always gets non-null Ints.
        IFTimeSelectionSection(
            cornerRadius,
            data.planInfo?.duration ?: 1,
            data.planInfo?.startTimeOffset ?: 0,
            onClick
        )
        Spacer(modifier = Modifier.size(Spacing.section))
        // showDivider is passed as isReminderVisible, so the reminders section is shown only when
        // showDivider is true (its default in IFSettingsMainContent).
        IFRemindersSection(
            data.planInfo?.reminders,
            screenTimeData,
            reminderData,
            reminderCheckedChange,
            showDivider
        ) { item, value ->
            onClick(item, value)
        }
    }
}

/**
 * Shows the fasting-window card, whose whole surface sends IF_TIME_CLICK with a null payload.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun IFTimeSelectionSection(
    cornerRadius: Int?,
    cornerRadiusMultiplier: Int,
    startTimeOffset: Int,
    onClick: (IFSettingsClick, Any?) -> Unit
) {
    // hours formats cornerRadius directly; min formats addHours(cornerRadius,
    // cornerRadiusMultiplier).
    val hours = FaDataGroup.formatTime(cornerRadius)
    // When cornerRadius is null, addHours is never called and formatTime receives null for min as
    // well.
    val min = FaDataGroup.formatTime(
        if (cornerRadius == null) null else
            FaDataGroup.addHours(
                cornerRadius, cornerRadiusMultiplier
            )
    )
    Column {
        Text(
            text = stringResource(R.string.fastingTimeTitle),
            color = IFThemeColors.textPrimary,
            fontSize = TextSize.title,
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.size(Spacing.medium))
        Card(
            onClick = { onClick(IFSettingsClick.IF_TIME_CLICK, null) },
            modifier = Modifier.fillMaxWidth()
                .height(ComponentSize.timeCardHeight),
            shape = RoundedCornerShape(CornerRadius.card),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            val padding = Spacing.regular
            Column(
                modifier = Modifier.padding(start = padding, end = padding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row {
                    Text(
                        text = stringResource(R.string.fastingWindow),
                        modifier = Modifier.weight(1f),
                        color = Color.Unspecified,
                        fontSize = TextSize.body,
                    )
                    // An empty hours string shows the setFastingTime prompt. Otherwise the two
                    // strings are joined with " - ", so "A" and "B" display as "A - B".
                    Text(
                        text = if (hours.length == 0) stringResource(R.string.setFastingTime)
                        else hours + " - " + min,
                        modifier = Modifier.weight(1f),
                        color = IFThemeColors.textPrimary,
                        fontSize = TextSize.body,
                        textAlign = TextAlign.End,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}
