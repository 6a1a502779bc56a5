/*
 * Groups one plan category's info with its plan list, for Gson parsing and Parcel transfer.
 * writeToParcel writes the info and then the list, and the Parcel constructor reads them back in
 * that same order.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Category(
    @Expose
    @SerializedName("category_info")
    var categoryInfo: CategoryInfo? = null,

    @Expose
    @SerializedName("plans")
    var plans: List<PlansV3EachPlan>? = null
) : Parcelable {

    /**
     * A null plans list is written as a marker and comes back null, not empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CategoryInfo::class.java.classLoader),
        parcel.createTypedArrayList(PlansV3EachPlan.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(categoryInfo, flags)
        parcel.writeTypedList(plans)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category = Category(parcel)
        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
    }
}
