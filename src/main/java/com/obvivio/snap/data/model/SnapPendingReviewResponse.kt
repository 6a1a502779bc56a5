/*
 * Holds two optional banner payloads that Gson fills from the keys auto_snap_toast_banner_info and
 * manual_snap_toast_banner_info, and makes both levels Parcelable. The outer writeToParcel emits a
 * 0 or 1 presence int for each banner and then delegates to the nested class's writeToParcel. The
 * outer creator reads each flag and calls the nested CREATOR, so both sides must visit the banners
 * in the same order. equals and hashCode compare the banners by value through the nested class's
 * own overrides.
 */
package com.obvivio.snap.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SnapPendingReviewResponse(
    @SerializedName("auto_snap_toast_banner_info")
    val draraRoSnackBarData: DashboardSnackBarData? = null,
    @SerializedName("manual_snap_toast_banner_info")
    val dorvaTraSnackBarData: DashboardSnackBarData? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnapPendingReviewResponse) return false

        if (draraRoSnackBarData != other.draraRoSnackBarData) return false
        if (dorvaTraSnackBarData != other.dorvaTraSnackBarData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = draraRoSnackBarData?.hashCode() ?: 0
        result = 31 * result + (dorvaTraSnackBarData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SnapPendingReviewResponse(draraRoSnackBarData=$draraRoSnackBarData, dorvaTraSnackBarData=$dorvaTraSnackBarData)"
    }

    /**
     * Order matters: draraRoSnackBarData's flag and body come first, then dorvaTraSnackBarData's;
     * swapping either here or in createFromParcel would hand one banner's fields to the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (draraRoSnackBarData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            draraRoSnackBarData.writeToParcel(dest, flags)
        }
        if (dorvaTraSnackBarData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dorvaTraSnackBarData.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SnapPendingReviewResponse> {
        override fun createFromParcel(parcel: Parcel): SnapPendingReviewResponse {
            return SnapPendingReviewResponse(
               if(parcel.readInt() == 0) null else {
                   DashboardSnackBarData.CREATOR.createFromParcel(parcel)
               },
                if(parcel.readInt() == 0) null else {
                    DashboardSnackBarData.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<SnapPendingReviewResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Banner content with five nullable strings and an optional image count. The strings go
     * straight through Parcel's nullable writeString, and only the count needs its own presence
     * flag.
     */
    class DashboardSnackBarData(
        @SerializedName("title")
        val title : String?,
        @SerializedName("sub_title")
        val subTitle : String?,
        @SerializedName("icon_url")
        val iconUrl : String?,
        @SerializedName("cta_title")
        val ctaTitle : String?,
        @SerializedName("cta_deeplink")
        val ctaUrl : String?,
        @SerializedName("number_of_images")
        val noOfImages : Int?,
    ) : Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DashboardSnackBarData) return false

            if (title != other.title) return false
            if (subTitle != other.subTitle) return false
            if (iconUrl != other.iconUrl) return false
            if (ctaTitle != other.ctaTitle) return false
            if (ctaUrl != other.ctaUrl) return false
            if (noOfImages != other.noOfImages) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (subTitle?.hashCode() ?: 0)
            result = 31 * result + (iconUrl?.hashCode() ?: 0)
            result = 31 * result + (ctaTitle?.hashCode() ?: 0)
            result = 31 * result + (ctaUrl?.hashCode() ?: 0)
            // An Int hashes to itself, so the count is folded in directly, with null contributing
            // 0 like the strings.
            result = 31 * result + (noOfImages ?: 0)
            return result
        }

        override fun toString(): String {
            return "DashboardSnackBarData(title=$title, subTitle=$subTitle, iconUrl=$iconUrl, ctaTitle=$ctaTitle, ctaUrl=$ctaUrl, noOfImages=$noOfImages)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(subTitle)
            dest.writeString(iconUrl)
            dest.writeString(ctaTitle)
            dest.writeString(ctaUrl)
            // The inner writeInt(1) runs before the outer one while its argument is evaluated,
            // giving 1 then the count. For example, three images write 1,3 and a null count writes
            // a lone 0.
            dest.writeInt(if (noOfImages == null) 0 else {
                dest.writeInt(1)
                noOfImages
            })
        }

        companion object CREATOR : Parcelable.Creator<DashboardSnackBarData> {
            override fun createFromParcel(parcel: Parcel): DashboardSnackBarData {
                return DashboardSnackBarData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        parcel.readInt()
                    }
                )
            }

            override fun newArray(size: Int): Array<DashboardSnackBarData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
