/*
 * Wraps a category listing response: an optional custom header, an untyped features list and the
 * category plans. Only the header and the plans survive parceling, written header first and then
 * the plans list.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryResponse(
    @Expose
    @SerializedName("custom_header")
    var customHeader: CustomHeader? = null,

    @Expose
    @SerializedName("features_list")
    var featuresList: Any? = null,

    @Expose
    @SerializedName("category_plans")
    var categoryPlans: List<Category>? = null
) : Parcelable {

    // featuresList is not written to the parcel, so it is restored as null
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CustomHeader::class.java.classLoader),
        null,
        parcel.createTypedArrayList(Category)
    )

    /**
     * The order here must match the Parcel constructor, which reads the header before the category
     * list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(customHeader, flags)
        // A null categoryPlans list is restored as null.
        parcel.writeTypedList(categoryPlans)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryResponse> {
        override fun createFromParcel(parcel: Parcel): CategoryResponse = CategoryResponse(parcel)
        override fun newArray(size: Int): Array<CategoryResponse?> = arrayOfNulls(size)
    }
}
