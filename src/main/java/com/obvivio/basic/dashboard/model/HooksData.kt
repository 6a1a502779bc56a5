/*
 * Groups the dashboard's hook sections, parsed from JSON by Gson, and makes them Parcelable. Each
 * of the four sections is written behind a presence flag, 0 for null and 1 for present, and
 * createFromParcel reads the flags and bodies back in the same order. The two lists add their size
 * after the flag, but banners are written by their own writeToParcel, while card hooks go through
 * writeParcelable.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.gardelin.data.model.GardeLinDashboardHook

data class HooksData(
    @SerializedName("banner_hooks") val bannerHooks: List<BannerHookData>?,
    @SerializedName("tracker_hooks") val trackerHooks: TrackerHooksData?,
    @SerializedName("user_name_hook") val userNameHook: UserNameHookData?,
    @SerializedName("card_hook") val gardeLinCardHook: List<GardeLinDashboardHook>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (bannerHooks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size lets the reader preallocate and loop, so an empty list is written as 1, 0
            // and reads back as an empty list, not null.
            dest.writeInt(bannerHooks.size)
            for (b in bannerHooks) {
                // No class name is written here, so the reader has to know the element type, which
                // it does by calling BannerHookData.CREATOR directly.
                b.writeToParcel(dest, flags)
            }
        }
        if (trackerHooks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            trackerHooks.writeToParcel(dest, flags)
        }
        if (userNameHook == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userNameHook.writeToParcel(dest, flags)
        }

        if (gardeLinCardHook == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gardeLinCardHook.size)
            for (b in gardeLinCardHook) {
                // writeParcelable records the element's class name before its contents, so
                // readParcelable can find the matching creator through the given class loader.
                dest.writeParcelable(b, flags)
            }
        }

    }

    class HooksDataCreator : Parcelable.Creator<HooksData> {
        /**
         * The suppression covers the cast of the card hook list, which is built with nullable
         * elements, to a list of non-null ones.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): HooksData {
            return HooksData(
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<BannerHookData>(size).apply {
                        for (i in 0 until size) {
                            add(BannerHookData.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else TrackerHooksData.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else UserNameHookData.CREATOR.createFromParcel(
                    parcel
                ),
                // Elements are taken as read, null ones included
                (if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<GardeLinDashboardHook?>(size).apply {
                        for (i in 0 until size) {
                            add(
                                parcel.readParcelable(
                                    HooksData::class.java.classLoader
                                )
                            )
                        }
                    }
                }) as List<GardeLinDashboardHook>?,
            )
        }

        override fun newArray(size: Int): Array<HooksData?> = arrayOfNulls(size)

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HooksData> = HooksDataCreator()
    }

}
