/*
 * Holds a reminder's configuration, mapped from JSON by Gson through the snake_case keys and made
 * Parcelable so it can be written into an Android Parcel. Every field is nullable with a null
 * default, so keys missing from the JSON leave the field null.
 */
package com.obvivio.basic.reminder.data.model.newModel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReminderConfig(
    @SerializedName("default_dnd_config")
    val defaultDndConfig: Any? = null,
    @SerializedName("default_expiry_config")
    val defaultExpiryConfig: Any? = null,
    @SerializedName("default_snooze_config")
    val defaultSnoozeConfig: DefaultSnoozeConfig? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: Type? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        defaultDndConfig = TODO("defaultDndConfig")
    )

    // defaultDndConfig and defaultExpiryConfig are not written to the parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order is snooze config, then name, then type, and anything reading this parcel
        // must consume the values in that same order.
        parcel.writeParcelable(defaultSnoozeConfig, flags)
        parcel.writeString(name)
        parcel.writeParcelable(type, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReminderConfig> {
        override fun createFromParcel(parcel: Parcel): ReminderConfig {
            return ReminderConfig(parcel)
        }

        override fun newArray(size: Int): Array<ReminderConfig?> {
            return arrayOfNulls(size)
        }
    }
}
