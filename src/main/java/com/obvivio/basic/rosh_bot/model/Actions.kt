/*
 * Holds one action block of a bot node as read from Firebase Realtime Database, with each property
 * mapped to a snake_case key and unknown keys ignored. Firebase creates instances through the
 * no-argument primary constructor and then calls the setters, while the two view-type constructors
 * build actions in code. The @Exclude properties carry on-device media state that Firebase neither
 * reads nor writes, but they are carried along when the object is parcelled.
 */
package com.obvivio.basic.rosh_bot.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import java.util.HashMap
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
@StabilityInferred(parameters = 0)
class Actions() : Parcelable {
    @get:PropertyName("buttons")
    @set:PropertyName("buttons")
    var buttons: List<Button>? = null

    @get:PropertyName("media")
    @set:PropertyName("media")
    var media: List<Medium>? = null

    /**
     * Starts as an empty map rather than null, so callers can add entries without a null check.
     */
    @get:PropertyName("api_params")
    @set:PropertyName("api_params")
    var apiParams: HashMap<String, String> = HashMap()

    @get:PropertyName("title")
    @set:PropertyName("title")
    var title: String? = null

    @get:PropertyName("save_state_key")
    @set:PropertyName("save_state_key")
    var saveStateKey: String? = null

    @get:PropertyName("clevertap_tag")
    @set:PropertyName("clevertap_tag")
    var clevertapTag: String? = null

    @get:PropertyName("success_state")
    @set:PropertyName("success_state")
    var successState: String? = null

    @get:PropertyName("failure_state")
    @set:PropertyName("failure_state")
    var failureState: String? = null

    // Only the scalar fields are parcelled; buttons, media and apiParams are not.
    constructor(parcel: Parcel) : this() {
        // Reads must follow writeToParcel's order exactly; if two fields are swapped, each one
        // gets the other's data. Because this() runs every property initializer first, these
        // assignments are not overwritten by the defaults declared further down.
        title = parcel.readString()
        viewType = parcel.readInt()
        saveStateKey = parcel.readString()
        clevertapTag = parcel.readString()
        successState = parcel.readString()
        failureState = parcel.readString()
        // Each Boolean is stored as a single byte, 1 for true and 0 for false, and any non-zero
        // byte reads back as true.
        mediaActionTaken = parcel.readByte() != 0.toByte()
        validMediaTitle = parcel.readString()
        mediaShown = parcel.readByte() != 0.toByte()
    }

    @Exclude
    var mediaActionTaken = false

    @Exclude
    var validMediaTitle: String? = null

    @Exclude
    var mediaShown = false

    /**
     * Stays 0 unless the view_type key or one of the view-type constructors sets it.
     */
    @get:PropertyName("view_type")
    @set:PropertyName("view_type")
    var viewType = 0

    @Exclude
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(viewType)
        parcel.writeString(saveStateKey)
        parcel.writeString(clevertapTag)
        parcel.writeString(successState)
        parcel.writeString(failureState)
        parcel.writeByte(if (mediaActionTaken) 1 else 0)
        parcel.writeString(validMediaTitle)
        parcel.writeByte(if (mediaShown) 1 else 0)
    }

    @Exclude
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the creator by the name CREATOR when rebuilding Actions from a Parcel;
     * newArray returns an array whose slots are all null.
     */
    companion object CREATOR : Parcelable.Creator<Actions> {
        override fun createFromParcel(parcel: Parcel): Actions {
            return Actions(parcel)
        }

        override fun newArray(size: Int): Array<Actions?> {
            return arrayOfNulls(size)
        }
    }

    constructor(msg: String?, viewType: Int) : this() {
        title = msg
        this.viewType = viewType
    }

    constructor(viewType: Int) : this() {
        this.viewType = viewType
    }
}
