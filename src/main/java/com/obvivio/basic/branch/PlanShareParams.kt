/*
 * Provides plan-screen share parameters on the plan-share base class. The title is chosen from the
 * base class's planType, and the description is fixed. Parcel and JSON handling are left entirely
 * to the base.
 */
package com.obvivio.basic.branch

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.branch.BasePlanShareParams
import org.json.JSONObject

/**
 * Parameters for plan screen branch sharing.
 */
class PlanShareParams : BasePlanShareParams, Parcelable {

    internal constructor(referringParams: JSONObject?) : super(referringParams)

    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int = 0

    override val contentDescription: String
        get() = BaseApplication.getContext().getString(R.string.share_description_plan)

    override val title: String
        get() {
            val context = BaseApplication.getContext()
            // Only the two diet plan types get the diet title, and any other planType, including
            // null, gets the nutrition splits title.
            return if (planType == "cp_diet_plan" || planType == "sp_diet_plan") {
                context.getString(R.string.diet_sets_share_title)
            } else context.getString(R.string.nutrition_splits)
        }

    /**
     * Delegates entirely, so the parcel layout matches what the base class reads in the parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<PlanShareParams> {
        override fun createFromParcel(parcel: Parcel): PlanShareParams = PlanShareParams(parcel)

        override fun newArray(size: Int): Array<PlanShareParams?> = arrayOfNulls(size)
    }
}
