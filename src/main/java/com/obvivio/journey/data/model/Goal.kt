/*
 * Describes a goal that Gson reads from JSON, with its lists, tips and nested ExtraInfo, and can
 * be passed through a Parcel. writeToParcel and CREATOR must read and write in exactly the same
 * order. Nested Tip and ExtraInfo values are written inline through their own writeToParcel and
 * CREATOR with no class name, so each side must know which type comes next. Nullable nested values
 * carry a 0 or 1 flag before them.
 */
package com.obvivio.journey.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Goal(

  @SerializedName("id")
  val id: Int,

  @SerializedName("name")
  val name: String,

  @SerializedName("subtext")
  val subtext: String?,

  @SerializedName("description")
  val description: String?,

  @SerializedName("image_url")
  val imageUrl: String?,

  @SerializedName("successful_track_days")
  val successfulTrackDays: Int,

  @SerializedName("duration_in_days")
  val durationInDays: Int,

  @SerializedName("active_user_count")
  val activeUserCount: Int,

  @SerializedName("tags")
  val tags: MutableList<String>?,

  @SerializedName("follow_ups")
  val followUps: MutableList<String>?,

  @SerializedName("follow_ups_positive")
  val followUpsPositive: MutableList<String>?,

  @SerializedName("follow_ups_negative")
  val followUpsNegative: MutableList<String>?,

  @SerializedName("tracked_date")
  val trackedDates: MutableList<String>?,

  @SerializedName("tips")
  val tips: MutableList<Tip>?,

  @SerializedName("difficulty")
  val difficulty: String?,

  @SerializedName("extra_info")
  val extraInfo: ExtraInfo?,

  @SerializedName("start_date")
  val startDate: String?
) : Parcelable {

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
    // writeStringList writes -1 for a null list, and createStringArrayList turns that back into
    // null, so these lists need no extra flag.
    parcel.writeStringList(tags)
    parcel.writeStringList(followUps)
    parcel.writeStringList(followUpsPositive)
    parcel.writeStringList(followUpsNegative)
    parcel.writeStringList(trackedDates)
    // Tips are written as flag, count, then each tip's fields: two tips give 1, 2 and then two Tip
    // blocks, and a null list gives just 0.
    if (tips == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(tips.size)
      tips.forEach { it.writeToParcel(parcel, flags) }
    }
    parcel.writeString(difficulty)
    // ExtraInfo is written with the same flag: 0 means null, and 1 is followed by its own fields.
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
            // The read order mirrors writeToParcel. Because of `!!`, a parcel holding a null name
            // throws here.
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
                // The count read here tells how many inline Tip blocks follow. An empty list
                // round-trips as an empty ArrayList, not as null.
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
