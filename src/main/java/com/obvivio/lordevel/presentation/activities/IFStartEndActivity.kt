/*
 * Shows a summary of one fast and lets the user change its start and, in the end flow, its end
 * date and time. The view model's uiState LiveData supplies a FastStartEndUiModel that drives a
 * progress arc, the time rows and a bottom button. Taps on a row open a date or time picker, and
 * the picker sends the chosen values back through setStartEndDateUpdated or
 * setStartEndTimeUpdated. The button calls onCtaClicked, and the result comes back as a ctaEvents
 * event that shows a toast and closes the screen. Content must install the UI before it asks the
 * view model to load the log and before it subscribes to the event streams.
 */
package com.obvivio.lordevel.presentation.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base.AppLogger as DebugLogger
import com.obvivio.base.UiState
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatePickerHelper
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.base_compose.components.SemiCircleProgress
import com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel
import fasting.tracking.FastingAnalytics
import com.obvivio.basic.R
import fasting.FastStartEndUiModel
import theme3.ChatColors
import app.theme4.Material3BaseBlackTheme
import lordevel.ui.IFToolbar
import app.theme3.AppFonts
import java.util.Calendar
import java.util.TimeZone
import app.theme4.BaseBlackTheme
import ui.sizes.FontSizes

/**
 * The screen runs in one of two flows chosen by isStartFastFlow: the start flow shows a toolbar
 * title and one time row, and the end flow shows a start row and an end row. allowEdit alone
 * decides whether the rows react to taps and whether the button is enabled.
 */
class IFStartEndActivity : IFStartEndActivityBase() {
    private val viewModel: IFStartEndViewModel by viewModels()
    /**
     * Holds the picker that a show*Picker method opened most recently; each new picker replaces
     * the reference, and the picker's own callback dismisses it after passing the choice to the
     * view model.
     */
    private var dialog: Dialog? = null
    /**
     * Read from the shared diary date once, when this activity instance is created; Content passes
     * it to getCurrentLog so the log that loads belongs to the day the user had selected.
     */
    private var calendar: Calendar = CalendarSingleton.INSTANCE.diaryDate

