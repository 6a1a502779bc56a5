/*
 * Holds optional share and follow-up data for a goal, read from JSON by Gson through the
 * serialized names. It also travels in a Parcel: writeToParcel and CREATOR must handle the fields
 * in the same order, since a Parcel holds no field names.
 */
package com.obvivio.journey.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ExtraInfo(

  @SerializedName("follow_up_icon")
  val followUpIcon: String?,

  @SerializedName("share_screen_text")
  val shareScreenText: String?,

  @SerializedName("active_user_count")
  val activeUserCount: Int?,

  @SerializedName("share_image_url")
  val shareImageUrl: String?,

  @SerializedName("share_text_external")
  val shareTextExternal: String?,

  @SerializedName("user_goal_fact")
  val userGoalFact: String?,

  @SerializedName("share_image_text")
  val shareImageText: String?,

  @SerializedName("follow_up_question_yesterday")
  val followUpQuestionYesterday: String?
) : Parcelable {

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeString(followUpIcon)
    parcel.writeString(shareScreenText)
    // A nullable Int cannot be written directly, so a flag comes first: 5 is written as 1 then 5,
    // and null as a single 0.
    activeUserCount?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
    parcel.writeString(shareImageUrl)
    parcel.writeString(shareTextExternal)
    parcel.writeString(userGoalFact)
    parcel.writeString(shareImageText)
    parcel.writeString(followUpQuestionYesterday)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ExtraInfo> =
        object : Parcelable.Creator<ExtraInfo> {
          // The arguments are read left to right in write order; the third argument reads the flag
          // and then, only if it is not 0, reads the count.
          override fun createFromParcel(parcel: Parcel): ExtraInfo {
            return ExtraInfo(
              parcel.readString(),
              parcel.readString(),
              if (parcel.readInt() == 0) null else parcel.readInt(),
              parcel.readString(),
              parcel.readString(),
              parcel.readString(),
              parcel.readString(),
              parcel.readString()
            )
          }

          override fun newArray(size: Int): Array<ExtraInfo?> {
            return arrayOfNulls(size)
          }
        }
  }
}
