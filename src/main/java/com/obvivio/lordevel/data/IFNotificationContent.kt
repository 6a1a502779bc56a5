/*
 * Packs two sets of notification text, one for the start and one for the end, into a single
 * Parcelable. The outer class writes each nested NotificationContent in turn. It reads them back
 * through the nested CREATOR in the same order, so the start content always comes first in the
 * parcel. Each nested item holds three nullable strings that are written and read by position.
 */
package com.obvivio.lordevel.data

import android.os.Parcel
import android.os.Parcelable

data class IFNotificationContent(val startNotificationContent: NotificationContent, val endNotificationContent: NotificationContent) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested fields are written inline with no type marker or length, so the reader must
        // read exactly two NotificationContent blocks in this order.
        startNotificationContent.writeToParcel(dest, flags);
        endNotificationContent.writeToParcel(dest, flags);
    }

    data class NotificationContent(val title: String?, val subText: String?, val deeplink: String?) : Parcelable {
        override fun describeContents(): Int {
            return 0;
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title);
            dest.writeString(subText);
            dest.writeString(deeplink);
        }

        companion object {
            @JvmField
            val CREATOR : Parcelable.Creator<NotificationContent> = object : Parcelable.Creator<NotificationContent> {
                override fun createFromParcel(parcel: Parcel): NotificationContent {
                    // readString may return null, which the nullable fields accept. The read order
                    // must match writeToParcel.
                    return NotificationContent(parcel.readString(), parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<NotificationContent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<IFNotificationContent> = object : Parcelable.Creator<IFNotificationContent> {
            override fun createFromParcel(parcel: Parcel): IFNotificationContent {
                return IFNotificationContent(NotificationContent.CREATOR.createFromParcel(parcel),
                    NotificationContent.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<IFNotificationContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
