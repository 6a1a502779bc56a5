/*
 * Wraps the Freshchat SDK in a singleton whose only shared state is the initialized flag. Each
 * public call except resetUser first runs init2, which retries setup until it succeeds. Every SDK
 * call is wrapped so that failures are logged to CrashReporter instead of thrown.
 * updateUserProperties builds a map of "cf_"-prefixed profile attributes and passes it to
 * identifyUser, which sets the user's identity, contact details and properties and records when a
 * location was sent. The remaining methods handle FCM pushes, the push token, outgoing messages,
 * and the conversation and FAQ screens.
 */
package app.support3

import android.os.Build
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatMessage
import com.google.firebase.messaging.RemoteMessage
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.locale.UserLocaleData
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.AnalyticsUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import java.util.Locale

internal object FreshchatManager {
    private const val APP_ID = "YOUR_FRESHCHAT_APP_ID"
    private const val APP_KEY = "YOUR_FRESHCHAT_APP_KEY"
    private const val APP_DOMAIN = "msdk.in.freshchat.com"
    /**
     * Becomes true only when freshchat.init returns true. A failed or throwing init leaves it
     * false, so the next call tries again.
     */
    private var initialized = false

    /**
     * For example, "name" becomes "cf_name". identifyUser uses the same prefix when it looks for
     * the location key.
     */
    private fun prefixKey(key: String): String {
        return "cf_$key"
    }

    /**
     * Locale.ENGLISH keeps the formatted id in ASCII digits whatever the device locale is. On
     * failure the result is an empty string, so the property map is still built.
     */
    private fun profileUrl(userId: Int): String {
        return try {
            String.format(Locale.ENGLISH, "https://apps.example/connect/clients/%d", userId)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            return ""
        }
    }

