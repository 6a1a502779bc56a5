/*
 * Holds share parameters for an insight, built either from referring JSON or from a Parcel, and
 * both paths are handed to the base class. The title and description are looked up from string
 * resources through the application instance on every access. Parceling is left to the base
 * writeToParcel, and CREATOR rebuilds instances through the Parcel constructor, so the field order
 * is set by the base class.
 */
package com.obvivio.riainsights.utils

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.branch.BaseBranchInsightShareParams
import org.json.JSONObject

class BranchInsightShareParams : BaseBranchInsightShareParams, Parcelable {

    constructor(referringParams: JSONObject?) : super(referringParams) {
    }

    constructor(parcel: Parcel) : super(parcel)

    override val title: String
        get() = BaseApplication.getInstance().getString(R.string.shareInsightTitle)

    override val contentDescription: String
        get() = BaseApplication.getInstance().getString(R.string.shareInsightDescription)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<BranchInsightShareParams> {
        override fun createFromParcel(parcel: Parcel): BranchInsightShareParams {
            return BranchInsightShareParams(parcel)
        }

        override fun newArray(size: Int): Array<BranchInsightShareParams?> {
            return arrayOfNulls(size)
        }
    }

}
