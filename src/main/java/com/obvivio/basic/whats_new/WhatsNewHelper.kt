/*
 * Decides whether the What's New screen should appear and gives it its content. markSeen works out
 * eligibility from the previous app version and the stored last-seen version, then saves the flag
 * in WhatsNewPrefs. open later reads that flag and launches WhatsNewActivity. data parses the
 * content from a JSON string key, and the two classifiers decide how each item is rendered.
 */
package com.obvivio.basic.whats_new

import android.app.Activity
import android.content.Intent
import android.webkit.URLUtil
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import json.GsonProvider

@StabilityInferred(parameters = 1)
object WhatsNewHelper {
    private val tag: String = WhatsNewHelper::class.java.simpleName

    private fun isWhatsNewAvailable(oldApkVersion: Int): Boolean {
        return canShowWhatsNew(oldApkVersion, 929)
    }

    @JvmStatic
    @get:JvmName("getWhatsNewData")
    val data: WhatsNewData?
        get() {
            // A missing key or malformed JSON both give null instead of an exception.
            val defaultKey: String = WhatsNewKeys.defaultKey ?: return null

            return try {
                GsonProvider.getGson().fromJson(defaultKey, WhatsNewData::class.java)
            } catch (e: Exception) {
                null
            }
        }

    @JvmStatic
    fun isWebLink(whatsNew: WhatsNew): Boolean {
        // Case-insensitive substring match, so any type containing "web" counts as a link.
        return whatsNew
            .type
            .contains("web", ignoreCase = true)
    }

    /**
     * Whether an image item's media is a web address to load (otherwise it names a drawable of
     * the app).
     */
    @JvmStatic
    fun isImageUrl(whatsNew: WhatsNew): Boolean {
        return URLUtil.isNetworkUrl(whatsNew.media)
    }

    @JvmStatic
    fun open(context: Activity): Boolean {
        if (!WhatsNewPrefs.getInstance().shouldShowWhatsNew()) {
            return false
        }

        val intent = Intent(context, WhatsNewActivity::class.java)
        val launchIntent = context.intent
        val action = launchIntent.action

        // Forwards a VIEW deep link's URI so the link that launched this activity reaches
        // WhatsNewActivity.
        if (action != null && action == Intent.ACTION_VIEW) {
            intent.data = launchIntent.data
        }

        context.startActivity(intent)

        return true
    }

    /**
     * Stores the computed flag, whether true or false, along with the version passed in.
     */
    fun markSeen(oldApkVersion: Int) {
        val canShowWhatsNew = isWhatsNewAvailable(oldApkVersion)

        IxtevoLogger.d(tag, "Can show whatsNew: $canShowWhatsNew")

        WhatsNewPrefs.getInstance()
            .setShowWhatsNew(canShowWhatsNew)
            .setLastApkVersion(oldApkVersion)
            .applyChanges()
    }

    /**
     * With no history (negative lastSeen), an old version of 0 gives false; otherwise it gives
     * true only if the old version is below the installed one, e.g. 900 against 950. With history,
     * oldApkVersion is ignored and the result is lastSeen < startAPKVersion, e.g. lastSeen 5 and
     * start 7 give true.
     */
    fun canShowWhatsNew(
        oldApkVersion: Int,
        startAPKVersion: Int
    ): Boolean {
        val lastSeen = WhatsNewPrefs.getInstance().lastSeenVersion

        return when {
            lastSeen < 0 -> {
                if (oldApkVersion == 0) {
                    return false
                }
                IxtevoLogger.d(tag, "No history of whatsNew seen, old:$oldApkVersion")

                return (oldApkVersion < BaseUtils.getAppVersion(ObvivioApp.getInstance()))
            }
            else -> {
                IxtevoLogger.d(tag, "Last seen whatsNew available, old:$oldApkVersion, lastSeen:$lastSeen")

                lastSeen < startAPKVersion
            }
        }
    }
}
