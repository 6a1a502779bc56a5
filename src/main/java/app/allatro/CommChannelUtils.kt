package app.allatro

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.basic.comm_settings.CommunicationSettingType
import com.obvivio.basic.comm_settings.data.model.Channel
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelData
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelPostData
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelPostResponse
import com.obvivio.basic.comm_settings.data.model.PostChannelIdMap
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ProfileUtils
import java.util.Locale

/**
 * Builds the post payload for one channel type. When global is enabled, every listed channel is
 * sent as enabled. When global is disabled, the id list stays empty and only the flag carries the
 * state.
 */
fun buildChannelPostResponse(
    isGlobalDisabled: Boolean,
    communicationChannelData: CommunicationChannelData
): CommunicationChannelPostResponse {
    val postChannelIdMap = ArrayList<PostChannelIdMap>()
    if (!isGlobalDisabled) {
        // A null channel list yields an empty id list rather than failing.
        communicationChannelData.channels?.forEach { channel ->
            postChannelIdMap.add(
                PostChannelIdMap(
                    channel.id,
                    true
                )
            )
        }
    }
    return CommunicationChannelPostResponse(
        CommunicationChannelPostData(
            postChannelIdMap,
            isGlobalDisabled,
            communicationChannelData.channelType
        )
    )
}

fun getChannelUiText(
    id: Int,
    commChannelData: CommunicationChannelData?
): String {
    // Returns an empty string when the data, the channel id, the uiInfo or the big image URL is
    // missing.
    return commChannelData?.channels?.find { it.id == id }?.uiInfo?.imgUrlBig.orEmpty()
}

/**
 * Returns false as soon as any channel would end up enabled. An entry in the map overrides the
 * channel's own isEnabled flag. Channels not in the map fall back to that flag. A null list counts
 * as valid.
 */
fun isChannelSelectionValid(
    channelIdMapList: MutableList<PostChannelIdMap>,
    channelList: List<Channel>?
): Boolean {
    val channelMap: Map<Int, Boolean?> =
        channelIdMapList.map { it.channelMapId to it.enabled }.toMap()
    channelList?.forEach { channel ->
        if (channelMap.containsKey(channel.id)) {
            if (channelMap[channel.id] == true) {
                return false
            }
        } else {
            if (channel.isEnabled == true) {
                return false
            }
        }
    }
    return true
}

fun isChannelAvailable(
    profile: Profile,
    communicationChannelData: CommunicationChannelData,
    isOtpVerificationEnabled: Boolean
): Boolean {
    // Channel types that fromValue does not match as SMS, WhatsApp or email fall to the else
    // branch and are always available.
    return when (CommunicationSettingType.fromValue(communicationChannelData.channelType)) {
        CommunicationSettingType.SMS,
        CommunicationSettingType.WHATSAPP -> {
            isPhoneChannelAvailable(profile, isOtpVerificationEnabled)
        }
        CommunicationSettingType.EMAIL
            -> {
            // Email is usable only when no editable email field needs to be shown for the
            // profile's current email.
            val shouldAskTheEmail = ProfileUtils.shouldShowEditableEmailField(profile.email)
            val shouldWork = !shouldAskTheEmail
            if (isOtpVerificationEnabled) {
                profile.isUserEmailVerified == true && shouldWork
            } else {
                shouldWork
            }
        }
        else -> {
            true
        }
    }
}

fun isPhoneChannelAvailable(profile: Profile, isOtpVerificationEnabled: Boolean): Boolean {
    // A null or blank number is rejected before the region check. The number is validated for
    // region "IN" only.
    val isValidPhoneNumber = if (profile.phoneNumber.isNullOrBlank()) {
        false
    } else {
        PhoneNumberHelper.isValidPhoneNumberForRegion(profile.phoneNumber, "IN")
    }
    return if (isOtpVerificationEnabled) {
        profile.isUserPhoneVerified == true && isValidPhoneNumber
    } else {
        isValidPhoneNumber
    }
}

fun trackChannelSwitches(
    channels: List<Channel>?,
    screenName: String,
    isChecked: Boolean
) {
    // Sends one event per channel with the same on/off state. A null name is sent as an empty
    // value.
    channels?.forEach { channel ->
        val channelName = channel.channelName?.lowercase(Locale.ROOT).orEmpty()
        sendChannelSwitchEvent(screenName, isChecked, channelName)
    }
}

fun sendChannelSwitchEvent(
    screenName: String,
    isChecked: Boolean,
    actionValue: String
) {
    // The event key is "channel_switch_on" or "channel_switch_off", and the channel name is its
    // value.
    val action = StringBuilder("channel_switch")
    if (isChecked) {
        action.append("_on")
    } else {
        action.append("_off")
    }
    val map: MutableMap<String, Any> = HashMap(2)
    // "Home Screen" becomes "home_screen". The lowercasing uses the ROOT locale, so the result
    // does not depend on the device language.
    map["screen_name"] =
        screenName.lowercase(Locale.ROOT).replace(" ", "_")
    map[action.toString()] =
        actionValue.lowercase(Locale.ROOT).replace(" ", "_")
    CleverTapUtils2.sendEventWithMap("comms_settings", map)
}
