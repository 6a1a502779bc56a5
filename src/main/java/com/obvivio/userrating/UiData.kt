/*
 * Holds the trigger name from ui_data JSON and lets it travel in a Parcel.
 */
package com.obvivio.userrating

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UiData(
  @SerializedName("trigger_name") val triggerName: String?
) : Parcelable {

  /**
   * readString gives back null when writeString was given null, so a missing trigger name survives
   * the round trip.
   */
  constructor(parcel: Parcel) : this(parcel.readString())

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(triggerName)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<UiData> {
    override fun createFromParcel(parcel: Parcel): UiData = UiData(parcel)

    override fun newArray(size: Int): Array<UiData?> = arrayOfNulls(size)
  }
}
