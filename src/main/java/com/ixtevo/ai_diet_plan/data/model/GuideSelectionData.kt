/*
 * Models a guide-mode selection payload. Gson fills the fields from the JSON keys named in each
 * @SerializedName, and every type implements Parcelable by hand so the whole tree can pass through
 * a Parcel. The outer object writes its GuideType count and each GuideType, then a 0/1 flag and
 * the optional CurrentGuideType; each nested type writes its own fields and nested records inline.
 * Each parcel constructor must read fields in exactly the order its writeToParcel writes them, or
 * every later read goes out of step.
 */
package com.ixtevo.ai_diet_plan.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GuideSelectionData(
    @SerializedName("guide_modes")val guideTypes: List<GuideType>,
    @SerializedName("user_current_guide_mode")val currentGuideType: CurrentGuideType?
) : Parcelable {
    data class GuideType(
        @SerializedName("mode_id") val id: String,
        @SerializedName("icon_url") val iconUrl: String,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("order") val order: Int,
        @SerializedName("supporting_info_schema") val followUpInfo: List<FollowUpInfo>?,
        @SerializedName("supporting_info_title") val followUpTitle: String,
        @SerializedName("supporting_info_subtitle") val followUpSubtitle: String
    ): Parcelable {
        /**
         * Reads fields in the same order writeToParcel writes them; each !! throws if the parcel
         * holds a null string in that position.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.run {
                // A 0 flag means the list was written as null; otherwise a size follows, then that
                // many FollowUpInfo records. For example, flag 1 and size 2 make two
                // createFromParcel calls.
                if(readInt() == 0){
                    null
                }else {
                    val followUpInfoList = arrayListOf<FollowUpInfo>().apply {
                        repeat(readInt()) {
                            // this@run is needed because inside apply the receiver is the
                            // ArrayList, not the parcel.
                            add(FollowUpInfo.CREATOR.createFromParcel(this@run))
                        }
                    }
                    followUpInfoList
                }
            },
            parcel.readString()!!,
            parcel.readString()!!,
        ) {

        }

        /**
         * The order here is the contract read back by the parcel constructor above.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(iconUrl)
            parcel.writeString(name)
            parcel.writeString(description)
            parcel.writeInt(order)
            // A leading 0/1 flag marks whether the nullable list follows
            if (followUpInfo == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                // The size is written after the presence flag so the reader knows how many nested
                // records to consume.
                parcel.writeInt(followUpInfo.size)
                for (info in followUpInfo){
                    // Nested records are written inline into the same parcel, so their layout
                    // becomes part of this one.
                    info.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(followUpTitle)
            parcel.writeString(followUpSubtitle)
        }

        /**
         * Returning 0 declares no special contents such as file descriptors; every type in this
         * file does the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up a static field named CREATOR; naming the companion CREATOR provides it.
         */
        companion object CREATOR : Parcelable.Creator<GuideType> {
            override fun createFromParcel(parcel: Parcel): GuideType {
                return GuideType(parcel)
            }

            override fun newArray(size: Int): Array<GuideType?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FollowUpInfo(
        @SerializedName("id") val id : String,
        @SerializedName("label") val label: String,
        @SerializedName("options") val options: List<FollowUpOption>?,
        @SerializedName("type") val type: String,
        @SerializedName("placeholder") val placeholder: String?,
        @SerializedName("visible") val visible: Boolean?
        ) : Parcelable {
        /**
         * Mirrors writeToParcel: id, label, flagged options list, type, nullable placeholder,
         * flagged visible.
         */
        constructor(parcel: Parcel) : this(
           parcel.readString()!!,
           parcel.readString()!!,
           parcel.run {
               // Same scheme as GuideType: a 0 flag gives null, otherwise a count and that many
               // FollowUpOption records.
               if(readInt() == 0){
                   null
               }else {
                   val followUpOptionList = arrayListOf<FollowUpOption>().apply {
                       repeat(readInt()) {
                           add(FollowUpOption.CREATOR.createFromParcel(this@run))
                       }
                   }
                   followUpOptionList
               }
            },
           parcel.readString()!!,
           parcel.readString(),
           parcel.run {
               // visible uses two ints: a presence flag, then 1 for true or 0 for false. null is
               // written as 0; false as 1 then 0; true as 1 then 1.
               if(readInt() == 0){
                   null
               }else {
                   readInt() != 0
               }
           }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(label)
            // The options list is written in the same flag, size, records form that the
            // constructor expects.
            if(options == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(options.size)
                for(followUpOption in options){
                    followUpOption.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(type)
            parcel.writeString(placeholder)
            // Writes the presence flag first so null can be told apart from false.
            if(visible == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(if (visible) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FollowUpInfo> {
            override fun createFromParcel(parcel: Parcel): FollowUpInfo {
                return FollowUpInfo(parcel)
            }

            override fun newArray(size: Int): Array<FollowUpInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FollowUpOption(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("required") val required: List<String>?
    ) : Parcelable {
        /**
         * createStringArrayList pairs with writeStringList and carries null itself, so no separate
         * flag is written for required.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList()
            ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeStringList(required)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FollowUpOption> {
            override fun createFromParcel(parcel: Parcel): FollowUpOption {
                return FollowUpOption(parcel)
            }

            override fun newArray(size: Int): Array<FollowUpOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * followUpInfo is non-nullable here, so only a size is written, with no presence flag.
     */
    data class CurrentGuideType(
        @SerializedName("mode_id") val id: String,
        @SerializedName("supporting_info") val followUpInfo: List<CurrentFollowUpInfo>
    ): Parcelable{
        /**
         * Reads id, then the count, then that many CurrentFollowUpInfo records, matching
         * writeToParcel below.
         */
        constructor(parcel: Parcel) : this(
           parcel.readString()!!,
           arrayListOf<CurrentFollowUpInfo>().apply {
               repeat(parcel.readInt()){
                   add(CurrentFollowUpInfo.CREATOR.createFromParcel(parcel))
               }
           }
       ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            // The count lets the constructor know how many records follow; an empty list writes 0
            // and reads back as an empty list.
            parcel.writeInt(followUpInfo.size)
            for (followUp in followUpInfo){
                followUp.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CurrentGuideType> {
            override fun createFromParcel(parcel: Parcel): CurrentGuideType {
                return CurrentGuideType(parcel)
            }

            override fun newArray(size: Int): Array<CurrentGuideType?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CurrentFollowUpInfo(
        @SerializedName("id") val id: String,
        @SerializedName("options") val options: List<Option>?,
        @SerializedName("value") val value: String?
    ): Parcelable{
        /**
         * Reads id, a flagged Option list, then the nullable value, in the order writeToParcel
         * writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.run {
                if(readInt() == 0){
                    null
                }else {
                    val optionList = arrayListOf<Option>().apply {
                        repeat(readInt()) {
                            add(Option.CREATOR.createFromParcel(this@run))
                        }
                    }
                    optionList
                }
            },
            parcel.readString()
        ) {
        }

        /**
         * Field order must stay in step with the constructor above.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            if(options == null){
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(options.size)
                for (option in options) {
                    option.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A leaf record of two non-null strings; its parcel form is just id followed by name.
         */
        data class Option(
            @SerializedName("id") val id: String,
            @SerializedName("name") val name: String
        ):Parcelable{
            /**
             * Both reads use !!, so a null string in either position throws here.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Option> {
                override fun createFromParcel(parcel: Parcel): Option {
                    return Option(parcel)
                }

                override fun newArray(size: Int): Array<Option?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * This CREATOR belongs to CurrentFollowUpInfo; Option keeps its own inside the nested
         * class.
         */
        companion object CREATOR : Parcelable.Creator<CurrentFollowUpInfo> {
            override fun createFromParcel(parcel: Parcel): CurrentFollowUpInfo {
                return CurrentFollowUpInfo(parcel)
            }

            override fun newArray(size: Int): Array<CurrentFollowUpInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Entry point for rebuilding the whole tree; it delegates to the parcel constructor at the end
     * of the class.
     */
    companion object CREATOR : Parcelable.Creator<GuideSelectionData> {
        override fun createFromParcel(parcel: Parcel): GuideSelectionData {
            return GuideSelectionData(parcel)
        }

        override fun newArray(size: Int): Array<GuideSelectionData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes the GuideType count and records first, then the flag and the optional current
     * selection, which is the order the parcel constructor reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(guideTypes.size)
        for(guideType in guideTypes){
            guideType.writeToParcel(parcel, flags)
        }
        // A 0 flag with no record follows for null; a 1 is followed by the full CurrentGuideType.
        if(currentGuideType == null ){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            currentGuideType.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the count and that many GuideType records first, then the flag for currentGuideType.
     * For example, counts 3 and flag 0 give three guide types and a null current selection.
     */
    constructor(parcel: Parcel) : this(
        arrayListOf<GuideType>().apply {
            repeat(parcel.readInt()){
                add(GuideType.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.run {
            if(readInt() == 0){
                null
            } else {
                // Runs only when the flag is non-zero, so a null selection consumes nothing past
                // its flag.
                CurrentGuideType.CREATOR.createFromParcel(parcel)
            }
        }
        ) {
    }
}
