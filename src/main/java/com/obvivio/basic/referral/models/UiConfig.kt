/*
 * Holds screen configuration for the referral feature and moves it between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel walk the seven properties in constructor
 * order, so a change to one must be mirrored in the other. Nested objects use a 0 or 1 presence
 * flag, the step list adds its size after its flag, and the string list relies on Parcel's own
 * list encoding.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UiConfig(
    @SerializedName("refer_earn_credits")
    private val referEarnCredits: ReferEarnCredits? = null,

    @SerializedName("referral_steps")
    private val referralSteps: MutableList<StepsInfo>? = null,

    @SerializedName("testimonials")
    private val testimonials: MutableList<String>? = null,

    @SerializedName("title_bg_image")
    val titleBgImage: String? = null,

    @SerializedName("testimonial_title")
    private val testimonialTitle: String? = null,

    @SerializedName("learn_more_about_referrals")
    val learnMoreAboutReferrals: LearnMoreAboutReferrals? = null,

    @SerializedName("has_referral_history")
    val hasReferralHistory: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        referEarnCredits.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // Three steps write 1, 3 and then each step's title and subtitle; an empty list writes 1,
        // 0 and reads back empty, not null.
        referralSteps.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        // writeStringList marks a null list itself, and createStringArrayList returns null for
        // that mark, so no separate flag is written.
        dest.writeStringList(testimonials)
        dest.writeString(titleBgImage)
        dest.writeString(testimonialTitle)
        learnMoreAboutReferrals.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // Stored as 1 or 0 and read back with != 0, so any nonzero int restores true.
        dest.writeInt(if(hasReferralHistory) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UiConfig> {
            override fun createFromParcel(parcel: Parcel): UiConfig {
                return UiConfig(
                    parcel.readInt().let { if (it == 0) null else ReferEarnCredits.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let {
                        if (it == 0) null else {
                            // the presence flag is followed by the list size
                            val size = parcel.readInt()
                            // The list is sized from the count read just before, and exactly that
                            // many steps are read so the fields that follow stay aligned.
                            val list = ArrayList<StepsInfo>(size)
                            repeat(size) {
                                list.add(StepsInfo.CREATOR.createFromParcel(parcel))
                            }
                            list
                        }
                    },
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else LearnMoreAboutReferrals.CREATOR.createFromParcel(parcel) },
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<UiConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
