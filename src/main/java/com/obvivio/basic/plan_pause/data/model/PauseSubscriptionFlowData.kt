/*
 * Holds the pause-subscription response that Gson fills from the JSON keys named in
 * @SerializedName, and lets it travel through Android Parcels. The top-level class nests the flow
 * details and a list of reasons. Each class writes its own fields in writeToParcel, and its
 * CREATOR reads them back in exactly the same order. Nullable objects and Ints are preceded by an
 * int flag, 0 for null and 1 for present. The reasons list is written as a count followed by each
 * reason, so writer and reader must change together, field by field.
 */
package com.obvivio.basic.plan_pause.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Model class to represent the plan pause flow data along with the pause reasons
 */
data class PauseSubscriptionFlowData(
    @SerializedName("plan_pause_flow")
    val planPauseFlow: PlanPauseFlow? = null,
    @SerializedName("reasons")
    val reasons: List<PauseReasons>? = null,
) : Parcelable {

    /**
     * Pause rules and texts for the flow. Strings go straight through writeString, which keeps
     * null, while the nested object and the two Ints each get a presence flag.
     */
    data class PlanPauseFlow(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("allowed")
        val isPauseAllowed: Boolean = false,
        @SerializedName("current_status")
        val currentStatus: String? = null,
        @SerializedName("remove_access_from")
        val removeAccessFrom: ServiceRemoved? = null,
        @SerializedName("pause_info_icon")
        val pauseInfoIcon: String? = null,
        @SerializedName("pause_info")
        val pauseInfo: String? = null,
        @SerializedName("cta_text")
        val ctaText: String? = null,
        @SerializedName("remaining_pause_days")
        val remainingPauseDays: Int? = 0,
        @SerializedName("total_pause_days")
        val totalPauseDays: Int? = 0,
    ) : Parcelable {

        /**
         * Components whose access is removed, with a heading text, parcelled as a string list
         * followed by that text.
         */
        data class ServiceRemoved(
            @SerializedName("components")
            val components: List<String>? = null,
            @SerializedName("text")
            val listTitle: String? = null
        ) : Parcelable {

            /**
             * Returns 0 because none of these classes write file descriptors into the parcel.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // writeStringList records a null list itself, and createStringArrayList then
                // returns null, so no extra flag is needed here.
                parcel.writeStringList(components)
                parcel.writeString(listTitle)
            }

            companion object CREATOR : Parcelable.Creator<ServiceRemoved> {
                override fun createFromParcel(parcel: Parcel): ServiceRemoved {
                    return ServiceRemoved(
                        parcel.createStringArrayList(),
                        parcel.readString(),
                    )
                }

                /**
                 * Sized empty array used by the framework when unparcelling Parcelable arrays.
                 */
                override fun newArray(size: Int): Array<ServiceRemoved?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            // Booleans are stored as int 1 or 0, and the reader treats any nonzero value as true.
            parcel.writeInt(if (isPauseAllowed) 1 else 0)
            parcel.writeString(currentStatus)
            // The flag tells createFromParcel whether to call ServiceRemoved.CREATOR, since that
            // object is written inline without its own marker.
            if (removeAccessFrom == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                removeAccessFrom.writeToParcel(parcel, flags)
            }
            parcel.writeString(pauseInfoIcon)
            parcel.writeString(pauseInfo)
            parcel.writeString(ctaText)
            // For example, 5 is written as 1 then 5, while null writes only 0, so the reader skips
            // the value read for that field.
            if (remainingPauseDays == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(remainingPauseDays)
            }
            if (totalPauseDays == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(totalPauseDays)
            }
        }

        companion object CREATOR : Parcelable.Creator<PlanPauseFlow> {
            override fun createFromParcel(parcel: Parcel): PlanPauseFlow {
                // Constructor arguments are evaluated left to right, which mirrors the write
                // order. Both Int fields read a value only after a nonzero flag, even though their
                // conditions are phrased the opposite way.
                return PlanPauseFlow(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ServiceRemoved.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                )
            }

            override fun newArray(size: Int): Array<PlanPauseFlow?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The id is non-null, so it is written as a plain int with no flag, and label follows it as a
     * nullable string.
     */
    data class PauseReasons(
        @SerializedName("id")
        val id: Int = -1,
        @SerializedName("label")
        val label: String? = null,
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PauseReasons> {
            override fun createFromParcel(parcel: Parcel): PauseReasons {
                return PauseReasons(
                    parcel.readInt(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<PauseReasons?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (planPauseFlow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            planPauseFlow.writeToParcel(parcel, flags)
        }
        if (reasons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count lets the reader loop the right number of times. An empty list writes 1
            // then 0 and reads back as empty, not null.
            parcel.writeInt(reasons.size)
            reasons.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PauseSubscriptionFlowData> {
        override fun createFromParcel(parcel: Parcel): PauseSubscriptionFlowData {
            // The flag read decides between null and delegating to the nested creator, which
            // consumes the flow's fields from the current parcel position.
            val planFlow = if (parcel.readInt() == 0) null else PlanPauseFlow.createFromParcel(parcel)
            val reasonList = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // Presized to the written count, so adding the reasons does not grow the list.
                val list = ArrayList<PauseReasons>(size)
                repeat(size) {
                    list.add(PauseReasons.createFromParcel(parcel))
                }
                list
            }
            return PauseSubscriptionFlowData(planFlow, reasonList)
        }

        override fun newArray(size: Int): Array<PauseSubscriptionFlowData?> {
            return arrayOfNulls(size)
        }
    }
}
