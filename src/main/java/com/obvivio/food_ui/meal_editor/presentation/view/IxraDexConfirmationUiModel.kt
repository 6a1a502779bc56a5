/*
 * Holds the title, total-calorie texts, optional edit action and per-meal calorie budgets for a
 * confirmation view, and carries them through a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. The list is preceded by a presence flag and a
 * count. CREATOR hands that constructor to Android when unparcelling.
 */
package com.obvivio.food_ui.meal_editor.presentation.view

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.mealtype.data.model.CalorieBudgetsByMeal

data class IxraDexConfirmationUiModel(
    val title:String,
    val norvoTorList: List<CalorieBudgetsByMeal>?,
    val totalCalTitleText: String,
    val totalCal: String,
    val editCalCtaText: String?,
    val editCalCtaAction: String?,
) : Parcelable {

    // Elements are read as written; a null element is kept rather than rejected
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else mutableListOf<CalorieBudgetsByMeal?>().apply {
            // The count written after the presence flag decides how many elements are read; an
            // empty list writes 1 then 0 and comes back as an empty list, not null.
            repeat(parcel.readInt()) {
                add(parcel.readParcelable<CalorieBudgetsByMeal>(IxraDexConfirmationUiModel::class.java.classLoader))
            }
        } as List<CalorieBudgetsByMeal>,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Flag 0 means null and 1 means present, so a null list and an empty list stay distinct
        // after unparcelling.
        if (norvoTorList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(norvoTorList.size)
            norvoTorList.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        // The remaining strings must follow the list in this order, matching the constructor's
        // reads.
        parcel.writeString(totalCalTitleText)
        parcel.writeString(totalCal)
        parcel.writeString(editCalCtaText)
        parcel.writeString(editCalCtaAction)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IxraDexConfirmationUiModel> {
        override fun createFromParcel(parcel: Parcel): IxraDexConfirmationUiModel {
            return IxraDexConfirmationUiModel(parcel)
        }

        override fun newArray(size: Int): Array<IxraDexConfirmationUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
