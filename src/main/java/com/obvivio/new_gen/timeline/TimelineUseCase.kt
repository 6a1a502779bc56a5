/*
 * Turns the timeline fetched from the dashboard repository into Compose UI state for a chosen
 * date. getTimelineUiState fetches the entries and returns an empty state when there are none or
 * when only a single "no_data" entry comes back. Otherwise it sorts the entries newest first and
 * maps each one, by its type string, to a card model through a builder for that log type. An entry
 * with an unknown type, a missing payload or a failing builder is dropped, and the rest of the
 * list still builds. Each card's expansion flag is carried over from the controller's current
 * Success state, so a rebuild keeps open cards open.
 */
package com.obvivio.new_gen.timeline

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.core.graphics.ColorUtils
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import app.dashboard.items.BrushedCta
import app.dashboard.items.ColorCta
import ctacomponents.GradientCta
import app.dashboard.sync2.DashboardRepository
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import analytics2.NextGenAnalytics
import nextgen.R
import timeline.ui.StepsGraphUIData
import viewutils.TextUtils2
import app.timeline2.NutritionCardData
import app.timeline2.TimelineEntry
import com.obvivio.new_gen.timeline.ui.TimelineItem
import app.timeline2.TimelineMedicine
import app.timeline2.TimelineProgress
import app.timeline2.TimelineRemoteResponse
import app.timeline2.TimelineSleep
import app.timeline2.TimelineState
import app.timeline2.TimelineSteps
import app.timeline2.TimelineSymptom
import app.timeline2.TimelineWater
import app.timeline2.TimelineWeight
import app.timeline2.TimelineWorkout
import app.chart2.WeightGraphUIData

/**
 * Holds one repository and no mutable state of its own apart from the shared date formatters.
 * Parse and format helpers report exceptions to CrashReporter and return "" or null, so the card
 * builders never see a parse failure.
 */
