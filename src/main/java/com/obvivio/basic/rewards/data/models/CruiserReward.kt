/*
 * Defines one reward record that moves through three paths: Gson reads it from JSON by the
 * SerializedName keys, Room stores it as a row in RewardsTable, and Android passes it between
 * components as a Parcelable. The JSON key partner_specific_reward_event_type maps to the
 * promotion_type column. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.obvivio.basic.rewards.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "RewardsTable")
class CruiserReward(
        @SerializedName("id")
        @ColumnInfo(name = "_id")
        @PrimaryKey(autoGenerate = false)
        val rewardId: Int = 0,

        @SerializedName("user_id")
        @ColumnInfo(name = "user_id")
        val userId: Int = 0,

        @SerializedName("state")
        @ColumnInfo(name = "state")
        var state: Int = 0,

        @SerializedName("reward_event_type")
        @ColumnInfo(name = "reward_event_type")
        val rewardEventType: Int = 0,

        @SerializedName("reward_type")
        @ColumnInfo(name = "reward_type")
        val rewardType: Int = 0,

        @SerializedName("partner_specific_reward_event_type")
        @ColumnInfo(name = "promotion_type")
        val promotionType: String? = null,

        @SerializedName("updated_at")
        @ColumnInfo(name = "updated_at")
        val updatedAt: String? = "", // time when status last updated

        @SerializedName("reward_description")
        @ColumnInfo(name = "reward_description")
        val rewardDescription: String? = null

) : Parcelable {

    /**
     * Room leaves this out of the table, but it still travels through the parcel; only the parcel
     * constructor assigns it.
     */
    @Ignore
    private var extraInfo: String? = null

    /**
     * Reads five ints and then three strings in the order writeToParcel writes them; any change to
     * one side must be made on both.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
        // This is read after the primary constructor runs, to match the last value written.
        extraInfo = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rewardId)
        parcel.writeInt(userId)
        parcel.writeInt(state)
        parcel.writeInt(rewardEventType)
        parcel.writeInt(rewardType)
        parcel.writeString(promotionType)
        parcel.writeString(updatedAt)
        parcel.writeString(rewardDescription)
        parcel.writeString(extraInfo)
    }

    /**
     * A value of 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so the Android parcel framework can find it as the
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<CruiserReward> {
        override fun createFromParcel(parcel: Parcel): CruiserReward {
            return CruiserReward(parcel)
        }

        override fun newArray(size: Int): Array<CruiserReward?> {
            return arrayOfNulls(size)
        }
    }
}
