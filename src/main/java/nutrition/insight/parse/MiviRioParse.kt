/*
 * Turns a server list of JSON view objects into feed items for a nutrition insight screen, and
 * adds helpers for state mapping, deeplinks and first-run settings. parseViews reads each
 * element's view_type and sends it to the matching private parser. It keeps only the items that
 * parse; unknown types and failed parses are dropped after logging. Each parser uses its view type
 * value as the item id when the JSON has none. After parsing, a progress card built from locally
 * synced nutrition data is added if none was parsed, so the returned list holds a progress card
 * either way.
 */
package nutrition.insight.parse

import android.content.Context
import androidx.annotation.WorkerThread
import colorparse.parseColor
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeeplinkHandler
import com.obvivio.nutrition.insight.domain.constants.MiviRioState
import com.obvivio.nutrition.insight.domain.constants.MiviRioViewType
import kotlinx.collections.immutable.toPersistentList
import insightcolors.defaultInsightColor
import app.sync.SyncManager
import app.feed.items.FeedItem
import app.dashboard.model.CardHeaderModel
import app.dashboard.model.CtaListModel
import app.dashboard.model.FeedbackCardModel
import app.dashboard.model.HorizontalProgressCards
import app.dashboard.model.NutritionData.NutritionMacro
import app.dashboard.model.NutritionInsightsData
import app.dashboard.model.NutritionInsightsState
import app.dashboard.model.ProgressCard
import app.dashboard.model.SectionTitle
import app.nutrition.insight.MiviRioPrefs
import nutrition.insight.views.NutritionProgress
import nutrition.insight.views.ProgressCardModel as NutritionProgressCard
import nutrition.insight.views.ProgressItem
import java.text.NumberFormat
import java.util.Locale

/**
 * Lowercasing with a fixed English locale makes the lookup independent of the device locale; under
 * a Turkish locale, for instance, "I" would otherwise become a dotless i and fail to match.
 */
fun NutritionInsightsData.toInsightState(): MiviRioState? =
    MiviRioState.fromValue(state.lowercase(Locale.ENGLISH))

/**
 * Uses the same mapping as toInsightState, applied to the per-item state model.
 */
fun NutritionInsightsState.toInsightStateFromItem(): MiviRioState? =
    MiviRioState.fromValue(state.lowercase(Locale.ENGLISH))

/**
 * Returns null after logging when the element is not a JSON object or has no string view_type.
 * asJsonObject throws for non-objects, and a missing key makes get return null, which then fails
 * on asString. parseViews drops any element that gets null here.
 */
fun JsonElement.viewTypeOf(): String? =
    try { asJsonObject.get("view_type").asString } catch (e: Exception) {
        CrashReporter.logException(e); null
    }

fun NutritionInsightsData.parseViews(
    date: String,
    miviRioDelegate: SyncManager,
    defaultProgressTitleProvider: (Int, Int) -> String,
    defaultProgressSubtitleProvider: (Int) -> String,
    defaultProgressItemNameProvider: (NutritionMacro) -> String
): List<FeedItem> {
    val gson = Gson()
    // mapNotNull keeps the server order of the views that parse; the result is made mutable
    // because the default progress card may be inserted into it.
    val parsed = data.mapNotNull { obj ->
        when (obj.viewTypeOf()) {
            MiviRioViewType.HEADER.value -> parseHeader(gson, obj)
            MiviRioViewType.PROGRESS_CARD.value -> parseProgressCard(gson, obj)
            MiviRioViewType.HORIZONTAL_PROGRESS_CARD.value ->
                parseHorizontalProgressCard(gson, obj)
            MiviRioViewType.FEEDBACK_CARD.value -> parseFeedbackCard(gson, obj)
            MiviRioViewType.CTA_LIST.value -> parseCtaList(gson, obj)
            MiviRioViewType.SECTION_TITLE.value -> parseSectionTitle(gson, obj)
            else -> null
        }
    }.toMutableList()
    // Runs after parsing so it can see whether the response supplied a progress card. A progress
    // card JSON that lacks a header or items parses to null, so it also leads to the default card.
    return parsed.insertDefaultProgressCard(
        date = date,
        miviRioDelegate = miviRioDelegate,
        titleProvider = defaultProgressTitleProvider,
        subtitleProvider = defaultProgressSubtitleProvider,
        itemNameProvider = defaultProgressItemNameProvider
    )
}

