/*
 * Wraps one optional UiInfo that Gson reads from the ui_info key, and makes it Parcelable.
 * writeToParcel emits a presence flag and then lets UiInfo write itself. CREATOR reads the flag
 * and rebuilds the value through UiInfo.CREATOR, so both sides must keep the same order.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FoodCard(
    @SerializedName("ui_info")
    val uiInfo: UiInfo? = null
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // A leading 0 marks a missing value, 1 a present one
    if (uiInfo == null) {
      out.writeInt(0)
      return
    }
    out.writeInt(1)
    uiInfo.writeToParcel(out, flags)
  }

  companion object CREATOR : Parcelable.Creator<FoodCard> {
    override fun createFromParcel(parcel: Parcel): FoodCard {
      return FoodCard(
          uiInfo = if (parcel.readInt() == 0) null else UiInfo.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<FoodCard?> = arrayOfNulls(size)
  }
}
