/*
 * Links a stage id to an integer unlock criterion, read by Gson from JSON, and passes both through
 * a Parcel as two ints in a fixed order.
 */
package com.obvivio.journey.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StageUnlockCriteria(

  @SerializedName("stage_id")
  val stageId: Int,

  @SerializedName("unlock_criteria")
  val unlockCriteria: Int
) : Parcelable {

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeInt(stageId)
    parcel.writeInt(unlockCriteria)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StageUnlockCriteria> =
      object : Parcelable.Creator<StageUnlockCriteria> {
        override fun createFromParcel(parcel: Parcel): StageUnlockCriteria {
          // Kotlin evaluates arguments left to right, so the first readInt is stageId and the
          // second is unlockCriteria, matching the write order.
          return StageUnlockCriteria(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<StageUnlockCriteria?> {
          return arrayOfNulls(size)
        }
      }
  }
}
