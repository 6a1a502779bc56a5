/*
 * Holds the food-card state, read from JSON through Gson and Parcelable for passing between
 * components. The state is a list of hook UI data, an optional meal suggestion, a deep link and a
 * flag. Each nullable non-string field is written as a presence flag followed by its content, and
 * createFromParcel reads them back in the same order.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FoodCardStateData(
    @SerializedName("ui_infos")
    val foodUiInfo: List<FoodHookUIData>? = null,

    @SerializedName("meal_suggestion")
    val mealSuggestions: MealSuggestion? = null,

    @SerializedName("dashboard_content_cards_deep_link")
    val seeAllDeepLink: String? = null,

    @SerializedName("applicable")
    val shouldShowLast7daysData: Boolean? = null
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Nullable values are written as a presence flag followed by the value
    if (foodUiInfo == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The size goes before the elements so the reader knows how many FoodHookUIData to rebuild.
      // An empty list is written as 1, 0.
      out.writeInt(foodUiInfo.size)
      for (data in foodUiInfo) {
        data.writeToParcel(out, flags)
      }
    }
    if (mealSuggestions == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      mealSuggestions.writeToParcel(out, flags)
    }
    out.writeString(seeAllDeepLink)
    if (shouldShowLast7daysData == null) {
      out.writeInt(0)
      return
    }
    out.writeInt(1)
    // The Boolean goes as an int after its flag, so true is written as 1, 1, false as 1, 0, and
    // null as just 0.
    out.writeInt(if (shouldShowLast7daysData) 1 else 0)
  }

  companion object CREATOR : Parcelable.Creator<FoodCardStateData> {
    override fun createFromParcel(parcel: Parcel): FoodCardStateData {
      return FoodCardStateData(
          foodUiInfo = if (parcel.readInt() == 0) {
            null
          } else {
            val size = parcel.readInt()
            // Presizing with the count just read avoids regrowing the list while the loop appends.
            val list = ArrayList<FoodHookUIData>(size)
            for (i in 0 until size) {
              list.add(FoodHookUIData.CREATOR.createFromParcel(parcel))
            }
            list
          },
          mealSuggestions = if (parcel.readInt() == 0) null else MealSuggestion.CREATOR.createFromParcel(parcel),
          seeAllDeepLink = parcel.readString(),
          shouldShowLast7daysData = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
      )
    }

    override fun newArray(size: Int): Array<FoodCardStateData?> = arrayOfNulls(size)
  }
}
