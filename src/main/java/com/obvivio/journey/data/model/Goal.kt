package com.obvivio.journey.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c

class Goal(

  @c("id")
  val id: Int,

  @c("name")
  val name: String,

  @c("subtext")
  val subtext: String?,

  @c("description")
  val description: String?,

  @c("image_url")
  val imageUrl: String?,

  @c("successful_track_days")
  val successfulTrackDays: Int,

  @c("duration_in_days")
  val durationInDays: Int,

  @c("active_user_count")
  val activeUserCount: Int,

  @c("tags")
  val tags: MutableList<String>?,

  @c("follow_ups")
  val followUps: MutableList<String>?,

  @c("follow_ups_positive")
  val followUpsPositive: MutableList<String>?,

  @c("follow_ups_negative")
  val followUpsNegative: MutableList<String>?,

  @c("tracked_date")
  val trackedDates: MutableList<String>?,

  @c("tips")
  val tips: MutableList<Tip>?,

  @c("difficulty")
  val difficulty: String?,

  @c("extra_info")
  val extraInfo: ExtraInfo?,

  @c("start_date")
  val startDate: String?
) : Parcelable {

  /**
   * Write order must mirror createFromParcel field for field; any mismatch misreads every value
   * that follows.
   */
  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    parcel.writeInt(id)
    parcel.writeString(name)
    parcel.writeString(subtext)
    parcel.writeString(description)
    parcel.writeString(imageUrl)
    parcel.writeInt(successfulTrackDays)
    parcel.writeInt(durationInDays)
    parcel.writeInt(activeUserCount)
    parcel.writeStringList(tags)
    parcel.writeStringList(followUps)
    parcel.writeStringList(followUpsPositive)
    parcel.writeStringList(followUpsNegative)
    parcel.writeStringList(trackedDates)
    // Tips are written as a presence flag, then a count, then each tip inline, so a null list and
    // an empty list come back distinct.
    if (tips == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(tips.size)
      tips.forEach { it.writeToParcel(parcel, flags) }
    }
    parcel.writeString(difficulty)
    // A presence flag precedes the nested extra info, which is written inline rather than as a
    // Parcelable reference.
    if (extraInfo == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      extraInfo.writeToParcel(parcel, flags)
    }
    parcel.writeString(startDate)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Goal> =
        object : Parcelable.Creator<Goal> {
          override fun createFromParcel(parcel: Parcel): Goal {
            return Goal(
              parcel.readInt(),
              parcel.readString()!!,
              parcel.readString(),
              parcel.readString(),
              parcel.readString(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.createStringArrayList(),
              parcel.createStringArrayList(),
              parcel.createStringArrayList(),
              parcel.createStringArrayList(),
              parcel.createStringArrayList(),
              if (parcel.readInt() == 0) null else ArrayList<Tip>().apply {
                // Consumes exactly the count written by writeToParcel; each tip reads its own four
                // strings in turn.
                repeat(parcel.readInt()) { add(Tip.CREATOR.createFromParcel(parcel)) }
              },
              parcel.readString(),
              if (parcel.readInt() == 0) null else ExtraInfo.CREATOR.createFromParcel(parcel),
              parcel.readString()
            )
          }

          override fun newArray(size: Int): Array<Goal?> = arrayOfNulls(size)
        }
  }
}
