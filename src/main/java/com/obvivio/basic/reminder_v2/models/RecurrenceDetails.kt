/*
 * Holds a reminder's recurrence settings (a type string, date-time strings, time strings, day
 * names and day-of-month numbers), moves them across Android Parcels, and turns them into readable
 * sentences. The parcel code writes and reads fields in one fixed order: the type, three string
 * lists, then an int count followed by that many ints. Each text method branches on reminderType
 * ("once", "repeat_days", "repeat_dates"), joins list items with commas and a final " and ", and
 * fills string resources. getReadableRecurrenceString and its without-prefix variant reformat
 * repeatOn times through getReadableRepeatOnString, while toString inserts the stored strings as
 * they are. Parse failures go to CrashReporter and produce empty text instead of an exception.
 */
package com.obvivio.basic.reminder_v2.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.reminder_v2.getDateTimeFormat
import com.obvivio.basic.reminder_v2.getTimeFormat
import java.text.ParseException

/**
 * Gson maps each property to the JSON key in its SerializedName annotation. dates is the only list
 * of Ints, so the parcel code writes and reads it by hand rather than as a string list.
 */
@StabilityInferred(parameters = 0)
class RecurrenceDetails(
    @SerializedName("reminder_type")
    val reminderType : String,
    @SerializedName("remind_on")
    val remindOn : List<String> ,
    @SerializedName("repeat_on")
    val repeatOn : List<String> ,
    @SerializedName("days")
    val days : List<String> ,
    @SerializedName("dates")
    val dates : List<Int> ,
) : Parcelable {
    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<RecurrenceDetails> = Creator()
    }

    class Creator : Parcelable.Creator<RecurrenceDetails>{
        /**
         * Reads fields in exactly the order writeToParcel writes them. A change to one side must
         * be mirrored in the other. Each !! throws NullPointerException if a null string or list
         * comes back. For dates the leading int is the element count: a count of 3 reads three
         * more ints. A negative count makes the ArrayList constructor throw.
         */
        override fun createFromParcel(source: Parcel): RecurrenceDetails = RecurrenceDetails(
            source.readString()!! ,
            source.createStringArrayList()!! ,
            source.createStringArrayList()!! ,
            source.createStringArrayList()!! ,
            source.readInt().let { count -> ArrayList<Int>(count).also { list-> repeat(count){list.add(source.readInt()) }} }
        )
        /**
         * Returns an array of the requested size filled with nulls, as the Creator contract
         * requires.
         */
        override fun newArray(size : Int) : Array<RecurrenceDetails?> = arrayOfNulls(size)
    }

    /**
     * Nothing such as a file descriptor is written, so no content flags are reported.
     */
    override fun describeContents() : Int = 0

    /**
     * run makes dest the receiver, so the calls below write to the parcel. The order here defines
     * the layout that createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(reminderType)
        writeStringList(remindOn)
        writeStringList(repeatOn)
        writeStringList(days)
        // The size prefix tells createFromParcel how many ints follow. For example, dates [1, 15]
        // is written as 2, 1, 15.
        writeInt(dates.size)
        dates.forEach { writeInt(it) }
    }

    /**
     * Each repeatOn entry is parsed with getTimeFormat() and re-rendered as an
     * AM/PM time. Entries that fail to parse are logged and dropped, so the result can list fewer
     * times than repeatOn holds, or be empty.
     */
    private fun getReadableRepeatOnString() : String {
        val tempList = ArrayList<String>()
        repeatOn.forEach {
            try{
                tempList.add(
                    DateUtils2.getTimeFormattedStringAMPM(
                        DateUtils2.getCalendar(
                            getTimeFormat().parse(it)
                        )
                    )
                )
            }catch(e : ParseException){
                CrashReporter.logError(e)
            }
        }

        // Joins the formatted times like spoken English: one time A stays "A", two become "A and
        // B" with no comma, and three become "A, B and C".
        return if(
            tempList.isEmpty()
            || tempList.isEmpty()
        ){
            ""
        } else if(tempList.size==1){
            tempList.first().toString()
        } else buildString {
            append(tempList.first())

            (1..< tempList.size).forEach {
                append(
                    if(it==tempList.size-1){
                        " and ${tempList[it]}"
                    }else {
                        ", ${tempList[it]}"
                    }
                )
            }
        }
    }


    /**
     * Builds the sentence shown for this recurrence from string resources. An unknown reminderType
     * yields "". For "once", only remindOn[0] is used and any later entries are ignored. For the
     * repeat types the first format argument is the joined list, or the txt_na_capital text when
     * that list is empty, and the second is the formatted repeatOn times.
     */
    fun getReadableRecurrenceString(context: Context) : String = when(reminderType){
        "once" -> {
            // Returning early on an empty list keeps remindOn[0] from throwing
            // IndexOutOfBoundsException.
            if(remindOn.isEmpty()) ""
            else {
                try{
                    // remindOn entries must match getDateTimeFormat(), not the
                    // time-only format used for repeatOn.
                    val date = DateUtils2.getCalendar(getDateTimeFormat().parse(remindOn[0]))
                    // The date and the AM/PM time both come from the same parsed Calendar, so they
                    // describe the same moment.
                    context.getString(
                        R.string.text_recurrence_once_pattern,
                        DateUtils2.getDateInEnglishFormat(date),
                        DateUtils2.getTimeFormattedStringAMPM(date)
                    )
                }catch(e : ParseException){
                    // A remindOn value that fails to parse turns the whole sentence into "", not a
                    // partial one.
                    CrashReporter.logError(e)
                    ""
                }
            }
        }
        "repeat_days" -> {
            // In this method, day lists are wrapped in text_details_recurrence_pattern_days before
            // going into the weekly pattern. If no repeatOn time parses, the second argument is
            // "".
            context.getString(
                R.string.text_details_recurrence_string_weekly_pattern_without_prefix,
                when{
                    days.isEmpty() -> context.getString(R.string.txt_na_capital)
                    else -> context.getString(
                        R.string.text_details_recurrence_pattern_days ,
                        buildString {
                            if(days.isEmpty()){
                                append("")
                            }else if(days.size==1){
                                append(days.first())
                            } else {
                                // Day names are appended as stored and are not translated or
                                // reordered. For example, ["Mon", "Wed", "Fri"] becomes "Mon, Wed
                                // and Fri".
                                append(days.first())

                                (1..< days.size).forEach {
                                    append(
                                        if(it==days.size-1){
                                            " and ${days[it]}"
                                        }else{
                                            ", ${days[it]}"
                                        }
                                    )
                                }
                            }
                        }
                    )
                },
                getReadableRepeatOnString()
            )
        }
        "repeat_dates" -> {
            // Dates are appended as decimal ints: [1, 15, 30] becomes "1, 15 and 30". That text is
            // wrapped by text_details_recurrence_pattern_dates.
            context.getString(
                R.string.text_details_recurrence_string_weekly_pattern,
                when{
                    dates.isEmpty() -> context.getString(R.string.txt_na_capital)
                    else -> context.getString(
                        R.string.text_details_recurrence_pattern_dates ,
                        buildString {
                            if(dates.isEmpty()){
                                append("")
                            }else if(dates.size==1){
                                append(dates.first())
                            } else {
                                append(dates.first())

                                (1..< dates.size).forEach {
                                    append(
                                        if(it==dates.size-1){
                                            " and ${dates[it]}"
                                        }else{
                                            ", ${dates[it]}"
                                        }
                                    )
                                }
                            }
                        }
                    )
                },
                getReadableRepeatOnString()
            )
        }
        else -> ""
    }

    /**
     * Follows the same branching as getReadableRecurrenceString, with three differences: "once"
     * uses the without-prefix resource, the joined days or dates are passed without the
     * pattern_days or pattern_dates wrapper, and both repeat types share the weekly without-prefix
     * resource.
     */
    fun getReadableRecurrenceStringWithoutPrefix(context: Context) : String = when(reminderType){
        "once" -> {
            if(remindOn.isEmpty()) ""
            else {
                try{
                    // As above, remindOn values must match getDateTimeFormat(), and only the first
                    // entry is read.
                    val date = DateUtils2.getCalendar(getDateTimeFormat().parse(remindOn[0]))
                    context.getString(
                        R.string.text_recurrence_once_without_prefix_pattern,
                        DateUtils2.getDateInEnglishFormat(date),
                        DateUtils2.getTimeFormattedStringAMPM(date)
                    )
                }catch(e : ParseException){
                    // On a parse error the caller gets "" for the whole sentence.
                    CrashReporter.logError(e)
                    ""
                }
            }
        }
        "repeat_days" -> {
            // The joined day names go straight into the outer pattern, with no extra resource
            // around them.
            context.getString(
                R.string.text_details_recurrence_string_weekly_pattern_without_prefix,
                when{
                    days.isEmpty() -> context.getString(R.string.txt_na_capital)
                    else -> buildString {
                        if(days.isEmpty()){
                            append("")
                        }else if(days.size==1){
                            append(days.first())
                        } else {
                            append(days.first())

                            (1..< days.size).forEach {
                                append(
                                    if(it==days.size-1){
                                        " and ${days[it]}"
                                    }else{
                                        ", ${days[it]}"
                                    }
                                )
                            }
                        }
                    }
                },
                getReadableRepeatOnString()
            )
        }
        "repeat_dates" -> {
            // Date numbers use the same outer resource as day names here, unlike
            // getReadableRecurrenceString.
            context.getString(
                R.string.text_details_recurrence_string_weekly_pattern_without_prefix,
                when{
                    dates.isEmpty() -> context.getString(R.string.txt_na_capital)
                    else -> buildString {
                        if(dates.isEmpty()){
                            append("")
                        }else if(dates.size==1){
                            append(dates.first())
                        } else {
                            append(dates.first())

                            (1..< dates.size).forEach {
                                append(
                                    if(it==dates.size-1){
                                        " and ${dates[it]}"
                                    }else{
                                        ", ${dates[it]}"
                                    }
                                )
                            }
                        }
                    }
                },
                getReadableRepeatOnString()
            )
        }
        else -> ""
    }

    /**
     * Reads strings through ObvivioApp.getInstance(), so toString needs the application
     * instance to exist, unlike the methods that take a Context.
     */
    override fun toString() : String = ObvivioApp.getInstance().run{
        // Any reminderType other than the two repeat types falls to the "once" branch below,
        // whereas the Context-taking methods return "" for unknown types.
        if(reminderType== "repeat_dates"){
            // The repeatOn values are joined as stored and are not parsed through getTimeFormat(),
            // so times appear in their raw format.
            getString(
            R.string.text_details_recurrence_string_weekly_pattern,

            when{
                dates.isEmpty() -> getString(R.string.txt_na_capital)
                else -> buildString {
                    if(dates.isEmpty()){
                        append("")
                    }else if(dates.size==1){
                        append(dates.first())
                    } else {
                        append(dates.first())

                        (1..< dates.size).forEach {
                            append(
                                if(it==dates.size-1){
                                    " and ${dates[it]}"
                                }else{
                                    ", ${dates[it]}"
                                }
                            )
                        }
                    }
                }
            },

            buildString {
                // Uses the same comma-and-"and" joining as the other lists, applied to the raw
                // repeatOn strings.
                if(repeatOn.isEmpty()){
                    append("")
                }
                else if(repeatOn.size==1){
                    append(repeatOn.first())
                } else {
                    append(repeatOn.first())

                    (1..< repeatOn.size).forEach {
                        append(
                            if(it==repeatOn.size-1){
                                " and ${repeatOn[it]}"
                            }else{
                                ", ${repeatOn[it]}"
                            }
                        )
                    }
                }
            }

            )
        }
        else if((reminderType== "repeat_days")){
            // Only toString uses text_details_recurrence_string_days_pattern. The day list and raw
            // repeatOn times fill its two arguments.
            getString(
                R.string.text_details_recurrence_string_days_pattern,
                when{
                    days.isEmpty() -> getString(R.string.txt_na_capital)
                    else -> buildString {
                        if(days.isEmpty()){
                            append("")
                        }else if(days.size==1){
                            append(days.first())
                        } else {
                            append(days.first())

                            (1..< days.size).forEach {
                                append(
                                    if(it==days.size-1){
                                        " and ${days[it]}"
                                    }else{
                                        ", ${days[it]}"
                                    }
                                )
                            }
                        }
                    }
                },

                buildString {
                    if(repeatOn.isEmpty()){
                        append("")
                    }
                    else if(repeatOn.size==1){
                        append(repeatOn.first())
                    } else {
                        append(repeatOn.first())

                        (1..< repeatOn.size).forEach {
                            append(
                                if(it==repeatOn.size-1){
                                    " and ${repeatOn[it]}"
                                }else{
                                    ", ${repeatOn[it]}"
                                }
                            )
                        }
                    }
                }
            )
        }else{
            // Passes "" as the date argument of the once pattern and puts every remindOn entry,
            // unparsed, in the time slot. For example, two entries X and Y give "X and Y".
            getString(
                R.string.text_recurrence_once_pattern,
                "",
                buildString {
                    if(remindOn.isEmpty()){
                        append("")
                    }
                    else if(remindOn.size==1){
                        append(remindOn.first())
                    } else {
                        append(remindOn.first())

                        (1..< remindOn.size).forEach {
                            append(
                                if(it==remindOn.size-1){
                                    " and ${remindOn[it]}"
                                }else{
                                    ", ${remindOn[it]}"
                                }
                            )
                        }
                    }
                }
            )
        }
    }
}