class TimelineUseCase(
    private val dashboardRepo: DashboardRepository,
) {
    /**
     * Shared by every steps graph built by this instance, for its time labels; the pattern follows
     * the device locale.
     */
    private val timeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
    /**
     * Output format for weight graph dates: a day number and a short month name in the device
     * locale.
     */
    private val dateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
    /**
     * Read once when the use case is built, so a later change to the profile is not seen by this
     * instance.
     */
    private val isFreemiumUser = BaseApplication.instance.profile.isFreemiumUser()

    /**
     * Only today's timeline gets a preselected entry; for any other date the result is null. The
     * entry with the greatest updatedAt string wins, compared as plain strings rather than as
     * parsed times. When several entries share that value, find returns the first one in response
     * order. An empty response gives a null id.
     */
    private fun findSelectedTimelineId(
        response: List<TimelineRemoteResponse>,
        isSelectedDateToday: Boolean
    ): String? {
        if (!isSelectedDateToday) return null
        val mostRecentItemTime = response.maxByOrNull { it.updatedAt }?.updatedAt
        return response.find { it.updatedAt == mostRecentItemTime }?.id
    }

    /**
     * Returns false when the controller is not in a Success state or no card with this id is in it
     * yet. That makes a newly fetched entry start collapsed, while an entry that was already shown
     * keeps its flag.
     */
    private fun isCardExpanded(cardId: String, timelineController: TimelineController): Boolean {
        val currentState = timelineController.timelineState.value
        return if (currentState is TimelineState.Success) {
            currentState.items.find { it.id == cardId }?.isExpanded ?: false
        } else false
    }

    /**
     * Uses the AM/PM formatter from DateUtils2, not the timeFormat field. An unparsable time gives
     * "" through the early return, and a thrown error is logged and also gives "".
     */
    private fun formatTime(timeInString: String): String {
        return try {
            DateUtils2.getTimeInAmPmFormatter().format(parseDateTime(timeInString)?.time ?: return "")
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Same parse-then-format path as formatTime, but with a caller-supplied formatter; an
     * unparsable input gives "".
     */
    private fun formatWithFormatter(timeInString: String, formatter: SimpleDateFormat): String {
        return try {
            val calendar = parseDateTime(timeInString)
            formatter.format(calendar?.time ?: return "")
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Expects a date-only "yyyy-MM-dd" string and reformats it with dateFormat; a null calendar or
     * a parse error gives "".
     */
    private fun formatWeightDate(dateInString: String): String {
        return try {
            val calendar = DateUtils2.getCalendarFromDateTimeString(dateInString, "yyyy-MM-dd") ?: return ""
            val time = calendar.time ?: return ""
            dateFormat.format(time)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Public parser for an arbitrary pattern; any thrown error is logged and turned into null.
     */
    fun parseDateWithFormat(timeInString: String, dateFormat: String): Calendar? {
        return try {
            DateUtils2.getCalendarFromDateTimeString(timeInString, dateFormat)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * Parses full timestamps in which the trailing Z pattern letter takes a numeric zone offset;
     * failure gives null.
     */
    fun parseDateTime(timeInString: String): Calendar? {
        return try {
            DateUtils2.getCalendarFromDateTimeString(timeInString, "yyyy-MM-dd'T'HH:mm:ssZ")
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * imageUrl defaults to "" so callers without an image can pass only the text fields by name.
     */
    private fun createEmpty(imageUrl: String = "", title: String, subtext: String, ctaText: String, ctaDeeplink: String?): TimelineState.Empty {
        return TimelineState.Empty(imageUrl, title, subtext, ctaText, ctaDeeplink)
    }

    /**
     * Fixed error card; its Reload CTA carries a null deeplink.
     */
    private fun errorState(): TimelineState.Empty {
        return createEmpty("", "Oops! Trouble Loading Your Timeline.",
            "It’s not you, it’s us. We’ve run into some error.", "Reload", null)
    }

    /**
     * Sort key for the timeline. An unparsable time becomes 0, so under the descending sort such
     * entries fall to the end of the list.
     */
    private fun getTimelineTimeMillis(timelineItem: TimelineRemoteResponse): Long {
        return try {
            parseDateTime(timelineItem.time)?.timeInMillis ?: 0L
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            0L
        }
    }

    private fun buildTimelineList(
        response: List<TimelineRemoteResponse>,
        timelineController: TimelineController,
        userTypeString: String
    ): SnapshotStateList<TimelineEntry> {

        // Newest entries first
        return response.sortedByDescending { getTimelineTimeMillis(it) }.mapNotNull {
            // The try wraps each entry separately, so one malformed entry is dropped by mapNotNull
            // without losing the others.
            try {
                // A known type whose payload object is null also yields null, the same as an
                // unknown type string.
                val timelineData: TimelineItem? = when (it.type) {
                    "food_logs" -> it.foodLogData?.let { foodLog ->
                        buildFoodLogData(foodLog, it.uiInfo, it.insight?.isLocked ?: false)
                    }
                    "steps_logs" -> it.stepsLogData?.let { steps ->
                        buildStepsLogData(steps)
                    }
                    "workout_logs" -> it.workoutLogData?.let { workout ->
                        buildWorkoutLogData(workout)
                    }
                    "sleep_logs" -> it.sleepLogData?.let { sleep ->
                        buildSleepLogData(sleep)
                    }
                    "medicine_logs" -> it.medicineLogData?.let { medicine ->
                        buildMedicineLogData(medicine)
                    }
                    "water_logs" -> it.waterLogData?.let { water ->
                        buildWaterLogData(water)
                    }
                    "symptom_logs" -> it.symptomLogData?.let { symptom ->
                        buildSymptomLogData(symptom)
                    }
                    "weight_logs" -> it.weightLogData?.let { weight ->
                        buildWeightLogData(weight)
                    }
                    else -> null
                }
                // A null card model drops the whole entry from the list.
                if (timelineData != null) {
                    // time is the display string taken from it.time, while timeMillis comes from
                    // updatedAt, a different field. The status color falls back to black when it
                    // does not parse. loggedByText is filled only for food logs. A tag is built
                    // only when the insight has a tag, and its value is shown only when
                    // showTagValue is set. insightData is always marked unlocked here, whatever
                    // the insight's lock flag says.
                    TimelineEntry(
                        time = formatTime(it.time),
                        timeMillis = parseDateTime(it.updatedAt)?.timeInMillis,
                        id = it.id,
                        logType = it.type,
                        data = timelineData,
                        timelineType = it.uiInfo.timelineType,
                        timelineTime = it.uiInfo.timelineTime,
                        mealDate = it.mealDate,
                        timelineStatusColor = ColorUtils.parseColor(
                            it.uiInfo.statusColor,
                            Color.Black
                        ),
                        timelineAccessoryText = it.uiInfo.accessoryText.orEmpty(),
                        loggedByText = it.foodLogData?.loggedBy.orEmpty(),

                        tag = it.insight?.let { insight ->
                            insight.tag?.let { tag ->
                                ColorCta(
                                    text = tag.text,
                                    value = if (insight.showTagValue) insight.tagValue else null,
                                    backgroundColor = tag.backgroundColor,
                                )
                            }
                        },

                        isExpanded = isCardExpanded(it.id, timelineController),
                        insight = buildInsightState(it.insight, userTypeString),

                        insightData = it.insight?.insightData?.let { insightData ->
                            TimelineEntry.InsightData(
                                locked = false,
                                title = insightData.title.orEmpty(),
                                suggestion = insightData.suggestions?.map { suggestion ->
                                    ColorCta(
                                        suggestion.text,
                                        value = suggestion.value,
                                        backgroundColor = suggestion.backgroundColor,
                                    )
                                }?.let { suggestions -> rj1.a_2.f(suggestions) },
                            )
                        }
                    )
                } else {
                    null
                }
            } catch (e: Throwable) {
                // Any failure in building this entry is reported, and the entry is skipped.
                CrashReporter.logException(e)
                null
            }
        }.toMutableStateList()
    }

    /**
     * Builds the nutrition card. The image list and the description both come from foodItems, but
     * each drops its own missing values: blank or null image URLs, and null names.
     */
    private fun buildFoodLogData(
        foodLogData: TimelineRemoteResponse.FoodLogData,
        uiInfo: TimelineRemoteResponse.UiInfo2,
        isPremiumDataLocked: Boolean,
    ): NutritionCardData {
        val foodItems = foodLogData.foodItems?.mapNotNull { it.imageUrl }?.filter { it.isNotBlank() }
        val format = getNumberFormat(Locale.US)
        val descripsiton = foodLogData.foodItems?.mapNotNull { it.name }?.joinWithBullet()
        // At most four images are shown. The "+N" badge counts the images beyond four: 6 images
        // give "+2", and 4 or fewer give no badge.
        val foodList = foodItems?.take(4)?.let { rj1.a_2.f(it) }
        val extraItems = foodItems?.size ?: 0
        val more = if (extraItems > 4) "+${extraItems - 4}" else null

        // Consumed and target are cut to whole numbers by toInt, not rounded. For example, 1234.7
        // consumed, 2000 target and unit "kcal" give "1234/2000 kcal", with the part from the
        // slash onward in the muted style.
        val timeTitle = buildAnnotatedString {
            append(foodLogData.consumed.toInt().toString())
            withStyle(style = SpanStyle(color = AppColors.palette24, fontSize = AppTheme.defaultTypography.body.fontSize, fontWeight = FontWeight.Medium)) {
                append("/")
                append("${foodLogData.target.toInt()} ")
                append(foodLogData.unit)
            }
        }

        // Arguments are positional, so their order must match NutritionCardData. The snap flag is
        // a case-insensitive "snap" prefix on logSource, and an empty accessory text becomes null.
        // When premium data is locked, every macro shows black, zero progress and "0g". Otherwise
        // the percentage becomes a 0..1 fraction, so 45 becomes 0.45. The value is rounded to one
        // decimal and then passed through "#.##", so 12.0 shows as "12" and 12.34 as "12.3". Only
        // the first four macros are kept.
        return NutritionCardData(
            timeTitle, timeTitle.toString(), uiInfo.logSource.startsWith("snap", true),
            uiInfo.accessoryText.takeIf { !it.isNullOrEmpty() },
            foodList, more,
            foodLogData.macros?.map { macro ->
                NutritionCardData.NutritionItem(
                    macro.name, color = if (isPremiumDataLocked) Color.Black else ColorUtils.parseColor(macro.color, Color.Black),
                    iconUrl = macro.iconUrl,
                    progress = if (isPremiumDataLocked) 0F else macro.percentage / 100F,
                    text = if (isPremiumDataLocked) "0g" else try {
                        "${format.format("%.1f".format(Locale.US, macro.value).toDouble())}${macro.unit.orEmpty()}"
                    } catch (e: Throwable) {
                        // A macro whose value cannot be formatted shows empty text instead of
                        // breaking the card.
                        CrashReporter.logException(e)
                        ""
                    }
                )
            }?.take(4)?.let { rj1.a_2.f(it) },
            descripsiton.orEmpty(),
            uiInfo.tagText?.let {
                // The tag background falls back to palette27 when the server brush does not parse.
                BrushedCta(
                    it,
                    backgroundBrush = ColorUtils.parseBrush(uiInfo.tagBackground, AppColors.palette27),
                    leftIcon = uiInfo.tagIcon
                )
            },
            isPremiumDataLocked,
        )
    }

    /**
     * Fetches the insight for a single timeline entry on demand, always marked unlocked. On any
     * Exception the error message from ErrorMessageUtils becomes the title, with no suggestions,
     * so the card shows the error text and the caller gets no exception.
     */
    suspend fun getInsightForTimeline(timelineId: String): TimelineEntry.InsightData {
        return try {
            val response = dashboardRepo.getTimelineInsight(timelineId)
            val insightData = response.title

            TimelineEntry.InsightData(
                locked = false,
                title = insightData.orEmpty(),
                suggestion = response.suggestions?.map { suggestion ->
                    ColorCta(
                        suggestion.text,
                        value = suggestion.value,
                        backgroundColor = suggestion.backgroundColor,
                    )
                }?.let { rj1.a_2.f(it) },
            )
        } catch (error: Exception) {
            CrashReporter.logHandledException(error, "dashboard_v3")
            TimelineEntry.InsightData(
                locked = false,
                title = ErrorMessageUtils.getErrorMessage(error),
                suggestion = null,
            )
        }
    }

    /**
     * Builds the sleep stat. For example, hours 7 "h", minutes 30 "m" and goal 8 "h" give "7 h 30
     * m / 8 h". The minutes part appears only when minutes is non-null and its unit has text. The
     * goal minutes appear only inside a goal part that is itself present. Units and the whole goal
     * part use the muted style.
     */
    private fun buildSleepLogData(data: TimelineRemoteResponse.SleepLogData): TimelineSleep {
        val tstyle = SpanStyle(AppColors.palette24, AppTheme.defaultTypography.body.fontSize, FontWeight.Medium)
        val stat = buildAnnotatedString {
            append(data.hours.toString())
            withStyle(tstyle) { append(" ${data.hoursUnit}") }
            if (data.minutes != null && TextUtils2.hasText(data.minutesUnit)) {
                append(" ${data.minutes}")
                withStyle(tstyle) { append(" ${data.minutesUnit}") }
            }
            if (data.goalHours != null && TextUtils2.hasText(data.goalHoursUnit)) {
                withStyle(tstyle) {
                    append(" / "); append("${data.goalHours} ${data.goalHoursUnit}")
                    if(data.goalMinutes != null && TextUtils2.hasText(data.goalMinutesUnit)) {
                        append(" ${data.goalMinutes} ${data.goalMinutesUnit}")
                    }
                }
            }
        }

        return TimelineSleep(stat)
    }

    /**
     * Shows the step count, then a muted slash, goal and unit. Both numbers go through
     * StringUtils' number formatting, and the graph may be null.
     */
    private fun buildStepsLogData(data: TimelineRemoteResponse.StepLogData): TimelineSteps {
        val tstyle = SpanStyle(AppColors.palette24, AppTheme.defaultTypography.body.fontSize, FontWeight.Medium)
        val stat = buildAnnotatedString {
            append(StringUtils.getFormattedNumberString(data.steps))
            withStyle(tstyle) {
                append(" / ")
                append(StringUtils.getFormattedNumberString(data.goal))
                append(" ${data.unit}")
            }
        }

        return TimelineSteps(stat, data.description.orEmpty(), buildStepsGraphData(data.graphData))
    }

    /**
     * Points are sorted by their timestamp; an unparsable time counts as 0 and sorts first. A null
     * graph or a graph with no points gives no graph.
     */
    private fun buildStepsGraphData(graphData: TimelineRemoteResponse.StepsGraphData?): StepsGraphUIData? {
        val sortedGraphData = graphData?.points?.sortedBy { item ->
            parseDateWithFormat(item.time, "yyyy-MM-dd'T'HH:mm:ssZ")?.timeInMillis ?: 0L
        }

        if(graphData == null || sortedGraphData  == null || sortedGraphData.isEmpty()) return null
        val highestValue = sortedGraphData.maxOf { it.steps }

        // Integer division, so a highest value of 9001 gives a middle label of 4500.
        val markerVal = (highestValue / 2)

        // Axis labels run from the highest value down to zero, in that order.
        val stepsList = listOf(
            highestValue,
            markerVal,
            0
        )

        val yAxisPoints = stepsList.map {
            StringUtils.getFormattedNumberString(it)
        }.let { rj1.a_2.f(it) }

        // Each bar is its share of the highest value as a percentage. When every point is 0 steps,
        // 0/0 gives NaN, which is replaced by 0.
        val items = sortedGraphData.mapIndexed { index, item ->
            val stepConvertedPercentage = ((item.steps.toFloat() * 100) / highestValue).takeIf { !it.isNaN() } ?: 0f

            StepsGraphUIData.GraphData(
                stepsPercentage = stepConvertedPercentage,
                time = if(sortedGraphData.size <= 4) {
                    formatWithFormatter(item.time, timeFormat)
                } else if(index % 2 == 0) {
                    formatWithFormatter(item.time, timeFormat)
                } else "",
                hideDotStatus = index == sortedGraphData.size -1
            )

        }.let { rj1.a_2.f(it) }

        // The formatted step labels are passed as xAxisPoints. The dot is hidden only on the last
        // point.
        return StepsGraphUIData(
            points = items,
            xAxisPoints = yAxisPoints,
            maxStepGoal = graphData.maxStepGoal,
            dotColor = AppColors.palette44,
        )
    }

    /**
     * Missing consumed or target values show as 0, for example "0 of 8 glasses" when consumed is
     * null.
     */
    private fun buildWaterLogData(data: TimelineRemoteResponse.WaterLogData2): TimelineWater {
        val tstyle = SpanStyle(AppColors.palette24, AppTheme.defaultTypography.body.fontSize, FontWeight.Medium)
        val stat = buildAnnotatedString {
            append("${data.consumed ?: 0}")
            withStyle(tstyle) { append(" of ${data.target ?: 0} ${data.unit.orEmpty()}") }
        }

        return TimelineWater(stat)
    }

    /**
     * The stat is the weight and its unit, plus " • note" when a note is present, all after the
     * number in the muted style.
     */
    private fun buildWeightLogData(data: TimelineRemoteResponse.WeightLogData): TimelineWeight {
        val format = getNumberFormat(Locale.US)
        val tstyle = SpanStyle(AppColors.palette24, AppTheme.defaultTypography.body.fontSize, FontWeight.Medium)
        val stat = buildAnnotatedString {
            append("${data.weight ?: 0}")
            withStyle(tstyle) {
                append(" ${data.unit.orEmpty()}")
                if(!data.note.isNullOrEmpty()){
                    append(" • ")
                    append(data.note)
                }
            }
        }
        // Graph items are sorted by their yyyy-MM-dd date before building, which
        // buildWeightGraphData relies on; unparsable dates count as 0 and come first.
        val weightGraphData = data.weightGraph?.let { weightGraph ->
            weightGraph.items?.sortedBy { item ->
                parseDateWithFormat(item.date, "yyyy-MM-dd")?.timeInMillis ?: 0L
            }?.let { item ->
                buildWeightGraphData(item)
            }
        }
        // Each measurement value is rounded to two decimals and then passed through "#.##", so
        // 70.456 shows as "70.46" and 70.0 as "70". A unit with text is shown in the smaller
        // typography.
        val bodyMeasurements = data.bodyMeasurements?.map { bodyMeasures ->
            TimelineWeight.BodyMeasurement(
                measurementIcon = bodyMeasures.icon,
                measurementName = bodyMeasures.name,
                measurementRange = bodyMeasures.range,
                value = buildAnnotatedString {
                    append(format.format("%.2f".format(Locale.US, bodyMeasures.value).toDouble()))
                    if(TextUtils2.hasText(bodyMeasures.unit)) {
                        withStyle(tstyle.copy(fontSize = AppTheme.defaultTypography.small.fontSize)) { append(" ${bodyMeasures.unit}") }
                    }
                }
            )
        }?.let { rj1.a_2.f(it) }

        return TimelineWeight(stat, bodyMeasurements, weightGraphData)
    }

    /**
     * Callers pass items already sorted by date, so points and labels run left to right in time
     * order. An empty list gives no graph.
     */
    private fun buildWeightGraphData(data: List<TimelineRemoteResponse.WeightLogData.WeightGraph.WeightGraphItem>): WeightGraphUIData? {
        val dateList = arrayListOf<String>()
        val highlightHrazontalLines = arrayListOf<String>()
        val weightLine = arrayListOf<Float>()
        if (data.isEmpty()) return null

        val minWeight = data.minOf { it.weight }.toInt()
        val maxWeight = data.maxOf { it.weight }.toInt() + 2
        val verticalStep = 2
        // Horizontal grid lines every two units from the lowest weight to just above the highest
        for (i in minWeight..maxWeight step verticalStep) {
            highlightHrazontalLines.add(i.toString())
        }
        weightLine.addAll(data.map { it.weight })
        dateList.addAll((data.map { formatWeightDate(it.date) }))

        if(dateList.size> 0
            && highlightHrazontalLines.size > 0
            && weightLine.size > 0) {

            // A weight list longer than the date list is logged as a handled exception and gives
            // no graph.
            if(weightLine.size > dateList.size) {
                CrashReporter.logHandledException(Exception("Weight graph data is not proper"), "dashboard_v3")
                return null
            }
            return WeightGraphUIData(timelineData = rj1.a_2.f(weightLine),
                bottomDateList = rj1.a_2.f(dateList),
                verticalIndicatorValues = rj1.a_2.f(highlightHrazontalLines), verticalStep = verticalStep, minimumEntry = minWeight - 2,
                dotColor = AppColors.palette64)
        }
        return null
    }

    /**
     * Mirrors the food card: the images keep at most four with a "+N" badge past four, the names
     * are joined with bullets, and burnt and target are cut to whole numbers.
     */
    private fun buildWorkoutLogData(workoutLogData: TimelineRemoteResponse.WorkoutLogData): TimelineWorkout {
        val workoutItems = workoutLogData.workoutItems?.mapNotNull { it.imageUrl }?.filter { it.isNotBlank() }
        val format = getNumberFormat(Locale.US)
        val descripsiton = workoutLogData.workoutItems?.mapNotNull { it.name }?.joinWithBullet()
        val workoutList = workoutItems?.take(4)?.let { rj1.a_2.f(it) }
        val extraItems = workoutItems?.size ?: 0
        val more = if (extraItems > 4) "+${extraItems - 4}" else null
        val timeTitle = buildAnnotatedString {
            append(workoutLogData.burnt.toInt().toString())
            withStyle(style = SpanStyle(color = AppColors.palette24, fontSize = AppTheme.defaultTypography.body.fontSize, fontWeight = FontWeight.Medium)) {
                append("/")
                append("${workoutLogData.target.toInt()} ")
                append(workoutLogData.unit)
            }
        }

        // Each workout value is rounded to two decimals, passed through "#.##" and followed by a
        // space and its unit. A formatting failure leaves only that row's progress empty.
        return TimelineWorkout(timeTitle, workoutList, more, descripsiton.orEmpty(), workoutLogData.workouts?.map { work ->
            TimelineWorkout.Workout2(
                icon = work.icon,
                name = work.name,
                progress = try {
                    "${format.format("%.2f".format(Locale.US, work.value).toDouble())} ${work.unit}"
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                    ""
                },
                desc = work.description,
            )
        }?.let { rj1.a_2.f(it) })
    }

    /**
     * The taken count is the size of the medicines list, and a missing required count is treated
     * as 0.
     */
    private fun buildMedicineLogData(data: TimelineRemoteResponse.MedicineLogsData): TimelineMedicine {
        val context = BaseApplication.instance
        val medicineTakenCount = data.medicines?.size ?: 0
        val medicineRequiredCount = data.requiredCount ?: 0


        // With a positive required count the title reads as taken, "out of", required, then the
        // meds-taken string, for example "2 out of 3 …". Without one, only a taken phrase is
        // shown: the singular string for 0 or 1 medicines and the plural string otherwise.
        val timeTitle = buildAnnotatedString {
            if(medicineRequiredCount > 0) {
                append(medicineTakenCount.toString())
                withStyle(style = SpanStyle(color = AppColors.palette24, fontSize = AppTheme.defaultTypography.body.fontSize, fontWeight = FontWeight.SemiBold)) {
                    append(" ")
                    append(context.getString(R.string.out_of))
                    append(" ")
                    append(medicineRequiredCount.toString())
                    append(" ")
                    append(context.getString(R.string.meds_taken))
                }
            } else {
                withStyle(style = SpanStyle(color = AppColors.palette24, fontSize = AppTheme.defaultTypography.body.fontSize, fontWeight = FontWeight.SemiBold)) {
                    if(medicineTakenCount <= 1) append(context.getString(R.string.med_taken))
                    else  append(context.getString(R.string.meds_taken2))
                }
            }
        }

        // Lists the first four medicines as name, an optional " • dosage" and a trailing space. A
        // newline follows each line whose index is below the taken count minus one. With more than
        // four medicines, "..." is appended; for six medicines that gives four lines and then
        // "..." on a fifth line.
        val medList = buildAnnotatedString {
            data.medicines?.take(4)?.forEachIndexed { index, item ->
                append(item.name ?: "")
                item.dosage?.takeIf { TextUtils2.hasText(it) }?.let {
                    append(" • ")
                    append(it)
                }
                append(" ")
                if(index < medicineTakenCount -1) {
                    append("\n")
                }
            }
            if(medicineTakenCount > 4) {
                append("...")
            }
        }

        return TimelineMedicine(medList, timeTitle)
    }

    /**
     * A missing count is treated as 0. The plural string is used only above 1, so 0 and 1 both use
     * the singular string.
     */
    private fun buildSymptomLogData(data: TimelineRemoteResponse.SymptomLogsData): TimelineSymptom {
        val medicineRequiredCount = data.count ?: 0
        val context = BaseApplication.instance

        val timeTitle = buildAnnotatedString {
            append(medicineRequiredCount.toString())
            withStyle(style = SpanStyle(color = AppColors.palette24, fontSize = AppTheme.defaultTypography.body.fontSize, fontWeight = FontWeight.SemiBold)) {
                if(medicineRequiredCount > 1) {
                    append(" ")
                    append(context.getString(R.string.symptoms_logged2))
                } else {
                    append(" ")
                    append(context.getString(R.string.symptom_logged))
                }
            }
        }

        val symptomList = data.symptoms?.map { symptoms ->
            TimelineSymptom.Symptom(
                color = symptomColor(symptoms.level),
                symptomType = symptoms.type.orEmpty(),
                symptomDesc = symptoms.description.orEmpty(),
            )
        }?.let { rj1.a_2.f(it) } ?: rj1.a_2.a()

        return TimelineSymptom(timeTitle, symptomList)
    }

    /**
     * Levels 1, 2 and 3 each map to one of three fixed colors. Any other level, null included,
     * uses palette24.
     */
    private fun symptomColor(level: Int?): Color {
        val low = Color(0xFFC91D25)
        val medium = Color(0xFFD9631D)
        val high = Color(0xFFDCAC16)
        return when(level) {
            1 -> high
            2 -> medium
            3 -> low
            else -> AppColors.palette24
        }
    }

    /**
     * Returns the id of the entry to preselect together with the state to show. The id is null for
     * every empty or error result.
     */
    suspend fun getTimelineUiState(
        calendar: Calendar,
        userTypeString: String,
        isFCMRefresh: Boolean,
        timelineController: TimelineController
    ): Pair<String?, TimelineState> {
        return try {
            // Worked out before the fetch and used only to decide whether an entry is preselected.
            val isTogaysDate = DateUtils2.isToday(calendar)
            val response = dashboardRepo.getTimeline(calendar, isFCMRefresh)
            // No entries at all gives the default empty card with a Track Now CTA.
            if (response.isEmpty()) {
                return null to createEmpty(
                    title = "Timeline is empty", subtext = "", ctaText = "Track Now",
                    ctaDeeplink = "hmein://activity/TrackersBottomSheet?forced=true"
                )
            }

            val firstEntry = response.getOrNull(0)
            // A single "no_data" entry is a server-described empty state. Each of its fields that
            // is missing falls back to the same defaults as the plain empty case.
            if (response.size == 1 && firstEntry != null && firstEntry.type == "no_data") {
                val imageUrl = firstEntry.imageUrl ?: ""
                val heading = firstEntry.title ?: "Timeline is empty"
                val subHeading = firstEntry.subtitle ?: ""
                val ctaLabel = firstEntry.cta?.text ?: "Track Now"
                val deeplinkUrl = firstEntry.cta?.deeplink ?: "hmein://activity/TrackersBottomSheet?forced=true"

                return null to createEmpty(imageUrl, heading, subHeading, ctaLabel, deeplinkUrl)
            }
            val selectedTimelineId = findSelectedTimelineId(response, isTogaysDate)
            val list = buildTimelineList(response, timelineController, userTypeString)
            selectedTimelineId to TimelineState.Success(list)

        } catch (e: Exception) {
            CrashReporter.logHandledException(e, "dashboard_v3")
            null to errorState()
        }
    }

    /**
     * A view analytics event is logged whenever the insight CTA has a name, even when the method
     * then returns null. A null result means the server sent no lock flag. locked is the user's
     * freemium status, while isLocked is the server's flag. The CTA is built only when it has
     * text, with fallback brushes for both its background and its text color.
     */
    private fun buildInsightState(
        data: TimelineRemoteResponse.Insight?,
        userTypeString: String
    ): TimelineEntry.InsightLockState? {
        val timelineInsightName = data?.cta?.name
        timelineInsightName?.let {
            NextGenAnalytics.logEvent("timeline_insight_$it", "view", userTypeString)
        }
        return if (data?.isLocked == null) null else TimelineEntry.InsightLockState(
            locked = isFreemiumUser,
            isLocked = data.isLocked,
            caption = data.caption ?: "Unlock to get insights",
            cta = data.cta?.let { cta ->
                cta.text?.let { text ->
                    GradientCta(
                        text = text,
                        backgroundBrush = ColorUtils.parseBrush(cta.backgroundColor, AppColors.palette27),
                        textColorBrush = ColorUtils.parseBrush(cta.textColor, Color.White),
                        leftIcon = cta.icon,
                    )
                }
            },
            insightName = timelineInsightName,
            userTypeString = userTypeString,
        )
    }

    /**
     * Returns null when the progress fetch throws, after logging the error.
     */
    suspend fun checkTimelineProgress(): TimelineProgress? {
        return try {
            dashboardRepo.getTimelineProgress()
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, "dashboard_v3")
            null
        }
    }

    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros, and the locale's
     * symbols fix the decimal separator, "." for Locale.US.
     */
    private fun getNumberFormat(locale: Locale) = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(locale))
    private fun List<String>.joinWithBullet() = this.joinToString(" • ")

    companion object
}
