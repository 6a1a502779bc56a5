package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * The dashboard's one connect card: a banner with the coaches' images, a title and subtitle, the
 * unread message count, an optional prompt button and an optional reminder with options. Every
 * block may be missing; the adapter falls back to default texts.
 */
data class OneConnectCardInfo(
    @SerializedName("section_title") val sectionTitle: String? = null,
    @SerializedName("title") val title: Title? = null,
    @SerializedName("sub_title_text") val subTitleText: SubTitleText? = null,
    @SerializedName("images") val images: Images? = null,
    @SerializedName("unread_count_info") val unreadCountInfo: UnreadCountInfo? = null,
    @SerializedName("prompt_details") val promptDetails: PromptDetails? = null,
    @SerializedName("reminder_details") val reminderDetails: ReminderDetails? = null,
    @SerializedName("deeplink_url") val deeplinkUrl: String? = null,
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo? = null,
) : Parcelable {

    @Parcelize
    data class Title(
        @SerializedName("text") val text: String? = null,
        @SerializedName("colour") val colour: String? = null,
    ) : Parcelable

    @Parcelize
    data class SubTitleText(
        @SerializedName("icon_url") val iconUrl: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("message") val message: String? = null,
    ) : Parcelable

    @Parcelize
    data class Images(
        @SerializedName("dietitian_url") val dietitianUrl: String? = null,
        @SerializedName("icon_url") val iconUrl: String? = null,
        @SerializedName("trainer_url") val trainerUrl: String? = null,
        @SerializedName("yoga_url") val yogaUrl: String? = null,
    ) : Parcelable

    @Parcelize
    data class UnreadCountInfo(
        @SerializedName("count") val count: Int? = null,
        @SerializedName("bg_colour") val bgColour: String? = null,
        @SerializedName("text_colour") val textColour: String? = null,
        @SerializedName("icon_url") val iconUrl: String? = null,
    ) : Parcelable

    @Parcelize
    data class PromptDetails(
        @SerializedName("title") val title: String? = null,
        @SerializedName("cta_title") val ctaTitle: String? = null,
        @SerializedName("cta") val cta: String? = null,
    ) : Parcelable

    /** One reminder option chip; tapping it opens its cta. */
    @Parcelize
    data class Option(
        @SerializedName("text") val text: String? = null,
        @SerializedName("cta") val cta: String? = null,
    ) : Parcelable

    @Parcelize
    data class ReminderDetails(
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("sub_title") val subTitle: String? = null,
        @SerializedName("options") val options: List<Option>? = null,
    ) : Parcelable

    /** user_actions of an analytics action. */
    @Parcelize
    data class EventMap(
        @SerializedName("user_actions") val userActions: String? = null,
    ) : Parcelable

    @Parcelize
    data class Action(
        @SerializedName("event_name") val eventName: String? = null,
        @SerializedName("action") val action: String? = null,
        @SerializedName("event_map") val eventMap: EventMap? = null,
    ) : Parcelable

    /** The card's click analytics; the adapter sends the first action. */
    @Parcelize
    data class AnalyticsInfo(
        @SerializedName("actions") val actions: List<Action>? = null,
    ) : Parcelable

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OneConnectCardInfo> {
            override fun createFromParcel(parcel: Parcel): OneConnectCardInfo {
                val loader = OneConnectCardInfo::class.java.classLoader
                return OneConnectCardInfo(
                    parcel.readString(),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readString(),
                    parcel.readParcelable(loader),
                )
            }

            override fun newArray(size: Int): Array<OneConnectCardInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The order here must match createFromParcel field for field, since the parcel carries no
     * names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sectionTitle)
        writeParcelable(title, flags)
        writeParcelable(subTitleText, flags)
        writeParcelable(images, flags)
        writeParcelable(unreadCountInfo, flags)
        writeParcelable(promptDetails, flags)
        writeParcelable(reminderDetails, flags)
        writeString(deeplinkUrl)
        writeParcelable(analyticsInfo, flags)
    }
}
