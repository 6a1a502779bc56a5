/*
 * Base for referral share params filled from Branch referring data: the JSON constructor copies
 * four referral fields, or blanks all four when there is no data. Subclasses supply eligibility,
 * target and metadata, and contentUrl and metadata pass these on. Both link objects are built by
 * handing this object to BranchLinkBuilder.
 */
package com.obvivio.branch

import android.os.Parcelable
import app.branch2.BranchLinkBuilder
import app.branch2.ShareContent
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import org.json.JSONObject
import java.util.Locale

abstract class BaseBranchReferralParams : ShareContent, Parcelable {

    var referrerName: String
    var referralCode: String
    var refereeCredits: String = ""
    var incentiveType: String

    constructor(referringParams: JSONObject?) {
        if (referringParams != null) {
            // Each getString throws JSONException if its key is missing, so the referring data
            // must carry all four keys.
            referrerName = referringParams.getString("referrer_name")
            referralCode = referringParams.getString("referral_code")
            refereeCredits =
                referringParams.getString("referee_credits").uppercase(Locale.ROOT)
            incentiveType = referringParams.getString("incentive_type")
        } else {
            referrerName = ""
            referralCode = ""
            refereeCredits = ""
            incentiveType = ""
        }
    }

    /** Whether the user can share a referral link now. */
    abstract val isEligible: Boolean

    /** Where the referral link leads. */
    abstract val canonicalIdentifier: String

    /** The referral details carried in the link. */
    abstract val contentMetadata: Map<String, String>

    override val contentUrl: String
        get() = canonicalIdentifier

    override val metadata: Map<String, String>
        get() = contentMetadata

    open fun toBranchUniversalObject(): BranchUniversalObject = BranchLinkBuilder.buildUniversalObject(this)

    open fun toLinkProperties(): LinkProperties = BranchLinkBuilder.buildLinkProperties(this)
}
