/*
 * Models the onboarding tracker response that Gson parses and parcels it with a flag-then-value
 * layout for each nullable field. It also offers checks that read through the nullable chain and
 * give false when any step is null. buildOnboardingConfig builds a new OnboardingConfig from
 * string resources, not from the parsed data. It returns the result and does not store it in
 * onboardingConfig.
 */
package com.obvivio.basic.trackers_onboarding.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.Cards
import com.obvivio.basic.dashboard.model.HooksData

import com.google.gson.annotations.SerializedName

data class OnboardingTrackerResponse(
    @SerializedName("onboarding_config") var onboardingConfig: OnboardingConfig? = null,
    @SerializedName("cards") val cards: Cards? = null,
    @SerializedName("is_app_ob_skipped") val isSkipped: Boolean? = null,
    @SerializedName("override") val override: Override? = null,
    @SerializedName("hooks") val hooks: HooksData? = null
) : Parcelable {
    /**
     * Each field is read after an int flag. A flag of 0 means null and no payload follows. Any
     * other value means the payload comes next. The five reads run in declaration order to match
     * writeToParcel, so changing the order or count on one side makes the other side read later
     * fields from the wrong offsets.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { OnboardingConfig.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { Cards.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { Override.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { HooksData.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (onboardingConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onboardingConfig?.writeToParcel(parcel, flags)
        }
        if (cards == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cards?.writeToParcel(parcel, flags)
        }
        if (isSkipped == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSkipped == true) 1 else 0)
        }
        if (override == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            override.writeToParcel(parcel, flags)
        }
        if (hooks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            hooks.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Chooses texts by isRegistration. The registration branch uses fixed strings. The other
     * branch formats coachName and callTime into the info text and coachName into the second sub
     * text. Both branches share ctaText and commonSubText as the first sub text, and
     * foodCardIntroUi is left null.
     */
    fun buildOnboardingConfig(
        context: Context,
        coachName: String,
        callTime: String,
        isRegistration: Boolean
    ): OnboardingConfig {
        val contextUi = if (isRegistration) {
            val ctaText = context.getString(R.string.ctaText)
            val infoText = context.getString(R.string.registrationInfoText)
            val headerText = context.getString(R.string.registrationHeaderText)
            val subTexts = arrayListOf(
                context.getString(R.string.commonSubText),
                context.getString(R.string.registrationSubText)
            )
            ContextScreenUi(
                ctaText = ctaText,
                infoText = infoText,
                headerText = headerText,
                subTexts = subTexts
            )
        } else {
            val ctaText = context.getString(R.string.ctaText)
            val infoText = context.getString(R.string.coachCallInfoText, coachName, callTime)
            val headerText = context.getString(R.string.coachCallHeaderText)
            val subTexts = arrayListOf(
                context.getString(R.string.commonSubText),
                context.getString(R.string.coachSubText, coachName)
            )
            ContextScreenUi(
                ctaText = ctaText,
                infoText = infoText,
                headerText = headerText,
                subTexts = subTexts
            )
        }
        return OnboardingConfig(contextScreenUi = contextUi)
    }

    /**
     * True only when the info text exists and contains a non-whitespace character.
     */
    fun hasInfoText(): Boolean = !onboardingConfig?.contextScreenUi?.infoText.isNullOrBlank()

    /**
     * False when any link is null or the header text is only whitespace.
     */
    val hasHeaderText: Boolean
        get() = !onboardingConfig?.contextScreenUi?.headerText.isNullOrBlank()

    /**
     * The == true comparison turns a null hooks or bannerHooks into false, and an empty list also
     * gives false.
     */
    fun hasHooks(): Boolean = hooks?.bannerHooks?.isNotEmpty() == true

    companion object CREATOR : Parcelable.Creator<OnboardingTrackerResponse> {
        override fun createFromParcel(parcel: Parcel): OnboardingTrackerResponse {
            return OnboardingTrackerResponse(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingTrackerResponse?> {
            return arrayOfNulls(size)
        }
    }
}
