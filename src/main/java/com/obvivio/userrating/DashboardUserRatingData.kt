/*
 * Rating data for the dashboard that adds uiData to the base class. Because the base constructor
 * is called with no arguments, every inherited field keeps its default, null or 0, and is never
 * filled by this constructor.
 */
package com.obvivio.userrating

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DashboardUserRatingData(
  @SerializedName("ui_data") val uiData: UiData?
) : BaseUserRatingData() {

  /**
   * readParcelable needs UiData's class loader to find the UiData type during unparcelling. It
   * yields null when null was written.
   */
  constructor(parcel: Parcel) : this(parcel.readParcelable<UiData>(UiData::class.java.classLoader))

  // Only uiData is parcelled, matching what the Parcel constructor reads back
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(uiData, flags)
  }

  override fun describeContents(): Int = 0

  /**
   * Android uses this CREATOR to rebuild the object. It replaces the base class's creator for this
   * type.
   */
  companion object CREATOR : Parcelable.Creator<DashboardUserRatingData> {
    override fun createFromParcel(parcel: Parcel): DashboardUserRatingData = DashboardUserRatingData(parcel)

    override fun newArray(size: Int): Array<DashboardUserRatingData?> = arrayOfNulls(size)
  }
}
