/*
 * Groups a list of analytics actions and picks out the first one of a given kind, click or view,
 * matching the action string without regard to case. The list is parcelled as a count followed by
 * each action written with writeParcelable. ParcelCreator reads that count and then that many
 * actions, so the two sides must change together. Equality and hash come from the list, which
 * compares its actions by action and eventName only.
 */
package com.obvivio.base.model

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.google.gson.annotations.SerializedName

class AnalyticsInfoV2(
    @SerializedName("actions")
    val analyticAction: List<AnalyticsActionV2>
) : Parcelable {

    /**
     * For actions "VIEW" then "Click" this returns the second one; with no match, or if the search
     * throws, the exception is logged and null is returned.
     */
    fun findClickAction(): AnalyticsActionV2? {
        try {
            return analyticAction.firstOrNull { "click".equals(it.action, ignoreCase = true) }
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
        return null
    }

    fun findViewAction(): AnalyticsActionV2? {
        try {
            return analyticAction.firstOrNull { "view".equals(it.action, ignoreCase = true) }
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
        return null
    }

    override fun describeContents(): Int = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is AnalyticsInfoV2) {
            return false
        }

        if (analyticAction != o.analyticAction) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return analyticAction.hashCode()
    }

    override fun toString(): String {
        return "AnalyticsInfoV2(analyticAction=$analyticAction)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(analyticAction.size)
        analyticAction.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsInfoV2> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AnalyticsInfoV2> {
        override fun createFromParcel(source: Parcel): AnalyticsInfoV2 {
            val size = source.readInt()
            val items = List(size) {
                source.readParcelable<AnalyticsActionV2>(AnalyticsInfoV2::class.java.classLoader)
            }
            @Suppress("UNCHECKED_CAST")
            return AnalyticsInfoV2(items as List<AnalyticsActionV2>)
        }

        override fun newArray(size: Int): Array<AnalyticsInfoV2?> {
            return arrayOfNulls(size)
        }
    }
}
