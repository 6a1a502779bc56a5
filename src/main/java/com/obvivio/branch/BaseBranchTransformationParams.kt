/*
 * Base for transformation share params under the alias "transformations". The sharer sets the
 * campaign and the target. The link properties put the campaign in the feature slot and fix the
 * Branch campaign to "transformations".
 */
package com.obvivio.branch

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.base.utils.MapBuilder
import io.branch.referral.util.LinkProperties
import org.json.JSONObject

abstract class BaseBranchTransformationParams : BaseBranchShareParams, Parcelable {

    constructor(referringParams: JSONObject?) : super(referringParams)

    override val alias: String
        get() = "transformations"

    override val contentUrl: String
        get() = canonicalIdentifier ?: ""

    override val metadata: Map<String, String>
        get() = MapBuilder.create<String, String>(1)
            .put("referrer_name", referrerName)
            .build()

    private var campaignValue: String? = null

    override val campaign: String
        get() = campaignValue ?: ""

    override fun toLinkProperties(): LinkProperties {
        // The feature is set after super, so the campaign replaces any feature the sharer set.
        // With no campaign set, the feature is "".
        return super.toLinkProperties().setFeature(campaign)
            .setCampaign("transformations")
    }

    fun setCampaign(c: String?) {
        campaignValue = c
    }

    fun setRedirectionUrl(redirectionUrl: String) {
        linkTarget = redirectionUrl
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referrerName)
        dest.writeString(canonicalIdentifier)
        dest.writeString(campaignValue)
    }

    /**
     * Reads the referrer name, target and raw campaign in writeToParcel's order. A null name
     * becomes "".
     */
    constructor(parcel: Parcel) : super(null) {
        referrerName = parcel.readString() ?: ""
        linkTarget = parcel.readString()
        campaignValue = parcel.readString()
    }
}
