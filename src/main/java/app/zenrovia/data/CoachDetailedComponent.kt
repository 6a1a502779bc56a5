/*
 * Gson model for a coach card: name, subtitle, image, message count, call-to-action text and
 * analytics info, plus optional messaging, call-action and call-details blocks. It is a plain
 * class whose properties are mutable and start as null. Any field the JSON omits stays null.
 */
package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName

class CoachDetailedComponent {
    @SerializedName("coach_name")
    var coachName: String? = null;

    @SerializedName("subtitle")
    var subtitle: String? = null;

    @SerializedName("image_url")
    var imageUrl: String? = null;

    @SerializedName("messages_count")
    var messagesCount: Int? = null;

    @SerializedName("cta")
    var cta: String? = null;

    @SerializedName("analytics_info")
    var analyticsInfo: AnalyticsInfo? = null;

    @SerializedName("whatsapp_messaging")
    var whatsappMessaging: ZenveLorCard? = null;

    @SerializedName("call_action")
    var callAction: CallAction? = null;

    @SerializedName("call_details")
    var callDetails: CallDetails? = null;
}
