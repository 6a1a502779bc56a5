/*
 * Provides in-app share parameters on top of the plan-share base class. It supplies only the
 * description and the title, and it leaves JSON parsing, parcel reading and writing, and the
 * remaining link fields to the base.
 */
package com.obvivio.basic.branch

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.base.BaseApplication
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.branch.BasePlanShareParams
import org.json.JSONObject

class InAppShareParams : BasePlanShareParams, Parcelable {

    internal constructor(referringParams: JSONObject?) : super(referringParams)

    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int = 0

    /**
     * The description is read through the BaseApplication context, while the title below goes
     * through the ObvivioApp instance.
     */
    override val contentDescription: String
        get() = BaseApplication.getContext().getString(R.string.share_description)

    override val title: String
        get() = ObvivioApp.getInstance().getString(R.string.share_title)

    /**
     * Adds no fields of its own, so the base class alone defines the parcel layout read in the
     * parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<InAppShareParams> {
        override fun createFromParcel(parcel: Parcel): InAppShareParams = InAppShareParams(parcel)

        override fun newArray(size: Int): Array<InAppShareParams?> = arrayOfNulls(size)
    }
}
