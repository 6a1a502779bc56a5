/*
 * Models the rows of a meals-and-timings list as a closed set of kinds: a toolbar title with
 * optional lock state, a heading, and a checkable meal type option. Only the option row can be
 * parcelled.
 */
package com.obvivio.food_ui.meal_editor.util

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.mealtype.data.model.LockStateInfo
import com.obvivio.mealtype.data.model.MealTypeOption

sealed class MealsAndTimingsDataItem {

    data class ToolbarTitleAndLockedStateItem(
        val toolbarTitle: String?,
        val lockStateInfo: LockStateInfo?,
        val shouldShowLockState: Boolean
    ) : MealsAndTimingsDataItem()

    data class HeadingItem(
        val title: String,
        val subtitle: String?,
        val showSpace: Boolean = false
    ) : MealsAndTimingsDataItem()

    data class ListItem(
        val option: MealTypeOption,
        var isChecked: Boolean
    ) : MealsAndTimingsDataItem(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(option, flags)
            // The flag is stored as an int; reading must follow the same order, option first and
            // then the flag.
            dest.writeInt(if (isChecked) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ListItem> {
            override fun createFromParcel(parcel: Parcel): ListItem {
                return ListItem(
                    parcel.readParcelable(ListItem::class.java.classLoader)!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ListItem?> = arrayOfNulls(size)
        }
    }

}
