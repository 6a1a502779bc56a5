/*
 * Converts a gallery response into a flat list of date headers and grid rows for display. Snaps
 * are grouped by log date and mapped to SnapData. They are then merged into the caller's
 * processedMap, which this code mutates and reads back. The map's keys drive the output order, so
 * earlier batches keep their positions when later pages are added.
 */
package app.snap.gallery

import android.content.Context
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import app.ui.state.SnapData
import app.ui.state.LorviRoEntry
import snap.gallery.LorviRoResponse
import snap.gallery.Snap as SnapItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentSet
import com.obvivio.basic.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Fills null fields with defaults: an empty string for text and -1 for the image id. The meal
 * character comes from the first log's mealType, or else from its mealSubtype as a string.
 */
internal fun toSnapItem(
    context: Context,
    snap: SnapItem,
    dateFormatter: SimpleDateFormat,
    yearFormatter: SimpleDateFormat
): SnapData =
    SnapData(
        snapFoodName = snap.foodLogs?.joinToString(", ") {
            HtmlUtils.stringCapitalize(it.foodName)
        } ?: "",
        imageId = snap.imageId ?: -1L,
        mealTypeChar = snap.foodLogs?.firstOrNull()?.mealType ?: snap.foodLogs?.firstOrNull()?.mealSubtype?.toString() ?: "",
        trackedImageUrl = snap.trackedImageUrl ?: "",
        trackedThumbImageUrl = snap.trackedThumbImageUrl ?: "",
        logDate = formatDateLabel(context, snap.logDate ?: "", dateFormatter, yearFormatter),
        isReviewed = snap.isReviewed,
        // Snaps logged from the auto-snap source are tagged with "J"
        isDraraRo = "J" == (snap.foodLogs?.firstOrNull()?.source ?: "")
    )

internal fun toGalleryEntries(
    context: Context,
    processedMap: MutableMap<String, MutableList<SnapData>>,
    lorviRoResponse: LorviRoResponse,
    dateFormatter: SimpleDateFormat = SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH),
    yearFormatter: SimpleDateFormat = SimpleDateFormat("EEE, dd MMM, yyyy", Locale.ENGLISH),
    gridSize: Int = 2
): ImmutableList<LorviRoEntry> {
    lorviRoResponse.completeSnaps
        .groupBy {
            // Snaps with no log date are grouped under an empty-string key.
            it.logDate ?: ""
        }
        .mapValues { (_, snaps) ->
            snaps.map { toSnapItem(context, it, dateFormatter, yearFormatter) }
        }.forEach { (date, snaps) ->
            // update ui view map
            processedMap[date]?.addAll(snaps) ?: run {
                // A date that is not yet in the map gets a new list; an existing date's list is
                // appended to in place.
                processedMap[date] = snaps.toMutableList()
            }
        }

    // Each date emits one LorviRoDay header followed by rows of gridSize items; with gridSize 2,
    // five snaps give rows of 2, 2 and 1. toSet then drops repeated entries by equality and keeps
    // first-seen order.
    return processedMap.keys.toList().flatMap { date ->
        listOf(
            LorviRoEntry.LorviRoDay(date, formatDateLabel(context, date, dateFormatter, yearFormatter))
        ).plus(processedMap[date]?.chunked(gridSize)?.map {
            // The row key is its image ids joined by commas, for example "11,12".
            val chunkedItems = it.joinToString(",") { item -> item.imageId.toString() }

            LorviRoEntry.LorviRoItem(chunkedItems, it.toPersistentSet())
        } ?: emptyList())
    }.toSet().toImmutableList()
}

fun formatDateLabel(
    context: Context,
    dateString: String,
    dateFormatter: SimpleDateFormat,
    yearFormatter: SimpleDateFormat,
): String {
    // The calendar may be null, so each formatting branch falls back to an empty string.
    val cal = DateUtils2.getCalendarFromDateTimeString(dateString, "yyyy-MM-dd")
    // Cases are checked in order: today, yesterday, same year without the year, then any other
    // date with the year, for example "Mon, 03 Jun, 2019".
    return when {
        DateUtils2.isToday(cal) -> context.getString(R.string.today)
        DateUtils2.isYesterday(cal) -> context.getString(R.string.yesterday)
        DateUtils2.isSameYear(cal) -> cal?.let { dateFormatter.format(it.time) } ?: ""
        else -> cal?.let { yearFormatter.format(it.time) } ?: ""
    }
}
