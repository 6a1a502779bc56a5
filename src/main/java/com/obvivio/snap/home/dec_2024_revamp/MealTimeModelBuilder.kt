/*
 * Builds the data for a sheet about a meal image taken at a given timestamp. The title names the
 * image's date and meal type, the subtitle names today and the current meal type, and a picker
 * offers meal types and dates. buildMealTimeModel drives the work: it calls buildMealOptions with
 * the image's calendar and buildDateOptions for the date list. The meal options come from a
 * blocking call, so building has to run off the main thread. needsMealTypeUpdate is a separate
 * check that compares two meal-type characters and tests whether a timestamp falls today.
 */
package com.obvivio.snap.home.dec_2024_revamp

import android.content.Context

import androidx.annotation.WorkerThread

import com.obvivio.basic.R
import app.food.api.SnapMealTypeResponse

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.MealTypeInterface

import snap.home.dec2024revamp.SheetOldImageData

import kotlinx.collections.immutable.toImmutableList

import java.util.Calendar
import java.util.TimeZone

class MealTimeModelBuilder constructor(
    private val context: Context,
) {

    // Today followed by the 30 days before it
    private fun buildDateOptions(): List<MealAndTimePickerUIModel.TimeUIData> {
        val calendarUtils = DateUtils2.getCalendar(DateUtils2.getCalendar().timeInMillis)

        val dates = arrayListOf<MealAndTimePickerUIModel.TimeUIData>()

        // Runs 31 times, for i from 0 to 30. The calendar steps back one day only after each entry
        // is added, so entry 0 holds the starting instant and entry 30 is 30 days earlier.
        for (i in 0..30) {
            // Only the first entry gets the localized today label; each later entry is labeled
            // with its formatted full date.
            if (i == 0) {
                dates.add(MealAndTimePickerUIModel.TimeUIData(context.getString(R.string.today), calendarUtils.timeInMillis))
            } else {
                dates.add(
                    MealAndTimePickerUIModel.TimeUIData(
                        DateUtils2.getDisplayFullDate(calendarUtils.time),
                        calendarUtils.timeInMillis
                    )
                )
            }
            calendarUtils.add(Calendar.DATE, -1)
        }
        return dates
    }

    @WorkerThread
    private fun buildMealOptions(calendar: Calendar): List<MealAndTimePickerUIModel.MealUIData> {
        // blockingGet makes the calling thread wait for the meal types for the given calendar, and
        // any error it throws reaches the catch in buildMealTimeModel.
        return MealTypeHelper.getUserSelectedMealTypes(calendar).blockingGet().map {
            MealAndTimePickerUIModel.MealUIData(
                it.mealDisplayName,
                it.mealType
            )
        }
    }

    @WorkerThread
    fun buildMealTimeModel(
        timestamp: Long,
        imageMealType: String,
        nowMealType: String
    ): SheetOldImageData? {
        // Any Throwable from formatting, meal-type lookup or the blocking fetch is reported, and
        // the method then returns null instead of propagating it.
        try {
            val mealDate = DateUtils2.getCalendar(timestamp)

            val isToday = DateUtils2.isToday(timestamp)
            val titleBuilder = StringBuilder()
            titleBuilder.append(context.getString(R.string.meal_title_prefix))
            titleBuilder.append(" ")
            // Example: a timestamp from today gives prefix, space, today label, space, meal name;
            // an older one gives prefix, space, date prefix, space, formatted date, space, meal
            // name.
            if (isToday) {
                titleBuilder.append(context.getString(R.string.today))
            } else {
                titleBuilder.append(context.getString(R.string.date_prefix))
                titleBuilder.append(" ")
                titleBuilder.append(DateUtils2.getDisplayFullDate(mealDate.time))
            }

            titleBuilder.append(" ")
            titleBuilder.append(MealTypeInterface.MealType.getMealTypeFromChar(imageMealType).displayName)

            // The subtitle ignores the timestamp and always names today with the meal type derived
            // from nowMealType.
            val subTitle =
                context.getString(R.string.meal_title_prefix) + " " + context.getString(R.string.today) + " " + MealTypeInterface.MealType.getMealTypeFromChar(
                    nowMealType
                ).displayName

            val title = titleBuilder.toString()

            // This date string keeps the year and uses the device default time zone, unlike the
            // date in the title.
            val date = DateUtils2.getDisplayFullDateWithYear(TimeZone.getDefault(), mealDate.time)

            return SheetOldImageData(
                date,
                timestamp,
                imageMealType,
                nowMealType,
                subTitle,
                title,
                MealAndTimePickerUIModel(
                    buildMealOptions(mealDate).toImmutableList(),
                    date = buildDateOptions().toImmutableList()
                )
            )

        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        return null
    }

    // A missing meal type on either side counts as "B"
    fun needsMealTypeUpdate(timestamp: Long, response: SnapMealTypeResponse): Boolean {
        // Example: a null mealTypeChar and a mealTypeCharInUserTz of "B" compare equal, so the
        // result depends only on whether timestamp is today; "L" against null gives true whatever
        // the date.
        return (response.mealTypeChar ?: "B") != (response.mealTypeCharInUserTz ?: "B") || !DateUtils2.isToday(
            timestamp
        )
    }

}
