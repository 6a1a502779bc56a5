/*
 * Describes per-item settings that Gson parses from JSON: input type and tag text, numeric bounds
 * and defaults, selection limits, rating labels, shuffling and a UI layout description. It carries
 * them across Android components as a Parcelable, and the parcel constructor and writeToParcel
 * must read and write the same fields in the same order. Nested UiInfo holds a list of LayoutInfo
 * entries. Each entry names a component and carries free-form binding data as a Gson JsonObject,
 * which becomes a JSON string so it fits in a parcel.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ExtraInfo() : Parcelable {

    @SerializedName("is_other")
    var isOther: Boolean? = false
        private set

    /**
     * Starts as the value isOther holds at construction, which is false. It is a separate copy and
     * does not follow later changes to isOther.
     */
    @SerializedName("is_none")
    var isNone: Boolean? = isOther
        private set

    @SerializedName("referrer")
    var referrer: String? = ""

    @SerializedName("other_input_content")
    var otherInputContent: String? = null

    @SerializedName("input_tag_text")
    var inputTagText: String? = null
        private set

    @SerializedName("input_type")
    var inputType: String? = null
        private set

    @SerializedName("max_value")
    var maxValue: Int? = null
        private set

    @SerializedName("order")
    var order: Int? = null
        private set

    @SerializedName("min_value")
    var minValue: Int? = null
        private set

    @SerializedName("input_value")
    var inputValue: String? = null

    @SerializedName("range")
    var range: ValbeVelRange? = null
        private set

    /**
     * Has no accessor, so within this class it is only copied to and from the parcel.
     */
    @SerializedName("final_landing_url")
    private var finalLandingUrl: String? = null

    @SerializedName("default")
    var defaultValue: Int? = null
        private set

    @SerializedName("optional_field")
    var optionalField: Boolean? = null
        private set

    @SerializedName("max_option_select")
    var maxOptionSelect: Int? = null
        private set

    @SerializedName("min_option_select")
    var minOptionSelect: Int? = null
        private set

    @SerializedName("rating_info")
    var ratingInfo: HashMap<String, String>? = null
        private set

    @SerializedName("is_shuffled")
    var isShuffled: Boolean = false
        private set

    @SerializedName("ui_info")
    var uiInfo: UiInfo? = null
        private set

    /**
     * Nullable boxed values use readValue, so a null written by writeValue comes back as null, and
     * the as? casts turn a value of an unexpected type into null. referrer is read after
     * minOptionSelect, not in declaration order, because writeToParcel writes it there. isShuffled
     * falls back to false when the stored value is not a Boolean.
     */
    constructor(parcel: Parcel) : this() {
        isOther = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isNone = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        otherInputContent = parcel.readString()
        inputTagText = parcel.readString()
        inputType = parcel.readString()
        maxValue = parcel.readValue(Int::class.java.classLoader) as? Int
        order = parcel.readValue(Int::class.java.classLoader) as? Int
        minValue = parcel.readValue(Int::class.java.classLoader) as? Int
        inputValue = parcel.readString()
        range = parcel.readParcelable(ValbeVelRange::class.java.classLoader)
        finalLandingUrl = parcel.readString()
        defaultValue = parcel.readValue(Int::class.java.classLoader) as? Int
        optionalField = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        maxOptionSelect = parcel.readValue(Int::class.java.classLoader) as? Int
        minOptionSelect = parcel.readValue(Int::class.java.classLoader) as? Int
        referrer = parcel.readString()
        // A null map written by writeMap reads back as null here. The cast assumes that the keys
        // and values were strings.
        ratingInfo = parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, String>?
        isShuffled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean ?: false
        uiInfo = parcel.readParcelable(UiInfo::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isOther)
        parcel.writeValue(isNone)
        parcel.writeString(otherInputContent)
        parcel.writeString(inputTagText)
        parcel.writeString(inputType)
        parcel.writeValue(maxValue)
        parcel.writeValue(order)
        parcel.writeValue(minValue)
        parcel.writeString(inputValue)
        parcel.writeParcelable(range, flags)
        parcel.writeString(finalLandingUrl)
        parcel.writeValue(defaultValue)
        parcel.writeValue(optionalField)
        parcel.writeValue(maxOptionSelect)
        parcel.writeValue(minOptionSelect)
        parcel.writeString(referrer)
        parcel.writeMap(ratingInfo)
        // Written with writeValue even though it is non-null, so the reader must use readValue to
        // match the type-tagged format.
        parcel.writeValue(isShuffled)
        parcel.writeParcelable(uiInfo, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExtraInfo> {
        override fun createFromParcel(parcel: Parcel): ExtraInfo {
            return ExtraInfo(parcel)
        }

        override fun newArray(size: Int): Array<ExtraInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Parcel layout is an int flag, 0 for a null list and 1 otherwise, then the size, then each
     * entry. With two layouts that is 1, 2 and two parcelled LayoutInfo objects; a null list
     * writes only 0.
     */
    class UiInfo(
        @SerializedName("layout_info")
        val layoutInfo: List<LayoutInfo>? = null,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<LayoutInfo?>(size).apply {
                    repeat(size) {
                        add(parcel.readParcelable(UiInfo::class.java.classLoader))
                    }
                } as List<LayoutInfo>
            },
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (layoutInfo == null) {
                parcel.writeInt(0)
                return
            }

            parcel.writeInt(1)
            parcel.writeInt(layoutInfo.size)
            layoutInfo.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<UiInfo> {
            override fun createFromParcel(parcel: Parcel) = UiInfo(parcel)

            override fun newArray(size: Int) = arrayOfNulls<UiInfo?>(size)
        }
    }

    class LayoutInfo() : Parcelable {

        @Transient
        private val gson = Gson()

        @SerializedName("component")
        var component: String? = null
            private set

        @SerializedName("binding_info")
        var bindingInfo: JsonObject? = null
            private set

        constructor(parcel: Parcel) : this() {
            component = parcel.readString()
            // Binding info travels through the parcel as a JSON string
            val bindingInfoJson = parcel.readString()
            // A null or blank string means no binding data was written, so bindingInfo stays null
            // and is not parsed.
            bindingInfo = if (!bindingInfoJson.isNullOrBlank()) {
                gson.fromJson(bindingInfoJson, JsonObject::class.java)
            } else {
                null
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(component)
            // JsonObject is not Parcelable, so it is stored as its JSON text, and a null object
            // writes a null string.
            dest.writeString(bindingInfo?.let(gson::toJson))
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<LayoutInfo> {
            override fun createFromParcel(parcel: Parcel) = LayoutInfo(parcel)

            override fun newArray(size: Int) = arrayOfNulls<LayoutInfo?>(size)
        }


    }

}
