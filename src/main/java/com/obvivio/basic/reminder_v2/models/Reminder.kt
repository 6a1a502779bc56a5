/*
 * Models a reminder parsed by Gson from JSON fields and passed between Android components as a
 * Parcelable. Reminder.writeToParcel and Reminder.Creator.createFromParcel must write and read
 * fields in the same order. Nested NotificationText, ReminderAction and RecurrenceDetails items
 * are handed to their own writeToParcel and CREATOR. An int flag comes before each optional list
 * or object, and an element count before each list. Equality and hashing use only the id.
 */
package com.obvivio.basic.reminder_v2.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Reminder(@SerializedName("id")
               val id: Int,
               @SerializedName("notification_text_list")
               val notificationTexts: List<NotificationText>?,
               @SerializedName("icon_url")
               val iconUrl: String?,
               @SerializedName("icon_res")
               val iconRes: String?,
               @SerializedName("deeplink")
               val deeplink: String,
               @SerializedName("actions")
               val actions: List<ReminderAction>,
               @SerializedName("recurrence_type")
               val recurrenceType: String,
               @SerializedName("recurrence_details")
               val recurrenceDetails: RecurrenceDetails?,
               @SerializedName("is_deleted")
               val isDeleted: Boolean) : Parcelable {

    /**
     * Holds a notification's text and subtext, each with a default alternative. All four are
     * parcelled as strings in a fixed order. toString returns only text, so printing a list shows
     * just the texts.
     */
    class NotificationText(
            @SerializedName("text")
            val text: String,
            @SerializedName("default_text")
            val defaultText: String,
            @SerializedName("subtext")
            val subtext: String,
            @SerializedName("default_subtext")
            val defaultSubtext: String) : Parcelable {
        override fun describeContents() = 0
        override fun toString(): String = text
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
            dest.writeString(defaultText)
            dest.writeString(subtext)
            dest.writeString(defaultSubtext)
        }

        class Creator : Parcelable.Creator<NotificationText> {
            /**
             * Reads the four strings in the order writeToParcel wrote them; the !! on each makes a
             * null in any slot throw a NullPointerException instead of building a
             * NotificationText.
             */
            override fun createFromParcel(source: Parcel): NotificationText = NotificationText(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
            )

            override fun newArray(size: Int): Array<NotificationText?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<NotificationText> = Creator()
        }
    }


    /**
     * Two reminders are equal when their ids match, whatever the other fields hold. For example,
     * two instances with id 7 but different texts compare equal and both hash to 7, so sets and
     * maps treat them as one entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Reminder) return false

        return id == other.id
    }

    override fun hashCode() = id

    override fun toString(): String {
        return "id: $id texts: $notificationTexts"
    }

    override fun describeContents() = 0

    /**
     * The layout is: id; a 0/1 flag for notificationTexts, followed when 1 by a count and each
     * text; iconUrl, iconRes and deeplink; the action count and the actions; recurrenceType; a 0/1
     * flag followed by the recurrence details; and isDeleted as 0 or 1. A null text list writes
     * just 0, while an empty one writes 1 then 0, so the two stay distinct after reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        if (notificationTexts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(notificationTexts.size)
            notificationTexts.forEach { notificationText ->
                notificationText.writeToParcel(dest, flags)
            }
        }
        dest.writeString(iconUrl)
        dest.writeString(iconRes)
        dest.writeString(deeplink)
        dest.writeInt(actions.size)
        actions.forEach { action ->
            action.writeToParcel(dest, flags)
        }
        dest.writeString(recurrenceType)
        if (recurrenceDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            recurrenceDetails.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isDeleted) 1 else 0)
    }

    class Creator : Parcelable.Creator<Reminder> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. A change on one side must be
         * mirrored here, or every later field is read from the wrong position.
         */
        override fun createFromParcel(source: Parcel): Reminder {
            val id = source.readInt()
            val hasNotificationTexts = source.readInt()
            // A flag of 0 restores null; otherwise the next int is the count, and that many texts
            // follow.
            val notificationTexts: ArrayList<NotificationText>? = if (hasNotificationTexts == 0) {
                null
            } else {
                val notificationTextSize = source.readInt()
                ArrayList<NotificationText>(notificationTextSize).apply {
                    repeat(notificationTextSize) {
                        add(NotificationText.CREATOR.createFromParcel(source))
                    }
                }
            }
            val iconUrl = source.readString()
            val iconRes = source.readString()
            // deeplink and recurrenceType are declared non-null, so !! throws if the parcel holds
            // null in either slot.
            val deeplink = source.readString()!!
            val actionSize = source.readInt()
            val actions = ArrayList<ReminderAction>(actionSize).apply {
                repeat(actionSize) {
                    add(ReminderAction.CREATOR.createFromParcel(source))
                }
            }
            val recurrenceType = source.readString()!!
            val hasReccurence = source.readInt()
            val recurrenceDetails: RecurrenceDetails? = if(hasReccurence == 0) {
                null
            } else {
                RecurrenceDetails.CREATOR.createFromParcel(source)
            }
            // Any nonzero int counts as deleted, which matches the 1 written for true.
            val isDeleted = source.readInt() != 0
            return Reminder(
                id,
                notificationTexts,
                iconUrl,
                iconRes,
                deeplink,
                actions,
                recurrenceType,
                recurrenceDetails,
                isDeleted
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Reminder>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reminder> = Creator()
    }
}
