/*
 * Carries the device, app and environment values sent for verification, adding fixed platform and
 * SDK version fields. toMap renames fields to the request keys and turns environment into its
 * string form: for example, deviceModel becomes deviceModelName and sessionCount becomes
 * sessionsRecordedOnDevice. equals, hashCode and toString are written by hand over all constructor
 * fields plus the three constants, in the same field order.
 */
package app.analytics

import com.uxcam.env.Environment

class VerificationRequest(
    val buildIdentifier: String ,
    val deviceId: String ,
    val osVersion: String ,
    val deviceType: String ,
    val deviceModel: String ,
    val appVersionName: String ,
    val sessionCount: Int ,
    val recordedVideoCount: Int,
    val environment: Environment
) {

    /**
     * These three values are identical for every instance, yet they still take part in equals,
     * hashCode and the map.
     */
    val platform = "android"
    val sdkVersion = "3.6.21"
    val sdkVersionNumber = "588"

    /**
     * mapOf keeps insertion order, so iterating the result, as the JSONObject constructor does,
     * yields keys in the order listed.
     */
    fun toMap(): Map<String , Any> {
        return mapOf(
            Pair("buildIdentifier" , buildIdentifier) ,
            Pair("deviceId" , deviceId) ,
            Pair("osVersion" , osVersion) ,
            Pair("platform" , platform) ,
            Pair("deviceType" , deviceType) ,
            Pair("deviceModelName" , deviceModel) ,
            Pair("appVersion" , appVersionName) ,
            Pair("sdkVersion" , sdkVersion) ,
            Pair("sdkVersionNumber" , sdkVersionNumber) ,
            Pair("sessionsRecordedOnDevice" , sessionCount) ,
            Pair("videosRecordedOnDevice" , recordedVideoCount) ,
            Pair("environment" , environment.toString()),
        )
    }

    /**
     * Compares all twelve values. environment uses its own equals; the other fields are Strings or
     * Ints compared by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VerificationRequest) {
            return false
        }
        return buildIdentifier == other.buildIdentifier &&
            deviceId == other.deviceId &&
            osVersion == other.osVersion &&
            platform == other.platform &&
            deviceType == other.deviceType &&
            deviceModel == other.deviceModel &&
            appVersionName == other.appVersionName &&
            sdkVersion == other.sdkVersion &&
            sdkVersionNumber == other.sdkVersionNumber &&
            sessionCount == other.sessionCount &&
            recordedVideoCount == other.recordedVideoCount &&
            environment == other.environment
    }

    /**
     * Folds the same fields as equals, each step multiplying by 31, so equal requests hash alike.
     * Int fields are added directly, e.g. with result 5 and sessionCount 2 the step gives 31 * 5 +
     * 2 = 157. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = buildIdentifier.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + appVersionName.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + sdkVersionNumber.hashCode()
        result = 31 * result + sessionCount
        result = 31 * result + recordedVideoCount
        result = 31 * result + environment.hashCode()
        return result
    }

    /**
     * Uses the property names, not the toMap keys: for example, it prints deviceModel= rather than
     * deviceModelName=.
     */
    override fun toString(): String {
        return "VerificationRequest(buildIdentifier=" + buildIdentifier + ", deviceId=" + deviceId +
            ", osVersion=" + osVersion + ", platform=" + platform + ", deviceType=" + deviceType +
            ", deviceModel=" + deviceModel + ", appVersionName=" + appVersionName +
            ", sdkVersion=" + sdkVersion + ", sdkVersionNumber=" + sdkVersionNumber +
            ", sessionCount=" + sessionCount + ", recordedVideoCount=" + recordedVideoCount +
            ", environment=" + environment + ")"
    }
}