private fun parseHeader(gson: Gson, obj: JsonElement): FeedItem? =
    try {
        val header = gson.fromJson(obj, CardHeaderModel::class.java)
        // Headers without an id all get the same fallback id.
        FeedItem.HeaderItem(header.id ?: MiviRioViewType.HEADER.value, header)
    } catch (t: Throwable) { CrashReporter.logException(t); null }

private fun parseProgressCard(gson: Gson, obj: JsonElement): FeedItem? =
    try {
        val model = gson.fromJson(obj, ProgressCard::class.java)
        val header = model.header
        val rawItems = model.items
        // A missing header or items list discards the whole card rather than showing part of it.
        if (header == null || rawItems == null) null else {
            val items = rawItems.map { src ->
                val progress = src.progress
                // Percentages arrive as whole numbers and are scaled to a 0–1 fraction, e.g. 75
                // becomes 0.75, and a missing one gives 0. A missing color uses
                // defaultInsightColor, which is also passed to parseColor as its fallback.
                ProgressItem(
                    src.name ?: "", src.value ?: "", (progress?.percentage ?: 0) / 100f,
                    progress?.color?.let { parseColor(it, defaultInsightColor) } ?: defaultInsightColor
                )
            }
            val feedbackHeader = header.run {
                NutritionProgressCard(
                    title = title ?: "",
                    subtitle = subtitle ?: "",
                    progressIconUrl = icon ?: "",
                    progress = (progress?.percentage ?: 0) / 100f,
                    progressColor = progress?.color?.let { parseColor(it, defaultInsightColor) } ?: defaultInsightColor,
                    items = items
                )
            }
            FeedItem.ProgressItem(
                model.cardId ?: MiviRioViewType.PROGRESS_CARD.value, feedbackHeader
            )
        }
    } catch (t: Throwable) { CrashReporter.logException(t); null }

private fun parseHorizontalProgressCard(gson: Gson, obj: JsonElement): FeedItem? =
    try {
        val card = gson.fromJson(obj, HorizontalProgressCards::class.java)
        // Setting minimumFractionDigits after a maximum of 0 raises the maximum to 1 as well.
        // Values therefore print with exactly one decimal, e.g. 12.0 as "12.0" and 7.46 as "7.5"
        // in an English locale. Separators follow the device's default locale.
        val formatter = NumberFormat.getInstance().apply {
            maximumFractionDigits = 0; minimumFractionDigits = 1
        }
        val mapped = card.items?.map { item ->
            NutritionProgress(
                item.name ?: "",
                formatter.format(item.currentValue ?: 0.0),
                formatter.format(item.totalValue ?: 0.0),
                item.unit ?: "",
                item.percentage ?: 0,
                if (item.percentageColor != null) parseColor(item.percentageColor!!, defaultInsightColor) else defaultInsightColor
            )
        }
        // A missing items array still yields a list item, just an empty one, unlike the progress
        // and CTA parsers, which drop the card.
        FeedItem.ListItem(
            card.id ?: MiviRioViewType.HORIZONTAL_PROGRESS_CARD.value,
            mapped ?: emptyList()
        )
    } catch (t: Throwable) { CrashReporter.logException(t); null }

private fun parseFeedbackCard(gson: Gson, obj: JsonElement): FeedItem? =
    try {
        val card = gson.fromJson(obj, FeedbackCardModel::class.java)
        val header = card.header
        // Only the header is required here. Missing items and loader messages become empty
        // persistent lists, and feedback is passed through as is.
        if (header == null) null else {
            FeedItem.FeedbackSectionItem(
                card.id ?: MiviRioViewType.FEEDBACK_CARD.value, header,
                (card.items ?: emptyList()).toPersistentList(), card.feedback,
                (card.loaderMessages ?: emptyList()).toPersistentList()
            )
        }
    } catch (t: Throwable) { CrashReporter.logException(t); null }

private fun parseCtaList(gson: Gson, obj: JsonElement): FeedItem? =
    try {
        val card = gson.fromJson(obj, CtaListModel::class.java)
        val header = card.header
        val items = card.items
        // Both the header and the items are required; if either is missing, the CTA list is
        // dropped.
        if (header == null || items == null) null else {
            FeedItem.SectionItem(
                card.id ?: MiviRioViewType.CTA_LIST.value, header, items
            )
        }
    } catch (t: Throwable) { CrashReporter.logException(t); null }

