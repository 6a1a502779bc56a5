/*
 * Builds the share parameters for the referral screen: the referrer's display name, an upper-cased
 * referral code, the incentive type and the referee credits. The no-argument constructor reads
 * these from the app profile and from ReferralManager. The parcel constructor and writeToParcel
 * carry the same four strings in the same order, so an instance can pass between screens. The
 * other members turn these fields into the link alias, the canonical identifier, the metadata, the
 * campaign, the description and the title.
 */
package com.obvivio.basic.branch

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.branch.BaseBranchReferralParams
import java.util.Locale
import org.json.JSONObject

/**
 * Parameters for referral screen branch sharing.
 */
open class BranchReferralParams : BaseBranchReferralParams, Parcelable {

    /**
     * Reads the profile and the referral details at construction, so later changes to either are
     * not reflected in this instance.
     */
    constructor() : super(null) {
        val profile = ObvivioApp.getInstance().profile
        referrerName = profile.displayName
        // Upper-casing uses Locale.ENGLISH so the result does not depend on the device locale. A
        // missing code becomes "", which makes isEligible false.
        referralCode = profile.referralCode?.uppercase(Locale.ENGLISH) ?: ""

        val details = ReferralManager.getInstance().getReferralDetails()
        if (details != null) {
            // A missing incentive or referree type falls back to "plan_extension".
            incentiveType = details.incentive?.referree?.type ?: "plan_extension"
            // refereeCredits is assigned here only for the "credits" type; for any other type this
            // constructor leaves it as it is.
            if (incentiveType == "credits") {
                refereeCredits = details.incentive?.referree?.value.toString()
            }
        } else {
            // No referral details available: fall back to the default plan extension incentive
            incentiveType = "plan_extension"
            refereeCredits = "100"
        }
    }

    /**
     * Reads name, code, credits and type in the order writeToParcel writes them. A null string
     * becomes "".
     */
    constructor(parcel: Parcel) : super(null) {
        referrerName = parcel.readString() ?: ""
        referralCode = parcel.readString() ?: ""
        refereeCredits = parcel.readString() ?: ""
        incentiveType = parcel.readString() ?: ""
    }

    /**
     * Leaves all field setup to the base class's JSON handling.
     */
    internal constructor(referringParams: JSONObject?) : super(referringParams)

    override val alias: String
        get() = "app_referral"

    override val canonicalIdentifier: String
        get() = "hmein://activity/B2CReferral?referral_code=" + referralCode

    /**
     * Built anew from the current field values on each read, under four fixed keys.
     */
    override val contentMetadata: Map<String, String>
        get() = MapBuilder.create<String, String>(4)
            .put("referrer_name", referrerName)
            .put("referral_code", referralCode)
            .put("referee_credits", refereeCredits)
            .put("incentive_type", incentiveType)
            .build()

    override val campaign: String
        get() = "referral"

    override fun describeContents(): Int = 0

    override val contentDescription: String
        get() = ObvivioApp.getInstance().getString(R.string.referral_description)

    override val title: String
        get() = ObvivioApp.getInstance().getString(R.string.share_title)

    /**
     * Both the referrer name and the referral code must be non-empty before sharing is allowed.
     */
    override val isEligible: Boolean
        get() = !TextUtils.isEmpty(referrerName) && !TextUtils.isEmpty(referralCode)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referrerName)
        parcel.writeString(referralCode)
        parcel.writeString(refereeCredits)
        parcel.writeString(incentiveType)
    }

    companion object CREATOR : Parcelable.Creator<BranchReferralParams> {
        override fun createFromParcel(parcel: Parcel): BranchReferralParams = BranchReferralParams(parcel)

        override fun newArray(size: Int): Array<BranchReferralParams?> = arrayOfNulls(size)
    }
}
