/*
 * Provides transformation share parameters on the transformation base class. It adds only
 * resource-based description and title text, and parcel and JSON construction both go through the
 * base.
 */
package com.obvivio.basic.branch

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.base.BaseApplication
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.branch.BaseBranchTransformationParams
import org.json.JSONObject

class TransformationShareParams : BaseBranchTransformationParams, Parcelable {

    /**
     * The base class reads every field, in the order its writeToParcel writes them.
     */
    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int = 0

    /**
     * Shares the generic share description string with InAppShareParams.
     */
    override val contentDescription: String
        get() = BaseApplication.getContext().getString(R.string.share_description)

    override val title: String
        get() = ObvivioApp.getInstance().getString(R.string.share_title)

    /**
     * Adds no fields of its own, so the base class alone defines the parcel layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    /**
     * Passes the possibly null JSON object straight to the base class.
     */
    internal constructor(referringParams: JSONObject?) : super(referringParams)

    companion object CREATOR : Parcelable.Creator<TransformationShareParams> {
        override fun createFromParcel(parcel: Parcel): TransformationShareParams = TransformationShareParams(parcel)

        override fun newArray(size: Int): Array<TransformationShareParams?> = arrayOfNulls(size)
    }
}