    /**
     * Wraps the summary in a flat card (elevation 0) that fills the width; the caller's modifier
     * supplies the outer padding.
     */
    @Composable
    private fun FastingSummaryItem(
        modifier: Modifier,
        it: FastStartEndUiModel,
    ) {
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = ChatColors.colorOnWhite,
            elevation = 0.dp,
        ) {
            FastingSummaryContent(it)
        }
    }

    @Composable
    private fun FastingSummaryContent(it: FastStartEndUiModel) {
        Column {
            // A Box is as tall as its tallest child: the arc needs 20dp of top padding plus 106dp,
            // so 126dp. The text column is aligned to the bottom centre, so it overlaps the lower
            // part of the arc, and its 120dp maximum width keeps it narrower than the 212dp arc.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The clamp keeps the arc in range whatever the model holds: a progressVal of 1.4
                // draws a full arc and -0.2 draws an empty one. Both colours come from the model,
                // so they can change with the fast's state.
                SemiCircleProgress(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .size(212.dp, 106.dp)
                        .align(Alignment.TopCenter),
                    progress = it.progressVal.coerceIn(0f, 1f),
                    color = it.progressColor,
                    backgroundColor = it.progressSecondaryColor
                )
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .widthIn(max = 120.dp)
                ) {
                    Text(
                        text = it.fastTimeTitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = ChatColors.colorDivider, fontSize = FontSizes.fontSize14,
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        text = it.fastSummaryTime,
                        modifier = Modifier.fillMaxWidth(),
                        color = ChatColors.colorTextDark,
                        fontSize = FontSizes.LargeFontSizes.fontSize28,
                        fontFamily = AppFonts.bodyFontFamily(),
                        textAlign = TextAlign.Center,
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 24.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {

                // The icon is centred vertically against the info text even though the row aligns
                // its children to the top, and it uses the same infoTextColor as the text.
                Icon(
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically),
                    imageVector = ImageVector.vectorResource(id = R.drawable.infoIcon),
                    contentDescription = stringResource(id = R.string.infoIconDescription),
                    tint = it.infoTextColor,
                )

                Text(
                    modifier = Modifier.padding(start = 10.dp),
                    text = it.info, color = it.infoTextColor,
                    fontSize = FontSizes.fontSize12,
                    fontFamily = AppFonts.bodyFontFamily(),
                )
            }
        }
    }

    /**
     * Emits two siblings, the title Text and the Card, into the caller's layout (ScreenBody's
     * Column), so the modifier passed in affects only the title. The card has a fixed height of
     * 56dp.
     */
    @Composable
    private fun FastingTimeItem(
        modifier: Modifier,
        title: String,
        time: String,
        calendar: Calendar,
        isEditable: Boolean,
        onEdit: (Boolean) -> Unit,
    ) {
        Text(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 32.dp, end = 16.dp),
            text = title, color = ChatColors.colorTextDark,
            fontSize = 16.sp,
            fontFamily = AppFonts.bodyFontFamily(),
        )
        Card(
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = ChatColors.colorWhite,
            elevation = 0.dp,
        ) {
            FastingTimeItemContent(isEditable, onEdit, calendar, time)
        }
    }

    /**
     * Uses onEdit(true) when the date text is tapped and onEdit(false) when the time text or the
     * edit icon is tapped; the callers use this flag to choose between the date picker and the
     * time picker.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun FastingTimeItemContent(
        isEditable: Boolean,
        onEdit: (Boolean) -> Unit,
        calendar: Calendar,
        time: String,
    ) {
        ListItem(
            trailing = {

                if (isEditable) {
                    Icon(
                        modifier = Modifier
                            .clickable {
                                onEdit(false)
                            }
                            .size(18.dp),
                        imageVector = ImageVector.vectorResource(id = R.drawable.editIcon),
                        contentDescription = stringResource(id = R.string.editIconDescription),
                        tint = ChatColors.colorTextDark,
                    )
                }
            },
            text = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The date is formatted from the calendar in the device's default time zone on
                    // every composition, while the time string arrives already formatted in the
                    // model.
                    val date =
                        DateUtils2.getDateMonthInEnglishShortFormatter(TimeZone.getDefault())
                            .format(calendar.time)

                    Text(
                        modifier = Modifier.clickable {
                            onEdit(true)
                        },
                        text = date, color = ChatColors.colorDivider,
                        fontSize = FontSizes.fontSize16
                    )
                    Text(text = " • ", color = ChatColors.colorDivider)
                    Text(
                        modifier = Modifier.clickable {
                            onEdit(false)
                        },
                        text = time, color = ChatColors.colorDivider,
                        fontSize = FontSizes.fontSize16
                    )
                }
            }
        )
    }

    /**
     * Builds a Scaffold and passes its content padding to the body so the body is laid out below
     * the top bar.
     */
    @Composable
    private fun SetContentScreen(
        it: FastStartEndUiModel,
        onStartDateEdit: (Boolean) -> Unit,
        onEndDateEdit: (Boolean) -> Unit,
    ) {
        Scaffold(
            modifier = Modifier,
            topBar = {
                ScreenTopBar(it)
            }
        ) { contentPadding ->
            ScreenBody(it, onStartDateEdit, onEndDateEdit, contentPadding)
        }
    }

    @Composable
    private fun ScreenTopBar(it: FastStartEndUiModel) {
        IFToolbar(
            backgroundColor = ChatColors.colorBackgroundLight,
            onBackClick = ::finish,
            title = {
                ScreenTitle(it)
            }
        )
    }

    @Composable
    private fun ScreenTitle(it: FastStartEndUiModel) {
        // Only the start flow shows a title; in the end flow the toolbar has an empty title, but
        // its back action still calls finish.
        if (it.isStartFastFlow) {
            Text(text = it.title, color = ChatColors.colorTextDark,
                fontSize = 20.sp,
                fontFamily = AppFonts.titleFontFamily(),
            )
        }
    }

    @Composable
    private fun ScreenBody(
        it: FastStartEndUiModel,
        onStartDateEdit: (Boolean) -> Unit,
        onEndDateEdit: (Boolean) -> Unit,
        contentPadding: PaddingValues,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ChatColors.colorBackgroundLight)
                .padding(contentPadding)
        ) {
            // The 96dp bottom padding keeps the last row from sitting under the button, which is
            // laid over the bottom of the enclosing Box, when the column is scrolled to its end.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 96.dp)
                    .verticalScroll(rememberScrollState())
            ) {

                Divider(color = ChatColors.colorSuccessGreen)
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    text = it.fastSummaryTitle,
                    color = ChatColors.colorTextDark, fontSize = 16.sp,
                    fontFamily = AppFonts.bodyFontFamily(),
                )
                FastingSummaryItem(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    it = it
                )
                // The start row is always shown; its title comes from a string resource in the
                // start flow and from a literal in the end flow.
                FastingTimeItem(
                    modifier = Modifier,
                    title = if (it.isStartFastFlow) getString(R.string.startTimeTitle) else "Started Fast at",
                    time = it.fastStartTime.orEmpty(),
                    calendar = it.fastStartCal,
                    isEditable = it.allowEdit,
                    onEdit = onStartDateEdit
                )

                // The end row is shown only in the end flow; when fastEndCal is null, its date
                // comes from DateUtils2.getCalendar().
                if (!it.isStartFastFlow)
                    FastingTimeItem(
                        modifier = Modifier,
                        title = "Ended Fast at",
                        time = it.fastEndTime.orEmpty(),
                        calendar = it.fastEndCal ?: DateUtils2.getCalendar(),
                        isEditable = it.allowEdit,
                        onEdit = onEndDateEdit
                    )
            }
            // The button is placed after the scrolling Column inside the Box, so it is drawn on
            // top of it. Like the rows, it is enabled only when allowEdit is true.
            StartEndCta(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .align(Alignment.BottomCenter),
                text = it.ctaText,
                enabled = it.allowEdit
            )
        }
    }

    @Composable
    private fun ShowLoadingScreen() {
        // The loading content sits inside BaseBlackTheme(false), which is nested within the
        // Material3 dark theme that ContentBody applies.
        BaseBlackTheme(false) {
            StartEndActivityComposables.loadingLambda()
        }
    }

    @Composable
    private fun StartEndCta(modifier: Modifier, text: String, enabled: Boolean) {
        Column(
            modifier = modifier
        ) {
            // When allowEdit is false, the disabled grey background shows that the button cannot
            // be tapped.
            val colors = ButtonDefaults.buttonColors(
                backgroundColor = ChatColors.colorTextDark,
                disabledBackgroundColor = ChatColors.colorSurfaceGrey
            )

            // A click only notifies the view model. The outcome arrives through ctaEvents, which
            // Content observes, and leads to showToastAndFinish.
            HmeButton(
                onClick = {
                    viewModel.onCtaClicked()
                },
                modifier = Modifier.padding(horizontal = 16.dp),
                enabled = enabled,
                shape = RoundedCornerShape(8.dp),
                colors = colors
            ) {
                CtaLabel(text)
            }
        }
    }

    @Composable
    private fun CtaLabel(text: String) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = text,
            color = ChatColors.colorOnWhite,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.bodyFontFamily(),
            textAlign = TextAlign.Center,
        )
    }

    @Composable
    private fun ContentBody() {
        Material3BaseBlackTheme(darkTheme = true) {
            ContentState()
        }
    }

    @Composable
    private fun ContentState() {
        // observeAsState gives null until the LiveData first holds a value, and a null state falls
        // to the else branch, so nothing is drawn.
        val uiState by viewModel.uiState.observeAsState()

        when (val currentState = uiState) {
            is UiState.Loading -> {
                ShowLoadingScreen()
            }

            is UiState.Error -> {
                // This runs in an effect keyed on the state, so a recomposition while in the error
                // state does not repeat the log and toast before finish() takes effect.
                LaunchedEffect(currentState) {
                    CrashReporter.logMessage("IF edit went to error")
                    showToast(StringResourceIds.errorMessage)
                    finish()
                }
            }

            is UiState.Success -> {
                // The edit callbacks capture this Success data, so the allowEdit check uses the
                // state that was composed. The pickers, however, read uiState.value again when
                // they open.
                currentState.data.also {
                    SetContentScreen(
                        it,
                        onStartDateEdit = { bool -> onStartDateEdit(it, bool) },
                        onEndDateEdit = { bool -> onEndDateEdit(it, bool) }
                    )
                    // Screen-view tracking runs in an effect keyed on Unit, so it fires once when
                    // the success state enters composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        FastingAnalytics.trackScreenViewed(it.screenStateForClevertap, it.fastEndCal)
                    }
                }
            }

            else -> {
                // Other states render nothing
            }
        }
    }

    /**
     * Handles taps on the start row: true opens the date picker and false opens the time picker.
     * Both pickers are the ones seeded from fastStartCal that report with the flag true, that is,
     * showEndDatePicker and showEndTimePicker. When allowEdit is false, nothing opens and nothing
     * is tracked. The analytics call is given fastEndCal, not the start calendar.
     */
    private fun onStartDateEdit(dataState: FastStartEndUiModel, bool: Boolean) {
        if (dataState.allowEdit) {
            if (bool) showEndDatePicker() else showEndTimePicker()
            FastingAnalytics.trackFastingSummary(
                dataState.screenStateForClevertap,
                dataState.fastEndCal,
                "edit_fast_start_time_click"
            )
        }
    }

    /**
     * Handles taps on the end row, the mirror of onStartDateEdit. It opens the pickers seeded from
     * fastEndCal that report with the flag false, then tracks the end-time click event.
     */
    private fun onEndDateEdit(dataState: FastStartEndUiModel, bool: Boolean) {
        if (dataState.allowEdit) {
            if (bool) showStartDatePicker() else showStartTimePicker()
            FastingAnalytics.trackFastingSummary(
                dataState.screenStateForClevertap,
                dataState.fastEndCal,
                "edit_fast_end_time_click"
            )
        }
    }

    /**
     * Opens a picker only if the current state is Success; otherwise the tap does nothing. The
     * picker starts at fastEndCal, or at DateUtils2.getCalendar() when that is null, and reports
     * with the flag false, the same flag the end row's time picker uses.
     */
    private fun showStartDatePicker() {
        val dataState = (viewModel.uiState.value as? UiState.Success<FastStartEndUiModel>)?.data

        if (dataState != null) {
            val c = dataState.fastEndCal ?: DateUtils2.getCalendar()

            // The limits are built from clones so that add() does not move c, which may be the
            // model's own calendar. The user can pick only within one day either side: if c is the
            // 10th, the 9th to the 11th can be chosen.
            dialog = object : DatePickerHelper(this) {
                override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                    // month arrives zero-based, as Android's DatePicker reports it, and is passed
                    // to the view model unchanged.
                    viewModel.setStartEndDateUpdated(false, year, month, dayOfMonth)
                    dialog?.dismiss()
                }
            }.showDatePickerWithRange(
                styleResId = R.style.DatePickerDialogTheme,
                currentDate = c,
                minDate = (c.clone() as Calendar).apply { add(Calendar.DATE, -1) },
                maxDate = (c.clone() as Calendar).apply { add(Calendar.DATE, 1) },
            )
        }
    }

    /**
     * Same flow as showStartDatePicker, but seeded from fastStartCal, which needs no fallback
     * here. It limits the choice to one day either side of the start date and reports with the
     * flag true.
     */
    private fun showEndDatePicker() {
        val dataState = (viewModel.uiState.value as? UiState.Success<FastStartEndUiModel>)?.data

        if (dataState != null) {
            val c = dataState.fastStartCal

            dialog = object : DatePickerHelper(this) {
                override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                    viewModel.setStartEndDateUpdated(true, year, month, dayOfMonth)
                    dialog?.dismiss()
                }
            }.showDatePickerWithRange(
                styleResId = R.style.DatePickerDialogTheme,
                currentDate = c,
                minDate = (c.clone() as Calendar).apply { add(Calendar.DATE, -1) },
                maxDate = (c.clone() as Calendar).apply { add(Calendar.DATE, 1) },
            )
        }
    }

    /**
     * Opens the time picker at fastEndCal under the end-time title and passes only the hour and
     * minute to the view model with the flag false; the date part is left to the view model.
     */
    private fun showStartTimePicker() {
        val dataState = (viewModel.uiState.value as? UiState.Success<FastStartEndUiModel>)?.data

        if (dataState != null) {
            val c = dataState.fastEndCal

            dialog = object : TimePickerHelper(this) {
                override fun onTimeChanged(
                    view: TimePicker?,
                    hourOfDay: Int,
                    minute: Int
                ) {
                    viewModel.setStartEndTimeUpdated(false, hourOfDay, minute)
                    dialog?.dismiss()
                }
            }.showMaterialTimePicker(
                c,
                getString(R.string.endTimePickerTitle)
            )
        }
    }

    /**
     * Opens the time picker at fastStartCal under the start-time title and reports the hour and
     * minute with the flag true, the same flag the start date picker uses.
     */
    private fun showEndTimePicker() {
        val dataState = (viewModel.uiState.value as? UiState.Success<FastStartEndUiModel>)?.data

        if (dataState != null) {
            val c = dataState.fastStartCal

            dialog = object : TimePickerHelper(this) {
                override fun onTimeChanged(
                    view: TimePicker?,
                    hourOfDay: Int,
                    minute: Int
                ) {
                    viewModel.setStartEndTimeUpdated(true, hourOfDay, minute)
                    dialog?.dismiss()
                }
            }.showMaterialTimePicker(
                c,
                getString(R.string.startTimePickerTitle)
            )
        }
    }

    @Composable
    override fun Content() {
        // The UI that observes uiState is installed first, so the Loading and Success states that
        // getCurrentLog then produces are drawn as they arrive.
        setContent {
            ContentBody()
        }

        // Loads the log for the diary date captured in the calendar field.
        viewModel.getCurrentLog(calendar)

        // The activity is the lifecycle owner for both subscriptions: a ctaEvents event shows the
        // success toast and closes the screen, and an errorMessages event only shows its text.
        viewModel.ctaEvents.observeEvents(this) {
            showToastAndFinish(it)
        }
        viewModel.errorMessages.observeEvents(this) {
            showToast(it)
        }
    }

    /**
     * The toast is shown before the thread check, so the check only logs when it runs off the main
     * looper. Any exception from creating or showing the toast is sent to CrashReporter and does
     * not propagate.
     */
    private fun showToast(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                DebugLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }

    /**
     * Same as the String overload but takes a resource id; the error state uses it to show
     * StringResourceIds.errorMessage before finishing.
     */
    private fun showToast(messageId: Int) {
        try {
            Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                DebugLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e, true)
        }
    }

    /**
     * Shows the success message from resources and then finishes, closing the screen once the view
     * model reports that the button action has completed.
     */
    private fun showToastAndFinish(message: Boolean) {
        val successMessage = getString(R.string.ctaSuccessMessage)

        showToast(successMessage)
        finish()
    }

    companion object {
        /**
         * Builds an explicit intent with no extras; the screen gets its data from the shared diary
         * date and the view model, not from the intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, IFStartEndActivity::class.java)
        }

        /**
         * Launches the screen with the intent from createIntent, using the given context.
         */
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
