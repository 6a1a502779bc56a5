/*
 * Holds a Gson-mapped description of fasting plans: a header, a subtext and a list of plans, each
 * with its schedule, colour, hours and reminder settings for the start and end of a fast. The
 * nested types implement Parcelable by hand. Every nullable non-string field is written as an int
 * presence flag (0 for null, 1 for present), followed by its value only when present. Strings go
 * straight through writeString. Nested objects are written inline by calling their own
 * writeToParcel on the same Parcel. Each createFromParcel must read fields in exactly the order
 * its writeToParcel wrote them, or every later field is misread.
 */
package com.obvivio.lordevel.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Keys
 * absent from the JSON are then left at null rather than failing. Unlike its nested types, this
 * outer holder does not implement Parcelable.
 */
data class IFPlansModel(
    @SerializedName("header") val header: String? = null,
    @SerializedName("subtext") val subtext: String? = null,
    @SerializedName("plans") val plans: ArrayList<Plan>? = null
) {
    /**
     * One selectable plan. Its Parcel layout is: id, planSchedule, themeColor, displayName,
     * isActive, tag, description, fastingHours, eatingHours, remindersInfo.
     */
    data class Plan(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("plan_schedule") val planSchedule: String? = null,
        @SerializedName("theme_color") val themeColor: String? = null,
        @SerializedName("display_name") val displayName: String? = null,
        @SerializedName("is_active") val isActive: Boolean? = null,
        @SerializedName("tag") val tag: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("fasting_hours") val fastingHours: Int? = null,
        @SerializedName("eating_hours") val eatingHours: Int? = null,
        @SerializedName("reminders_info") val remindersInfo: RemindersInfo? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Plan> = object : Parcelable.Creator<Plan> {
                // Reads the fields back in the same order writeToParcel wrote them. Each argument
                // consumes the Parcel position left by the one before it.
                override fun createFromParcel(parcel: Parcel): Plan {
                    return Plan(
                        parcel.run {
                            // The presence flag is read first, then the value only if the flag is
                            // non-zero. For example, id 7 was written as 1 then 7 and reads back
                            // as 7. A null id was written as a lone 0, so no second int is
                            // consumed.
                            when (readInt()) {
                                0 -> null
                                else -> readInt()
                            }
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.run {
                            // Booleans travel as two ints: the presence flag, then 1 for true or 0
                            // for false. For example, false is written as 1, 0, and readInt() != 0
                            // then yields false.
                            when (readInt()) {
                                0 -> null
                                else -> readInt() != 0
                            }
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.run {
                            // Same flag-then-value pattern, for fastingHours.
                            when (readInt()) {
                                0 -> null
                                else -> readInt()
                            }
                        },
                        parcel.run {
                            // Same flag-then-value pattern, for eatingHours.
                            when (readInt()) {
                                0 -> null
                                else -> readInt()
                            }
                        },
                        parcel.run {
                            // Any non-zero flag means a RemindersInfo follows inline. Its creator
                            // keeps reading from this same Parcel position.
                            if (readInt() != 0) {
                                RemindersInfo.CREATOR.createFromParcel(this)
                            } else null
                        },
                    )
                }

                // Sized array of nulls, as Parcelable.Creator requires for bulk unmarshalling.
                override fun newArray(size: Int): Array<Plan?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Writes in the fixed order that createFromParcel reads. Reordering, adding or removing a
         * write here needs the matching change in the reader.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {

                if (id == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(id)
                }

                // writeString accepts null and encodes it itself, so string fields need no
                // separate presence flag.
                writeString(planSchedule)
                writeString(themeColor)
                writeString(displayName)

                if (isActive == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // Maps the Boolean to 1 or 0, since it is stored as an int after its presence
                    // flag.
                    writeInt(isActive.let { if (it) 1 else 0 })
                }

                writeString(tag)
                writeString(description)

                if (fastingHours == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(fastingHours)
                }

                if (eatingHours == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(eatingHours)
                }

                if (remindersInfo == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The nested object appends its own fields right after the flag, receiving the
                    // same flags value.
                    remindersInfo.writeToParcel(this, flags)
                }

            }
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Reminder settings for a plan. Its Parcel layout is: isEnabled as flag plus 0/1, then
     * optional StartOfFast, then optional EndOfFast.
     */
    data class RemindersInfo(
        @SerializedName("is_enabled") val isEnabled: Boolean? = null,
        @SerializedName("start_of_fast") val startOfFast: StartOfFast? = null,
        @SerializedName("end_of_fast") val endOfFast: EndOfFast? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RemindersInfo> = object : Parcelable.Creator<RemindersInfo> {
                override fun createFromParcel(parcel: Parcel): RemindersInfo {
                    return RemindersInfo(
                        parcel.run {
                            // Same Boolean encoding as in Plan: presence flag, then 1 or 0.
                            when (readInt()) {
                                0 -> null
                                else -> readInt() != 0
                            }
                        },
                        parcel.run {
                            // Zero means null, and any other value means a StartOfFast follows
                            // inline. This matches the 1 the writer emits, just as the if form
                            // used for EndOfFast below does.
                            when (readInt()) {
                                0 -> null
                                else -> StartOfFast.CREATOR.createFromParcel(this)
                            }
                        },
                        parcel.run {
                            if (readInt() != 0) {
                                EndOfFast.CREATOR.createFromParcel(this)
                            } else null
                        },
                    )
                }

                override fun newArray(size: Int): Array<RemindersInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Order here must match RemindersInfo.createFromParcel: isEnabled, startOfFast, endOfFast.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {

                if (isEnabled == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(isEnabled.let { if (it) 1 else 0 })
                }

                if (startOfFast == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    startOfFast.writeToParcel(this, flags)
                }

                if (endOfFast == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    endOfFast.writeToParcel(this, flags)
                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Reminder definition for the end of a fast: a type, selectable options, notification texts
     * and a deeplink, a time picker header and the id of the chosen option. The string fields
     * follow the options list in the Parcel.
     */
    data class EndOfFast(
        @SerializedName("type") val type: String? = null,
        @SerializedName("options") val options: ArrayList<Options>? = null,
        @SerializedName("notification_message") val notificationMessage: String? = null,
        @SerializedName("notification_title") val notificationTitle: String? = null,
        @SerializedName("notification_deeplink") val notificationDeeplink: String? = null,
        @SerializedName("time_picker_header") val timePickerHeader: String? = null,
        @SerializedName("selected_option_id") val selectedOptionId: String? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EndOfFast> = object : Parcelable.Creator<EndOfFast> {
                override fun createFromParcel(parcel: Parcel): EndOfFast {
                    return EndOfFast(
                        parcel.readString(),
                        parcel.run {
                            // The list is encoded as a presence flag, then its size, then each
                            // Options inline. For example, two options are written as 1, 2,
                            // option, option. An empty list is written as 1, 0 and reads back as
                            // an empty ArrayList. A null list is written as a lone 0 and stays
                            // null.
                            when (readInt()) {
                                0 -> null
                                else -> readInt().let { size ->
                                    ArrayList<Options>(size).apply {
                                        repeat(size) {
                                            // Reads from the outer parcel, which here is the same
                                            // object as the run receiver.
                                            Options.CREATOR.createFromParcel(parcel).run(::add)
                                        }
                                    }
                                }
                            }
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<EndOfFast?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {

                writeString(type)

                if (options == null) {
                    writeInt(0)
                } else {
                    writeInt(1)

                    // The size must come before the elements, because the reader uses it to know
                    // how many Options to read.
                    writeInt(options.size)
                    for (option in options) {
                        option.writeToParcel(parcel, flags)
                    }
                }

                writeString(notificationMessage)
                writeString(notificationTitle)
                writeString(notificationDeeplink)
                writeString(timePickerHeader)
                writeString(selectedOptionId)

            }
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Reminder definition for the start of a fast, with the same fields and Parcel layout as
     * EndOfFast. Options is declared as List here, and is restored from a Parcel as an ArrayList.
     */
    data class StartOfFast(
        @SerializedName("type") val type: String? = null,
        @SerializedName("options") val options: List<Options>? = null,
        @SerializedName("notification_message") val notificationMessage: String? = null,
        @SerializedName("notification_title") val notificationTitle: String? = null,
        @SerializedName("notification_deeplink") val notificationDeeplink: String? = null,
        @SerializedName("time_picker_header") val timePickerHeader: String? = null,
        @SerializedName("selected_option_id") val selectedOptionId: String? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartOfFast> = object : Parcelable.Creator<StartOfFast> {
                override fun createFromParcel(parcel: Parcel): StartOfFast {
                    return StartOfFast(
                        parcel.readString(),
                        parcel.run {
                            // Same flag, size and elements encoding as in EndOfFast.
                            when (readInt()) {
                                0 -> null
                                else -> readInt().let { size ->
                                    ArrayList<Options>(size).apply {
                                        repeat(size) {
                                            Options.CREATOR.createFromParcel(parcel).run(::add)
                                        }
                                    }
                                }
                            }
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<StartOfFast?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {

                writeString(type)

                if (options == null) {
                    writeInt(0)
                } else {
                    writeInt(1)

                    // Size before elements, mirroring the reader's repeat(size).
                    writeInt(options.size)
                    for (option in options) {
                        option.writeToParcel(parcel, flags)
                    }
                }

                writeString(notificationMessage)
                writeString(notificationTitle)
                writeString(notificationDeeplink)
                writeString(timePickerHeader)
                writeString(selectedOptionId)

            }
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * One choice offered in a reminder's option list: an id and text, plus an optional integer
     * value. Its Parcel layout is: id, text, then value as flag plus int.
     */
    data class Options(
        @SerializedName("id") val id: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("value") val value: Int? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Options> = object : Parcelable.Creator<Options> {
                override fun createFromParcel(parcel: Parcel): Options {
                    return Options(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.run {
                            // A null value was written as a lone 0. Otherwise the flag is followed
                            // by the integer value.
                            when (readInt()) {
                                0 -> null
                                else -> readInt()
                            }
                        },
                    )
                }

                override fun newArray(size: Int): Array<Options?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {

                // id and text are written as plain strings, with null handled by writeString.
                writeString(id)

                writeString(text)

                // The flag keeps a null value distinct from a real 0. For example, value 0 is
                // written as 1, 0, and null is written as a lone 0.
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(value)
                }

            }
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }
    }
}
