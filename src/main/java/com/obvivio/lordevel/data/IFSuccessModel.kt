/*
 * Holds the two optional parts of a success response, set-up success details and a revised
 * schedule, as data classes that Gson fills from the JSON keys named in each SerializedName
 * annotation. Every class is also Parcelable so the whole tree can travel through an Android
 * Parcel. Each writeToParcel writes fields in a fixed order, and the matching CREATOR reads them
 * back in exactly that order, so the two must always be edited together. Nullable nested objects
 * and lists are preceded by an int marker, 1 for present and 0 for null. Lists also carry their
 * size before the items, and the outer model delegates to the nested classes' own writers and
 * CREATORs.
 */
package com.obvivio.lordevel.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Both parts default to null, so a model built with no arguments has neither part, and the parcel
 * code below handles each part being absent independently.
 */
data class IFSuccessModel(
  @SerializedName("setup_success_info")
  val setupSuccessInfo: SetupSuccessInfo? = null,

  @SerializedName("revised_schedule_info")
  val revisedScheduleInfo: RevisedScheduleInfo? = null
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IFSuccessModel> = object : Parcelable.Creator<IFSuccessModel> {
      // Kotlin evaluates named arguments in the order written, so each marker int is consumed
      // before the nested CREATOR reads that object's fields. Keeping setupSuccessInfo before
      // revisedScheduleInfo matches the order writeToParcel uses.
      override fun createFromParcel(parcel: Parcel) = IFSuccessModel(
              setupSuccessInfo = if (parcel.readInt() != 0) {
                SetupSuccessInfo.CREATOR.createFromParcel(parcel)
              } else {
                null
              },
              revisedScheduleInfo = if (parcel.readInt() != 0) {
                RevisedScheduleInfo.CREATOR.createFromParcel(parcel)
              } else {
                null
              },
      )

      // Part of the Parcelable contract for typed arrays; every slot starts out null.
      override fun newArray(size: Int) = arrayOfNulls<IFSuccessModel?>(size)
    }
  }

  /**
   * Zero means the parcel carries no file descriptors.
   */
  override fun describeContents(): Int = 0

  /**
   * A null part is written as a single 0, and a present part as 1 followed by its own fields. This
   * is why the reader checks the marker before calling the nested CREATOR.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {

    if (setupSuccessInfo == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      setupSuccessInfo.writeToParcel(dest, flags)
    }
    if (revisedScheduleInfo == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      revisedScheduleInfo.writeToParcel(dest, flags)
    }
  }

  /**
   * All seven fields are optional. Only tips needs a marker in the parcel, because writeString and
   * readString already carry a null string on their own.
   */
  data class SetupSuccessInfo(
    @SerializedName("header")
    val header: String? = null,

    @SerializedName("subtext")
    val subtext: String? = null,

    @SerializedName("tips_header")
    val tipsHeader: String? = null,

    @SerializedName("tips")
    val tips: List<Tips>? = null,

    @SerializedName("quick_tip")
    val quickTip: String? = null,

    @SerializedName("cta_text")
    val ctaText: String? = null,

    @SerializedName("cta_deeplink")
    val ctaDeeplink: String? = null,

  ) : Parcelable {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SetupSuccessInfo> = object : Parcelable.Creator<SetupSuccessInfo> {
        override fun createFromParcel(parcel: Parcel) = SetupSuccessInfo(
                header = (parcel.readString()),
                subtext = (parcel.readString()),
                tipsHeader = (parcel.readString()),
                tips = if (parcel.readInt() != 0) {
                  // The size is read after the presence marker. For example, a stored list of two
                  // tips reads 1, then 2, then two Tips records of two strings each. An empty list
                  // was written as 1, 0 and comes back as an empty list rather than null.
                  val count = parcel.readInt()
                  ArrayList<Tips>(count).apply {
                    repeat(count) {
                      add(Tips.CREATOR.createFromParcel(parcel))
                    }
                  }
                } else {
                  null
                },
                quickTip = (parcel.readString()),
                ctaText = (parcel.readString()),
                ctaDeeplink = (parcel.readString())
        )

        override fun newArray(size: Int) = arrayOfNulls<SetupSuccessInfo?>(size)
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(header)
      dest.writeString(subtext)
      dest.writeString(tipsHeader)
      // Writes the marker, then the size, then the items, mirroring the reader. forEach keeps list
      // order, so items come back in the same positions.
      if (tips == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeInt(tips.size)
        tips.forEach { item ->
          item.writeToParcel(dest, flags)
        }
      }
      dest.writeString(quickTip)
      dest.writeString(ctaText)
      dest.writeString(ctaDeeplink)
    }
  }


  /**
   * A single tip made of two nullable strings, written and read in text-then-iconUrl order.
   */
  data class Tips(
    @SerializedName("text")
    val text: String? = null,

    @SerializedName("icon_url")
    val iconUrl: String? = null
  ) : Parcelable {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Tips> = object : Parcelable.Creator<Tips> {
        override fun createFromParcel(parcel: Parcel) = Tips(
                text = (parcel.readString()),
                iconUrl = (parcel.readString())
        )

        override fun newArray(size: Int) = arrayOfNulls<Tips?>(size)
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(text)
      dest.writeString(iconUrl)
    }
  }


  /**
   * Uses the same layout as SetupSuccessInfo but has two marked fields: the nested calories object
   * and the meal list. Each is read only after its marker says it is present.
   */
  data class RevisedScheduleInfo(
    @SerializedName("header")
    val header: String? = null,

    @SerializedName("subtext")
    val subtext: String? = null,

    @SerializedName("revised_calories_info")
    val revisedCaloriesInfo: RevisedCaloriesInfo? = null,

    @SerializedName("revised_meals")
    val revisedMeals: List<RevisedMeals>? = null,

    @SerializedName("quick_tip")
    val quickTip: String? = null,

    @SerializedName("cta_text")
    val ctaText: String? = null,

    @SerializedName("cta_deeplink")
    val ctaDeeplink: String? = null,

  ) : Parcelable {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<RevisedScheduleInfo> = object : Parcelable.Creator<RevisedScheduleInfo> {
        // Reads header and subtext, then the calories marker and object, then the meal marker,
        // size and meals, and finally the three trailing strings. Any change to the order in
        // writeToParcel must be copied here.
        override fun createFromParcel(parcel: Parcel) = RevisedScheduleInfo(
                header = (parcel.readString()),
                subtext = (parcel.readString()),
                revisedCaloriesInfo = if (parcel.readInt() != 0) {
                  RevisedCaloriesInfo.CREATOR.createFromParcel(parcel)
                } else {
                  null
                },
                revisedMeals = if (parcel.readInt() != 0) {
                  val count = parcel.readInt()
                  ArrayList<RevisedMeals>(count).apply {
                    repeat(count) {
                      add(RevisedMeals.CREATOR.createFromParcel(parcel))
                    }
                  }
                } else {
                  null
                },
                quickTip = (parcel.readString()),
                ctaText = (parcel.readString()),
                ctaDeeplink = (parcel.readString())
        )

        override fun newArray(size: Int) = arrayOfNulls<RevisedScheduleInfo?>(size)
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(header)
      dest.writeString(subtext)
      if (revisedCaloriesInfo == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        revisedCaloriesInfo.writeToParcel(dest, flags)
      }
      if (revisedMeals == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeInt(revisedMeals.size)
        revisedMeals.forEach { item ->
          item.writeToParcel(dest, flags)
        }
      }
      dest.writeString(quickTip)
      dest.writeString(ctaText)
      dest.writeString(ctaDeeplink)
    }
  }


  /**
   * All three values are kept as strings, so no number parsing happens here, and a null value
   * round-trips as null.
   */
  data class RevisedCaloriesInfo(
    @SerializedName("text")
    val text: String? = null,

    @SerializedName("calorie_budget")
    val calorieBudget: String? = null,

    @SerializedName("previous_calorie_budget")
    val previousCalorieBudget: String? = null
  ) : Parcelable {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<RevisedCaloriesInfo> =
              object : Parcelable.Creator<RevisedCaloriesInfo> {
                override fun createFromParcel(parcel: Parcel) = RevisedCaloriesInfo(
                        text = (parcel.readString()),
                        calorieBudget = (parcel.readString()),
                        previousCalorieBudget = (parcel.readString())
                )

                override fun newArray(size: Int) = arrayOfNulls<RevisedCaloriesInfo?>(size)
              }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(text)
      dest.writeString(calorieBudget)
      dest.writeString(previousCalorieBudget)
    }
  }


  data class RevisedMeals(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("time")
    val time: Int? = null,

    @SerializedName("is_enabled")
    val isEnabled: Boolean? = null,

    @Transient
    var timeInString: String? = null

  ) : Parcelable {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<RevisedMeals> = object : Parcelable.Creator<RevisedMeals> {
        // A present time or isEnabled takes two reads, and a null one takes a single read. For
        // time 480 the parcel holds 1, 480. For isEnabled false it holds 1, 0, which reads back as
        // false because 0 != 0 is false.
        override fun createFromParcel(parcel: Parcel) = RevisedMeals(
                name = (parcel.readString()),
                time = if (parcel.readInt() == 0) null else parcel.readInt(),
                isEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                timeInString = (parcel.readString())
        )

        override fun newArray(size: Int) = arrayOfNulls<RevisedMeals?>(size)
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(name)
      // The 1/0 marker keeps a null time distinct from a real time of 0, which writeInt alone
      // could not express.
      if (time == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeInt(time)
      }
      // A Boolean is stored as a marker followed by 1 or 0, and the reader treats any nonzero
      // second int as true.
      if (isEnabled == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeInt(if (isEnabled) 1 else 0)
      }
      // Written last, so the reader's final readString picks it up.
      dest.writeString(timeInString)
    }
  }
}
