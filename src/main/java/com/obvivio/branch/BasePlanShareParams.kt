/*
 * Base for in-app plan share params under the alias "in_app_share". The plan type is held as the
 * campaign: campaign reads it as "" when unset, while planType and getRawCampaign return the raw
 * value, which may be null. Link properties carry the plan type as the feature and a fixed
 * "in_app_share" campaign. The parcel keeps name, target and raw value in that order.
 */
package com.obvivio.branch

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.base.utils.MapBuilder
import io.branch.referral.util.LinkProperties
import org.json.JSONObject

abstract class BasePlanShareParams : BaseBranchShareParams, Parcelable {

    constructor(referringParams: JSONObject?) : super(referringParams)

    override val alias: String
        get() = "in_app_share"

    override val contentUrl: String
        get() = canonicalIdentifier ?: ""

    override val metadata: Map<String, String>
        get() = MapBuilder.create<String, String>(1)
            .put("referrer_name", referrerName)
            .build()

    private var campaignValue: String? = null

    override var campaign: String
        get() = campaignValue ?: ""
        set(value) {
            campaignValue = value
        }

    /** The shared plan's type ("cp_diet_plan", "sp_diet_plan", ...): the campaign it is shared under. */
    val planType: String?
        get() = campaignValue

    /** The link target of the shared plan. */
    var redirectionUrl: String?
        get() = linkTarget
        set(value) {
            // This writes the same target as url, so setting either one changes the link target
            // the base class reads.
            linkTarget = value
        }

    override fun toLinkProperties(): LinkProperties {
        // This replaces any feature the sharer set. For example, campaign "cp_diet_plan" gives
        // feature "cp_diet_plan" and campaign "in_app_share".
        return super.toLinkProperties().setFeature(campaign)
            .setCampaign("in_app_share")
    }

    fun getRawCampaign(): String? {
        return campaignValue
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referrerName)
        dest.writeString(canonicalIdentifier)
        dest.writeString(campaignValue)
    }

    constructor(parcel: Parcel) : super(null) {
        referrerName = parcel.readString() ?: ""
        linkTarget = parcel.readString()
        campaignValue = parcel.readString()
    }
}
