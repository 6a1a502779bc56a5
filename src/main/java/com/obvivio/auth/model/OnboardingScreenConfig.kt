package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Server settings of one onboarding screen, keyed by its section id: whether it is shown, whether
 * it may be skipped, and the title and subtitle to show instead of the built-in ones.
 */
class OnboardingScreenConfig(
    @SerializedName("is_enabled") val isEnabled: Boolean,
    @SerializedName("section_id") val sectionId: String,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("is_skippable") private val skippable: Boolean = false,
    /** Whether the screen preselects its defaults; null when the server leaves it out. */
    @SerializedName("enable_defaults") val enableDefaults: Boolean? = null,
    /** The screen's default value (e.g. the age shown first); null when not set. */
    @SerializedName("default_value") val defaultValue: Int? = null,
    /** The answers of the medical-condition help question. */
    @SerializedName("medical_condition_help_options") val medicalConditionHelpOptions: List<MedicalConditionHelpOption>? = null,
    /** The philosophy block shown under the medical-condition help question. */
    @SerializedName("philosophy_data") val philosophyData: PhilosophyData? = null,
    /** The people-transformed block shown under the medical-condition help question. */
    @SerializedName("transformed_people_data") val transformedPeopleData: TransformationData? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(MedicalConditionHelpOption.CREATOR),
        parcel.readParcelable(PhilosophyData::class.java.classLoader),
        parcel.readParcelable(TransformationData::class.java.classLoader),
    )

    fun isSkippable(): Boolean = skippable

    /** The configured title, or null when none is set, so the screen keeps its own. */
    fun getEffectiveTitle(): String? = title?.takeIf { it.isNotBlank() }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isEnabled) 1 else 0)
        parcel.writeString(sectionId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeByte(if (skippable) 1 else 0)
        parcel.writeValue(enableDefaults)
        parcel.writeValue(defaultValue)
        parcel.writeTypedList(medicalConditionHelpOptions)
        parcel.writeParcelable(philosophyData, flags)
        parcel.writeParcelable(transformedPeopleData, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OnboardingScreenConfig> {
        override fun createFromParcel(parcel: Parcel): OnboardingScreenConfig = OnboardingScreenConfig(parcel)

        override fun newArray(size: Int): Array<OnboardingScreenConfig?> = arrayOfNulls(size)
    }
}
