/*
 * Holds seven optional text snippets that Gson reads from snake_case JSON keys, and lets them
 * travel between Android components as a Parcelable. Equality and hashing compare every field by
 * value, so two copies with the same texts match. The Parcel form is the seven strings, written
 * and read back in one fixed order.
 */
package com.obvivio.food_track.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data model class for the food card intro texts
 */

class FoodCardIntroUiData(
        @SerializedName("insights_loading_text")
        val insightsLoadingText: String? = null,

        @SerializedName("post_track_sub_text")
        val postTrackSubText: String? = null,

        @SerializedName("post_track_header_text")
        val postTrackHeaderText: String? = null,

        @SerializedName("lose_weight_text")
        val loseWeightText: String? = null,

        @SerializedName("gain_weight_text")
        val gainWeightText: String? = null,

        @SerializedName("maintain_weight_text")
        val maintainWeightText: String? = null,

        @SerializedName("header_text")
        val headerText: String? = null
) : Parcelable {
        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Two instances are equal only when all seven texts match, and two nulls count as a match.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FoodCardIntroUiData) return false

                if (insightsLoadingText != other.insightsLoadingText) return false
                if (postTrackSubText != other.postTrackSubText) return false
                if (postTrackHeaderText != other.postTrackHeaderText) return false
                if (loseWeightText != other.loseWeightText) return false
                if (gainWeightText != other.gainWeightText) return false
                if (maintainWeightText != other.maintainWeightText) return false
                if (headerText != other.headerText) return false

                return true
        }

        /**
         * Folds in each text's hash with the multiplier 31 and uses 0 for null, so an all-null
         * instance hashes to 0 and equal instances always share a hash.
         */
        override fun hashCode(): Int {
                var result = insightsLoadingText?.hashCode() ?: 0
                result = 31 * result + (postTrackSubText?.hashCode() ?: 0)
                result = 31 * result + (postTrackHeaderText?.hashCode() ?: 0)
                result = 31 * result + (loseWeightText?.hashCode() ?: 0)
                result = 31 * result + (gainWeightText?.hashCode() ?: 0)
                result = 31 * result + (maintainWeightText?.hashCode() ?: 0)
                result = 31 * result + (headerText?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                return "FoodCardIntroUiData(insightsLoadingText=$insightsLoadingText, postTrackSubText=$postTrackSubText, postTrackHeaderText=$postTrackHeaderText, loseWeightText=$loseWeightText, gainWeightText=$gainWeightText, maintainWeightText=$maintainWeightText, headerText=$headerText)"
        }

        /**
         * Writes the texts in constructor order, and createFromParcel reads them back by position,
         * so the two sequences must change together or values land in the wrong fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.apply {
                        // writeString accepts null, so an absent text passes through without a
                        // separate marker.
                        writeString(insightsLoadingText)
                        writeString(postTrackSubText)
                        writeString(postTrackHeaderText)
                        writeString(loseWeightText)
                        writeString(gainWeightText)
                        writeString(maintainWeightText)
                        writeString(headerText)
                }
        }

        /**
         * Named CREATOR because Android looks up that static field to rebuild instances from a
         * Parcel.
         */
        companion object CREATOR : Parcelable.Creator<FoodCardIntroUiData> {
                override fun createFromParcel(parcel: Parcel): FoodCardIntroUiData {
                        return parcel.run {
                                FoodCardIntroUiData(
                                        readString(),
                                        readString(),
                                        readString(),
                                        readString(),
                                        readString(),
                                        readString(),
                                        readString()
                                )
                        }
                }

                /**
                 * Gives a null-filled array of the requested size, as the Creator contract asks.
                 */
                override fun newArray(size: Int): Array<FoodCardIntroUiData?> {
                        return arrayOfNulls(size)
                }
        }
}