    @JvmStatic
    fun updateUserProperties() {
        init2()
        val profile = ObvivioApp.getInstance().profile
        // A userId of -1 ends the call before anything is sent to Freshchat.
        if (profile.userId == -1) {
            return
        }
        try {
            // linkedMapOf keeps the attributes in insertion order.
            val customAttributes = linkedMapOf<String, String>().apply {
                put(prefixKey("name"), profile.name.orEmpty())
                put(prefixKey("profile_url"), profileUrl(profile.userId))
                put(prefixKey("phone_no"), profile.phoneNumber.orEmpty())
                val hmePref = HmePref.getInstance()
                // Location is sent only once. The flag is set only after a location was actually
                // sent, so a user with no location data is checked again next time.
                if (!hmePref.hasUserLocationSentToFreshchat()) {
                    val userLocation: UserLocaleData? = HmePref.getInstance().userLocationData
                    if (userLocation != null) {
                        put(prefixKey("user_location"), userLocation.countryCode.orEmpty())
                        // The flag is set in identifyUser once the properties have been sent.
                    }
                }

                put(prefixKey("weight"), profile.weight.toString())
                // Rounds to the nearest whole number, so a BMI of 23.6 is sent as "24".
                put(prefixKey("bmi"), Math.round(profile.bmi).toString())
                put(prefixKey("plan"), profile.planName.orEmpty())
                put(prefixKey("age"), profile.ageWithoutDoB.orEmpty())
                put(prefixKey("iAge"), profile.ageIntWithoutDoB.toString())
                put(prefixKey("gender"), profile.gender.orEmpty())
                put(
                    prefixKey("goals"),
                    HMeStringUtils.getCommaSeparatedStringFromArray(AnalyticsUtils.getCheckedGoals())
                )
                put(
                    prefixKey("medical_conditions"),
                    HMeStringUtils.getCommaSeparatedStringFromArray(ProfileExtrasPref.getInstance().checkedMedicalConditionTags.toTypedArray())
                )
                put(prefixKey("corporate_id"), profile.corporateId.toString())
                // Inverted on purpose for this key: "true" means notifications are disabled.
                put(
                    prefixKey("Notification_Blocked"),
                    (!ObvivioUtils.areNotificationsEnabled()).toString()
                )
                put(prefixKey("source_type"), profile.userSourceType.orEmpty())
                put(prefixKey("source_name"), profile.userSourceName.orEmpty())
                put(prefixKey("user_ethnicity"), profile.ethnicity.orEmpty())
                // For example, an SDK level of 33 is sent as "android 33".
                put(prefixKey("device_os"), "android " + Build.VERSION.SDK_INT)
                put(prefixKey("device_model"), Build.MODEL.orEmpty())
                put(prefixKey("preferred_language"), profile.preferredLang.orEmpty())
            }
            // An exception while reading the profile or preferences is caught below, and then
            // nothing is sent.
            identifyUser(profile, customAttributes)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The order is: identify by user id, fetch the SDK user, set name, email and phone, store the
     * user, then set the properties. The location flag is written only after setUserProperties
     * returns without throwing.
     */
    private fun identifyUser(profile: Profile, customAttributes: Map<String, String>) {
        try {
            val freshchat = Freshchat.getInstance(BaseApplication.AppComponentHolder.getContext())
            if (freshchat != null) {
                freshchat.identifyUser(profile.userId.toString(), null)
                val freshchatUser = freshchat.getUser()
                freshchatUser.setFirstName(profile.firstName)
                freshchatUser.setLastName(profile.lastName)
                freshchatUser.setEmail(profile.email)
                // The country code argument is passed as null, and only the stored phone number is
                // given.
                freshchatUser.setPhone(null, profile.phoneNumber)
                freshchat.setUser(freshchatUser)
                freshchat.setUserProperties(customAttributes)
                if (customAttributes.containsKey(prefixKey("user_location"))) {
                    HmePref.getInstance().setLocationSentToFreshchat(true)
                }
            } else {
                val exception = Exception("Freshchat instance is null")
                CrashReporter.logException(exception)
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot both run init. Once initialized is true,
     * the method returns at once.
     */
    @Synchronized
    fun init2() {
        if (initialized) {
            return
        }
        try {
            val config = FreshchatConfig(APP_ID, APP_KEY).apply {
                setDomain(APP_DOMAIN)
            }
            val freshchat = Freshchat.getInstance(ObvivioApp.getInstance())
            // Stores the SDK's init result, so a false result causes a retry on the next call.
            initialized = freshchat.init(config)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A null message is logged and dropped. After the SDK handles the push, a "freshchat_event"
     * with notification_type "push" and a "freshchat" notification source are reported. If
     * handleFcmMessage throws, neither analytics event is sent.
     */
    fun handleNotification(remoteMessage: RemoteMessage?) {
        init2()
        if (remoteMessage == null) {
            val exception = Exception("Remote message is null for Freshchat notification")
            CrashReporter.logException(exception)
            return
        }
        try {
            Freshchat.handleFcmMessage(BaseApplication.AppComponentHolder.getContext(), remoteMessage)
            CleverTapUtils2.sendEventWithExtra(
                "freshchat_event",
                "notification_type",
                "push"
            )
            AnalyticsUtils.sendNotificationSourceAnalytics("freshchat")
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Returns false for a null message and when the SDK check throws.
     */
    fun isFreshchatNotification(remoteMessage: RemoteMessage?): Boolean {
        init2()
        return if (remoteMessage == null) {
            false
        } else try {
            return Freshchat.isFreshchatNotification(remoteMessage)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            false
        }
    }

    /**
     * Unlike the other public calls, this one does not run init2 first.
     */
    fun resetUser() {
        try {
            Freshchat.resetUser(BaseApplication.AppComponentHolder.getContext())
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The message is tagged with channelTag before it is handed to the SDK.
     */
    fun sendMessage(msg: String, channelTag: String) {
        init2()
        try {
            Freshchat.sendMessage(
                BaseApplication.AppComponentHolder.getContext(),
                FreshchatMessage().setTag(channelTag).setMessage(msg)
            )
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A null tag is logged as an exception but still opens the full unfiltered conversation list.
     * A non-null tag limits the list to that one tag.
     */
    fun showConversations(channelTag: String? = null) {
        init2()
        try {
            if (channelTag == null) {
                val exception = Exception("Channel tag is null")
                CrashReporter.logException(exception)
                Freshchat.showConversations(BaseApplication.AppComponentHolder.getContext())
            } else {
                Freshchat.showConversations(
                    ObvivioApp.getInstance(),
                    ConversationOptions().filterByTags(listOf(channelTag), null)
                )
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    fun showFaqs() {
        init2()
        try {
            Freshchat.showFAQs(BaseApplication.AppComponentHolder.getContext())
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Registers the FCM token with the SDK instance. A failure is logged, and the token is not
     * retried here.
     */
    fun setPushToken(token: String) {
        init2()
        try {
            Freshchat.getInstance(BaseApplication.AppComponentHolder.getContext()).setPushRegistrationToken(token)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

    }

}
