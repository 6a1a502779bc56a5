/*
 * Base for streak share params under the alias "streaks". Subclasses supply the campaign, which
 * becomes the link's feature while the Branch campaign is fixed to "streaks". The parcel stores
 * the name, the target and a private campaign value that only the parcel constructor assigns; this
 * value is separate from the subclass's campaign.
 */
package com.obvivio.branch

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.base.utils.MapBuilder
import io.branch.referral.util.LinkProperties
import org.json.JSONObject

abstract class BaseStreakShareParams : BaseBranchShareParams, Parcelable {

    constructor(referringParams: JSONObject?) : super(referringParams)

    private var campaignValue: String? = null

    override val alias: String
        get() = "streaks"

    abstract override val campaign: String

    override val metadata: Map<String, String>
        get() = MapBuilder.create<String, String>(1)
            .put("referrer_name", referrerName)
            .build()

    override fun toLinkProperties(): LinkProperties {
        // Any feature the sharer set is replaced by the subclass's campaign.
        return super.toLinkProperties().setFeature(campaign).setCampaign("streaks")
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
