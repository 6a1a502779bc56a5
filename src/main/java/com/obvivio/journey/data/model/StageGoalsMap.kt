/*
 * Groups the goals of one stage with its id, name and order, as Gson reads them from JSON, and
 * lets the group travel in a Parcel. Goals are written inline, with their count first, through
 * Goal's own writeToParcel and CREATOR.
 */
package com.obvivio.journey.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StageGoalsMap(

  @SerializedName("id")
  val stageId: Int,

  @SerializedName("name")
  val stageName: String,

  @SerializedName("order")
  val order: Int,

  @SerializedName("goals")
  val goals: List<Goal>
) : Parcelable {

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeInt(stageId)
    parcel.writeString(stageName)
    parcel.writeInt(order)
    // The goal list is not nullable, so there is no presence flag, only the count: three goals are
    // written as 3 followed by three Goal blocks.
    parcel.writeInt(goals.size)
    goals.forEach { it.writeToParcel(parcel, flags) }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StageGoalsMap> =
        object : Parcelable.Creator<StageGoalsMap> {
          override fun createFromParcel(parcel: Parcel): StageGoalsMap {
            // An empty goal list comes back as an empty ArrayList. A null stage name in the parcel
            // throws because of `!!`.
            return StageGoalsMap(
              parcel.readInt(),
              parcel.readString()!!,
              parcel.readInt(),
              ArrayList<Goal>().apply { repeat(parcel.readInt()) { add(Goal.CREATOR.createFromParcel(parcel)) } }
            )
          }

          override fun newArray(size: Int): Array<StageGoalsMap?> {
            return arrayOfNulls(size)
          }
        }
  }
}
