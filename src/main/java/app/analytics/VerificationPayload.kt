/*
 * Builds the JSON body describing this device, app and environment. The constructor picks an
 * environment, gathers values through createRequest, flattens the resulting VerificationRequest
 * with toMap and wraps that map in a JSONObject stored once. createRequest reads the session and
 * video counts from the "UXCamPreferences" shared preferences, defaulting to 0. It takes device
 * details from DisplayUtils, the app info helpers and Build.
 */
package app.analytics

import android.content.Context
import android.os.Build
import appinfo.getAppVersion
import appinfo.getApplicationPackageName
import com.uxcam.env.Environment
import device.DisplayUtils
import org.json.JSONObject

class VerificationPayload {

    private val json: JSONObject

    /**
     * The configured environment wins; the default provider is consulted only when
     * getEnvironment() returns null.
     */
    constructor(
        context: Context,
        defaultEnvironmentProvider: AppointmentsContent,
        uxConfigRepository: UxConfigSource) {
        json =
            createRequest(
                context,
                /**
                 * Use the configured environment, or the default environment if none is set
                 */
                uxConfigRepository.getConfig().getEnvironment()
                    ?: defaultEnvironmentProvider.getDefaultEnvironment(context)
            ).toMap().run {
                JSONObject(this)
            }
    }

    /**
     * Returns the same JSONObject on every read, so a caller's changes to it show up in later
     * reads.
     */
    val jsonObject: JSONObject get() = json

    companion object {
        @JvmStatic
        fun createRequest(
            context: Context?,
            environment: Environment
        ): VerificationRequest {
            // context may be null; then sharedPreferences is null and both counts fall back to 0
            // through the elvis operator.
            val sharedPreferences =
                context?.getSharedPreferences("UXCamPreferences" , Context.MODE_PRIVATE)

            val sessionCount = sharedPreferences?.getInt("recorded_session_count" , 0) ?: 0
            val recordedVideoCount = sharedPreferences?.getInt("recorded_video_count" , 0) ?: 0

            return VerificationRequest(
                deviceId = DisplayUtils.generateUniqueId(context) ,
                buildIdentifier = context.getApplicationPackageName(AppIcon.buildIdentifier) ,
                deviceType = DisplayUtils.getDeviceType(context) ,
                appVersionName = context.getAppVersion().first as String ,
                osVersion = Build.VERSION.RELEASE ,
                deviceModel = Build.MODEL ,
                /**
                 * Track Number of Sessions and Videos recorded on the device by user.
                 */
                sessionCount = sessionCount ,
                recordedVideoCount = recordedVideoCount,
                environment = environment
            )
        }
    }

}
