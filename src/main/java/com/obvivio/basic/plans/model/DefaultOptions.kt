/*
 * Maps default plan options from JSON as a month count plus two untyped lists, and sends only the
 * count through a Parcel.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DefaultOptions(parcel: Parcel) : Parcelable {

   /**
    * This list is not read from the parcel, so after a round trip through a Parcel it and
    * weightScales are null.
    */
   @Expose
   @SerializedName("activity_trackers")
   var activityTrackers: List<Any>? = null

   @Expose
   @SerializedName("months")
   var months = parcel.readInt()

   @Expose
   @SerializedName("weight_scales")
   var weightScales: List<Any>? = null

   // Only months is carried through the parcel.
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(months)
   }

   override fun describeContents() = 0

   companion object CREATOR : Parcelable.Creator<DefaultOptions> {
      override fun createFromParcel(parcel: Parcel): DefaultOptions = DefaultOptions(parcel)
      override fun newArray(size: Int): Array<DefaultOptions?> = arrayOfNulls(size)
   }
}
