package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName as c

/**
 * The dashboard's one connect card: a banner with the coaches' images, a title and subtitle, the
 * unread message count, an optional prompt button and an optional reminder with options. Every
 * block may be missing; the adapter falls back to default texts.
 */
data class OneConnectCardInfo(
    @c("section_title") val sectionTitle: String? = null,
    @c("title") val title: Title? = null,
    @c("sub_title_text") val subTitleText: SubTitleText? = null,
    @c("images") val images: Images? = null,
    @c("unread_count_info") val unreadCountInfo: UnreadCountInfo? = null,
    @c("prompt_details") val promptDetails: PromptDetails? = null,
    @c("reminder_details") val reminderDetails: ReminderDetails? = null,
    @c("deeplink_url") val deeplinkUrl: String? = null,
    @c("analytics_info") val analyticsInfo: AnalyticsInfo? = null,
) : Parcelable {

    @Parcelize
    data class Title(
        @c("text") val text: String? = null,
        @c("colour") val colour: String? = null,
    ) : Parcelable

    @Parcelize
    data class SubTitleText(
        @c("icon_url") val iconUrl: String? = null,
        @c("name") val name: String? = null,
        @c("message") val message: String? = null,
    ) : Parcelable

    @Parcelize
    data class Images(
        @c("dietitian_url") val dietitianUrl: String? = null,
        @c("icon_url") val iconUrl: String? = null,
        @c("trainer_url") val trainerUrl: String? = null,
        @c("yoga_url") val yogaUrl: String? = null,
    ) : Parcelable

    @Parcelize
    data class UnreadCountInfo(
        @c("count") val count: Int? = null,
        @c("bg_colour") val bgColour: String? = null,
        @c("text_colour") val textColour: String? = null,
        @c("icon_url") val iconUrl: String? = null,
    ) : Parcelable

    @Parcelize
    data class PromptDetails(
        @c("title") val title: String? = null,
        @c("cta_title") val ctaTitle: String? = null,
        @c("cta") val cta: String? = null,
    ) : Parcelable

    /** One reminder option chip; tapping it opens its cta. */
    @Parcelize
    data class Option(
        @c("text") val text: String? = null,
        @c("cta") val cta: String? = null,
    ) : Parcelable

    @Parcelize
    data class ReminderDetails(
        @c("image_url") val imageUrl: String? = null,
        @c("title") val title: String? = null,
        @c("sub_title") val subTitle: String? = null,
        @c("options") val options: List<Option>? = null,
    ) : Parcelable

    /** user_actions of an analytics action. */
    @Parcelize
    data class EventMap(
        @c("user_actions") val userActions: String? = null,
    ) : Parcelable

    @Parcelize
    data class Action(
        @c("event_name") val eventName: String? = null,
        @c("action") val action: String? = null,
        @c("event_map") val eventMap: EventMap? = null,
    ) : Parcelable

    /** The card's click analytics; the adapter sends the first action. */
    @Parcelize
    data class AnalyticsInfo(
        @c("actions") val actions: List<Action>? = null,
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
