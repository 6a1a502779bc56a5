/*
 * Holds personality screen content that is deserialized through the Gson SerializedName keys:
 * texts, a list of personalities, a list of per-personality configs and two integer ids. The outer
 * class and both nested classes implement Parcelable by hand. Each Parcel constructor must read
 * fields in exactly the order its writeToParcel writes them. The outer class writes the nested
 * objects inline after a size prefix and reads them back through their Parcel constructors, not
 * their CREATORs. Adding or reordering a field therefore means changing the writer and the reading
 * constructor together.
 */
package com.obvivio.basic.assistant.personality.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RiaPersonalityInfo(
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("personality_header") val personalityHeader: String,
    @SerializedName("personalities") val personalities: List<Personality>,
    @SerializedName("persona_config") val personalityConfig: List<PersonalityConfig>,
    @SerializedName("config_id") val configId: Int,
    @SerializedName("config_state_id") val configStateId: Int
) : Parcelable {

    data class Personality(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("image_url") val imageUrl: String
    ) : Parcelable {

        /**
         * Reads the three strings in the order writeToParcel writes them. If any of them reads
         * back as null, the !! throws a NullPointerException.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(imageUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Personality> {
            override fun createFromParcel(parcel: Parcel): Personality {
                return Personality(parcel)
            }

            /**
             * arrayOfNulls gives an array of the requested size with every slot null, which
             * matches the nullable element type Parcelable.Creator declares.
             */
            override fun newArray(size: Int): Array<Personality?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PersonalityConfig(
        @SerializedName("id") val id: String,
        @SerializedName("personality_id") val personalityId: String,
        @SerializedName("header_title") val headerTitle: String,
        @SerializedName("success_subtext") val successSubtext: String?,
        @SerializedName("sample_message") val sampleMessage: String,
        @SerializedName("selected") val isSelected: Boolean
    ) : Parcelable {
        /**
         * successSubtext is the only nullable field and the only one read without !!, because
         * writeString accepts null and readString returns it. The Boolean travels as an int: true
         * is written as 1, and any non-zero int reads back as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(personalityId)
            parcel.writeString(headerTitle)
            parcel.writeString(successSubtext)
            parcel.writeString(sampleMessage)
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PersonalityConfig> {
            override fun createFromParcel(parcel: Parcel): PersonalityConfig {
                return PersonalityConfig(parcel)
            }

            override fun newArray(size: Int): Array<PersonalityConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Kotlin evaluates constructor arguments left to right, which keeps these reads in the same
     * order as the writes. Each list is rebuilt from a size followed by that many records. For
     * example, a size of 2 followed by two Personality records yields a two-item list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            mutableListOf<Personality>().apply {
                // A size of zero gives an empty list, and no records are read.
                repeat(size) {
                    add(Personality(parcel))
                }
            }
        },
        parcel.readInt().let { size ->
            mutableListOf<PersonalityConfig>().apply {
                repeat(size) {
                    add(PersonalityConfig(parcel))
                }
            }
        },
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(personalityHeader)
        // The size goes before the items so the reading constructor knows how many records follow.
        // The items are written directly with their own writeToParcel, and flags are passed
        // through.
        parcel.writeInt(personalities.size)
        personalities.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(personalityConfig.size)
        personalityConfig.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(configId)
        parcel.writeInt(configStateId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * lookup requires. The same applies to the two nested companions.
     */
    companion object CREATOR : Parcelable.Creator<RiaPersonalityInfo> {
        override fun createFromParcel(parcel: Parcel): RiaPersonalityInfo {
            return RiaPersonalityInfo(parcel)
        }

        override fun newArray(size: Int): Array<RiaPersonalityInfo?> {
            return arrayOfNulls(size)
        }
    }
}
