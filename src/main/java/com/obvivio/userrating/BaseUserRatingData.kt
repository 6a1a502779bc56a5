/*
 * Describes rating data parsed by Gson from snake_case JSON keys, which can also travel between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must be changed together. The class is open, so subclasses
 * can override the parcel methods.
 */
package com.obvivio.userrating

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class BaseUserRatingData(
  @SerializedName("cancellable") val cancellable: Boolean? = null,
  @SerializedName("event_name") val eventName: List<String>? = null,
  @SerializedName("expire_at") val expireAt: Double? = null,
  @SerializedName("id") val id: Int? = null,
  @SerializedName("publish_at") val publishAt: Double? = null,
  @SerializedName("priority") val priority: Int = 0,
  @SerializedName("unpause_after_in_hours") val unpauseIntervalInHours: Int = 0
) : Parcelable {

  /**
   * Reads back in write order. The as? casts give null both for a written null and for an
   * unexpected type, so the five nullable fields never throw on read.
   */
  constructor(parcel: Parcel) : this(
    parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
    parcel.createStringArrayList(),
    parcel.readValue(Double::class.java.classLoader) as? Double,
    parcel.readValue(Int::class.java.classLoader) as? Int,
    parcel.readValue(Double::class.java.classLoader) as? Double,
    parcel.readInt(),
    parcel.readInt()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writeValue stores a type tag with the value, so a null Boolean, Double or Int survives the
    // round trip; writeInt could not hold null.
    parcel.writeValue(cancellable)
    parcel.writeStringList(eventName)
    parcel.writeValue(expireAt)
    parcel.writeValue(id)
    parcel.writeValue(publishAt)
    // These two are non-null with a default of 0, so plain writeInt and readInt are enough.
    parcel.writeInt(priority)
    parcel.writeInt(unpauseIntervalInHours)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<BaseUserRatingData> {
    override fun createFromParcel(parcel: Parcel): BaseUserRatingData = BaseUserRatingData(parcel)

    override fun newArray(size: Int): Array<BaseUserRatingData?> = arrayOfNulls(size)
  }
}