private fun parseSectionTitle(gson: Gson, obj: JsonElement): FeedItem? =
    try {
        val st = gson.fromJson(obj, SectionTitle::class.java)
        // A missing title becomes an empty string rather than dropping the item.
        FeedItem.TitleItem(st?.cardId ?: MiviRioViewType.SECTION_TITLE.value, st.title ?: "")
    } catch (t: Throwable) { CrashReporter.logException(t); null }

fun openDeeplink(context: Context, deeplink: String) {
    // Tags every navigation from this screen with the fixed source "nutrition_insight" for the
    // deeplink handler.
    DeeplinkHandler.handleDeeplink(context, deeplink, "nutrition_insight")
}

@WorkerThread
fun refreshAppSettings(context: Context, syncAppSettings: () -> Unit) {
    // The first-time flag is stored before the callback runs, so the sync is invoked only after
    // the flag is set. The function is marked for a worker thread.
    MiviRioPrefs.getOrCreate(context).setFirstTimeUxDone(true)
    syncAppSettings.invoke()
}

// When the response has no progress card, builds one from local nutrition data
// and places it right after the header (or first if there is no header).
private fun MutableList<FeedItem>.insertDefaultProgressCard(
    date: String,
    miviRioDelegate: SyncManager,
    titleProvider: (percentage: Int, target: Int) -> String,
    subtitleProvider: (percentage: Int) -> String,
    itemNameProvider: (NutritionMacro) -> String
): List<FeedItem> {
    // Returns the list unchanged when any progress card exists, so a server-provided card is never
    // duplicated or replaced.
    if (any { it is FeedItem.ProgressItem }) return this
    val nutritionData = miviRioDelegate.getSyncStatus(date)
    // The calorie percentage drives the main progress, title and subtitle; a value of 60 gives
    // progress 0.6. The total calorie figure is passed to the title text as the target.
    val percentage = nutritionData.calories.percentage
    val target = nutritionData.calories.totalCalories

    // Builds one row per macro in the fixed order protein, carbs, fats, fibre. Each row shows its
    // percentage as text, e.g. 40 becomes "40%" with a bar at 0.4. Colors come straight from the
    // synced data, not from parseColor.
    val models = listOf(
        ProgressItem(
            name = itemNameProvider(nutritionData.protein),
            value = "${nutritionData.protein.percentage}%",
            progress = nutritionData.protein.percentage / 100f,
            progressColor = nutritionData.protein.percentageColor
        ),
        ProgressItem(
            name = itemNameProvider(nutritionData.carbs),
            value = "${nutritionData.carbs.percentage}%",
            progress = nutritionData.carbs.percentage / 100f,
            progressColor = nutritionData.carbs.percentageColor
        ),
        ProgressItem(
            name = itemNameProvider(nutritionData.fats),
            value = "${nutritionData.fats.percentage}%",
            progress = nutritionData.fats.percentage / 100f,
            progressColor = nutritionData.fats.percentageColor
        ),
        ProgressItem(
            name = itemNameProvider(nutritionData.fibre),
            value = "${nutritionData.fibre.percentage}%",
            progress = nutritionData.fibre.percentage / 100f,
            progressColor = nutritionData.fibre.percentageColor
        )
    )

    val progressItem = NutritionProgressCard(
        title = titleProvider(percentage, target),
        subtitle = subtitleProvider(percentage),
        progressIconUrl = "https://static.cdn.example/tpng-images/random/original/45dab25f-16ae-48dd-a520-75b6e7198794.png",
        progress = nutritionData.calories.percentage / 100f,
        progressColor = nutritionData.calories.percentageColor,
        items = models
    )

    // Only the first header counts. With a header at index 0 the card goes to index 1; with no
    // header, indexOfFirst gives -1 and the card goes to the front. The inserted card uses the
    // view type value as its id.
    val headerIndex = indexOfFirst { it is FeedItem.HeaderItem }
    add(
        if (headerIndex != -1) headerIndex + 1 else 0,
        FeedItem.ProgressItem(
            MiviRioViewType.PROGRESS_CARD.value,
            progressItem
        )
    )
    // Returns the same list that parseViews built, now holding the inserted card.
    return this
}
