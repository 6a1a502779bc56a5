/*
 * Base for insight share params with the fixed alias "insights_v3". The link target comes from the
 * referring data or from setRedirectionUrl. The campaign is kept raw and reads as "" when unset.
 * Parcelling stores the referrer name, the target and the raw campaign, so a null campaign comes
 * back as null.
 */
package com.obvivio.branch

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

abstract class BaseBranchInsightShareParams : BaseBranchShareParams, Parcelable {

    constructor(referringParams: JSONObject?) : super(referringParams)

    override val alias: String
        get() = "insights_v3"

    override val contentUrl: String
        get() = canonicalIdentifier ?: ""

    private var campaignValue: String? = null

    override val campaign: String
        get() = campaignValue ?: ""

    fun setCampaign(c: String?) {
        campaignValue = c
    }

    fun setRedirectionUrl(redirectionUrl: String) {
        linkTarget = redirectionUrl
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referrerName)
        parcel.writeString(canonicalIdentifier)
        parcel.writeString(campaignValue)
    }

    // Reads the fields back in the order writeToParcel wrote them.
    constructor(parcel: Parcel) : super(null) {
        // A null name from the parcel becomes "", the same default used when there is no referring
        // data.
        referrerName = parcel.readString() ?: ""
        linkTarget = parcel.readString()
        campaignValue = parcel.readString()
    }
}
