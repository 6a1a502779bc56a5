/*
 * Describes one extra-month entry with an id, a discount, a month count, four texts and a type,
 * read from JSON or carried through a Parcel. The parcel order differs from the declaration order,
 * so the init block and writeToParcel must be changed together.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ExtraMonth(parcel: Parcel) : Parcelable {

   /**
    * -1 is only the starting value, because the init block always replaces it with the first
    * parcel int.
    */
   @SerializedName("id")
   var id = -1

   @SerializedName("label")
   var label = ""

   @SerializedName("description")
   var description = ""

   @SerializedName("email_hint")
   var emailHint = ""

   @SerializedName("image_url")
   var imageUrl = ""

   @SerializedName("discount")
   var discount = 0

   @SerializedName("months")
   var months = 0

   @SerializedName("type")
   var type = 0

   /**
    * Reads three ints first, then four strings, then type, matching writeToParcel. A null string
    * becomes "".
    */
   init {
      id = parcel.readInt()
      discount = parcel.readInt()
      months = parcel.readInt()
      label = parcel.readString() ?: ""
      description = parcel.readString() ?: ""
      emailHint = parcel.readString() ?: ""
      imageUrl = parcel.readString() ?: ""
      type = parcel.readInt()
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(id)
      parcel.writeInt(discount)
      parcel.writeInt(months)
      parcel.writeString(label)
      parcel.writeString(description)
      parcel.writeString(emailHint)
      parcel.writeString(imageUrl)
      parcel.writeInt(type)
   }

   override fun describeContents() = 0
   companion object CREATOR : Parcelable.Creator<ExtraMonth> {
      override fun createFromParcel(parcel: Parcel): ExtraMonth = ExtraMonth(parcel)
      override fun newArray(size: Int): Array<ExtraMonth?> = arrayOfNulls(size)
   }
}
