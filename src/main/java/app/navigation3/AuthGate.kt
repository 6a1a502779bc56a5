/*
 * Resolves in-app navigation targets: it builds a login intent, maps deep-link names to activity
 * class names, and decides whether an activity may open without sign-in. Deep-link lookups check
 * deepLinkCache first and then fall back to resolveDeepLinkClass, which asks the package manager
 * for an activity in this app and caches any hit under the lowercased name. The sign-in exclusion
 * set is filled lazily on the first isExcludedFromSignIn call. It comes from a scan of activities
 * that answer a shared action and carry a marker metadata key. The broadcast helpers register and
 * unregister receivers through LocalBroadcastManager.
 */
package app.navigation3

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.util.ArraySet
import androidx.annotation.VisibleForTesting
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.JvmStatic

@Suppress("MaxLineLength", "StringLiteralDuplication")
object AuthGate {
    private val tag: String = AuthGate::class.java.simpleName
    /**
     * Stays empty if the scan finds no marked activities, in which case every isExcludedFromSignIn
     * call repeats the scan.
     */
    private val signinExcludedActivities: MutableSet<String> = ArraySet<String>()
    /**
     * Only successful resolutions are stored, so an unknown name goes to the package manager again
     * on every lookup.
     */
    private val deepLinkCache: MutableMap<String, String> = HashMap()

    @JvmStatic
    fun createLoginIntent(): Intent =
            Intent(
                "com.obvivio.basic.ACTION_LOGIN"
            ).apply {
                // CLEAR_TASK together with NEW_TASK clears any existing task before login starts,
                // so the back stack holds nothing behind it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

    @JvmStatic
    private fun buildDeepLinkAction(deeplinkNameInLowerCase: String) =
            "com.ixvatia.ACTION_DEEP_LINK_CLASS." + deeplinkNameInLowerCase

    @JvmStatic
    fun createDeepLinkIntent(
        context: Context,
        deepLinkName: String
    ): Intent? {
        // Lowercasing with Locale.ENGLISH gives the same key on every device locale, for example
        // "Home" becomes "home"; both the cache key and the action suffix use this form.
        val deeplinkNameInLowerCase = deepLinkName.lowercase(Locale.ENGLISH)

        val deepLinkClass =
                deepLinkCache[deeplinkNameInLowerCase]
                    ?: resolveDeepLinkClass(
                        context,
                        deeplinkNameInLowerCase
                    )
                    ?: return null

        val intent = Intent()
        // Explicit component in this context's package, so the intent targets exactly the resolved
        // class.
        val componentName = ComponentName(context, deepLinkClass)
        intent.component = componentName

        return intent
    }

    @JvmStatic
    private fun resolveDeepLinkClass(
        context: Context,
        deeplinkNameInLowerCase: String
    ): String? {
        // A blank name returns null without logging or touching the package manager.
        if (deeplinkNameInLowerCase.isBlank()) {
            return null
        }

        val packageManager = context.packageManager
        val deepLinkAction = buildDeepLinkAction(deeplinkNameInLowerCase)

        val resolveInfo =
                try {
                    val deepLinkIntent = Intent(deepLinkAction)
                    // Restricting resolution to this app's package keeps other apps' activities
                    // from matching the action.
                    deepLinkIntent.setPackage(context.packageName)
                    // The return inside run leaves resolveDeepLinkClass entirely, so nothing is
                    // cached for an unresolved name.
                    packageManager.resolveActivity(deepLinkIntent, 0) ?: run {
                        CrashReporter.logWarning("Unknown Deeplink: $deeplinkNameInLowerCase")
                        return null
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(Exception("Unknown Deeplink: $deeplinkNameInLowerCase", e))
                    return null
                }

        val deepLinkClass = resolveInfo.activityInfo.name
        deepLinkCache[deeplinkNameInLowerCase] = deepLinkClass
        return deepLinkClass
    }

    @JvmStatic
    fun isDeepLinkResolvable(
        context: Context,
        deepLinkName: String
    ): Boolean {
        val deeplinkNameInLowerCase = deepLinkName.lowercase(Locale.ENGLISH)
        // Shares the cache-then-resolve path, so a true result also fills the cache for a later
        // createDeepLinkIntent.
        val deepLinkClass : String? = deepLinkCache[deeplinkNameInLowerCase] ?: resolveDeepLinkClass(context, deeplinkNameInLowerCase)

        return !deepLinkClass.isNullOrBlank()
    }

    @JvmStatic
    fun isExcludedFromSignIn(
        context: Context,
        activityClass: String
    ): Boolean {
        // Locks the same object monitor as the @Synchronized saveSigninExcludedActivities, so the
        // set is never read while the scan is writing to it.
        synchronized(this) {
            if (signinExcludedActivities.isEmpty()) {
                saveSigninExcludedActivities(context)
            }
            // The launch activity counts as excluded even without the metadata marker.
            return signinExcludedActivities.contains(activityClass) || isLaunchActivity(activityClass)
        }
    }

    @JvmStatic
    fun registerToBroadcast(
        context: Context,
        receiver: BroadcastReceiver,
        intentAction: String
    ) {
        AppLogger.debug(tag, "::registerToBroadcast called with intent action::$intentAction")
        LocalBroadcastManager.getInstance(context).registerReceiver(
            receiver,
            IntentFilter(intentAction)
        )
    }

    @JvmStatic
    fun unregisterFromBroadcast(
        context: Context,
        receiver: BroadcastReceiver
    ) {
        AppLogger.debug(tag, "::unregisterToBroadcast called::")
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    @VisibleForTesting
    @Synchronized
    fun saveSigninExcludedActivities(context: Context) {
        // Makes repeat calls cheap once the set has been filled.
        if (signinExcludedActivities.isNotEmpty()) return
        try {
            val packageManager = context.packageManager
            var intents: List<ResolveInfo>?
            try {
                intents = packageManager.queryIntentActivities(Intent("com.obvivio.basic.ACTION_BASE_CLASS"), 0)
            } catch (e: Exception) {
                CrashReporter.logException(Exception("saveSigninExcludedActivities exc: 1", e))
                intents = null
            }
            if (intents == null) return
            if (intents.isEmpty()) return

            for (res: ResolveInfo in intents) {
                try {
                    val aName = res.activityInfo.name
                    // The metadata read here is used on the next line, and activities without any
                    // metadata are skipped.
                    val actInfo = packageManager.getActivityInfo(ComponentName(context, aName), 128)
                    val bundle = actInfo.metaData ?: continue
                    // Only the presence of the key matters; its value is never read.
                    for (key in bundle.keySet()) {
                        if ("signin_check_excluded" == key) {
                            signinExcludedActivities.add(aName)
                        }
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(Exception("saveSigninExcludedActivities exc: 2", e))
                } catch (e: NoClassDefFoundError) {
                    CrashReporter.logException(Exception("saveSigninExcludedActivities exc: 3", e))
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(Exception("saveSigninExcludedActivities exc: 4", e))
        }
    }

    @VisibleForTesting
    fun isLaunchActivity(className: String): Boolean = "com.obvivio.basic.activities.LaunchActivity" == className
}
