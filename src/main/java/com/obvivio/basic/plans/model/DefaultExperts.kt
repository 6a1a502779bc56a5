/*
 * Carries three yes/no expert flags from JSON and through a Parcel, with each flag stored as one
 * byte.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DefaultExperts(parcel: Parcel) : Parcelable {

   /**
    * Property initializers run in declaration order, so this order is also the read order and must
    * match writeToParcel. Any nonzero byte reads as true.
    */
   @Expose
   @SerializedName("nutritionist")
   var nutritionist = parcel.readByte() != 0.toByte()

   @Expose
   @SerializedName("trainer")
   var trainer = parcel.readByte() != 0.toByte()

   @Expose
   @SerializedName("yoga_expert")
   var yogaExpert = parcel.readByte() != 0.toByte()

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeByte(if (nutritionist) 1 else 0)
      parcel.writeByte(if (trainer) 1 else 0)
      parcel.writeByte(if (yogaExpert) 1 else 0)
   }

   override fun describeContents() = 0

   companion object CREATOR : Parcelable.Creator<DefaultExperts> {
      override fun createFromParcel(parcel: Parcel): DefaultExperts = DefaultExperts(parcel)
      override fun newArray(size: Int): Array<DefaultExperts?> = arrayOfNulls(size)
   }
}
