package com.obvivio.userrating

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c

open class BaseUserRatingData(
  @c("cancellable") val cancellable: Boolean? = null,
  @c("event_name") val eventName: List<String>? = null,
  @c("expire_at") val expireAt: Double? = null,
  @c("id") val id: Int? = null,
  @c("publish_at") val publishAt: Double? = null,
  @c("priority") val priority: Int = 0,
  @c("unpause_after_in_hours") val unpauseIntervalInHours: Int = 0
) : Parcelable {

  /**
   * Fields must be read in exactly the order writeToParcel writes them; nullable values use
   * readValue so a written null comes back as null.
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

  /**
   * Nullable fields go through writeValue, which also records null; priority and the unpause
   * interval are non-null and use plain ints.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeValue(cancellable)
    parcel.writeStringList(eventName)
    parcel.writeValue(expireAt)
    parcel.writeValue(id)
    parcel.writeValue(publishAt)
    parcel.writeInt(priority)
    parcel.writeInt(unpauseIntervalInHours)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<BaseUserRatingData> {
    override fun createFromParcel(parcel: Parcel): BaseUserRatingData = BaseUserRatingData(parcel)

    override fun newArray(size: Int): Array<BaseUserRatingData?> = arrayOfNulls(size)
  }
}
