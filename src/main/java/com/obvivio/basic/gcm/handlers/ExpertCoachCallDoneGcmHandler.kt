/*
 * Handles call_mark_done pushes for signed-in users by recording each expert call completion once.
 * The pair of expert_user_name and time_stamp is the dedup key in PelmeTorPref. An unseen pair is
 * marked processed, then stored as an EventRecord through markCallDone, and analytics gets
 * notification_received true. Missing keys, an empty name, a zero timestamp or an already seen
 * pair send false instead, and missing keys are also reported to CrashReporter. Exceptions are
 * caught and logged, not propagated.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.VersionGatedBundleHandler
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.utils.BundleUtils
import feedback4.EventRecord
import java.util.Date

class ExpertCoachCallDoneGcmHandler : VersionGatedBundleHandler() {

    private val debugTag = ExpertCoachCallDoneGcmHandler::class.java.simpleName

    override fun getName(): String = "call_mark_done"

    override fun dispatchBundle(context: Context, bundle: Bundle, forceRefresh: Boolean) {

        val session = ObvivioApp.getInstance().profile

        //If user is not signed in, no point fetching this
        if (!session.isSignedIn) return

        IxtevoLogger.debug(debugTag, "::Expert coach call done gcm handler with bundle::$bundle")

        try {

            if (bundle.containsKey("expert_user_name") && bundle.containsKey("time_stamp")) {
                val expertUserName = bundle.getString("expert_user_name")
                // time_stamp arrives as a string of seconds; toLong throws NumberFormatException
                // on non-numeric text, which falls to the catch below.
                val timestampInSec = bundle.getString("time_stamp", "0").toLong()
                // Converted to milliseconds for the dedup key, e.g. "1700000000" becomes
                // 1700000000000; a "0" value stays 0 and is rejected by the next check.
                val date = Date(timestampInSec * 1000)
                val timeStamp = date.time
                val pref = PelmeTorPref.getInstance()

                if (!expertUserName.isNullOrEmpty() && timeStamp != 0L && !pref.isAlreadyProcessed(expertUserName, timeStamp)) {
                    // A non-numeric event_id throws here, before the pair is marked, so the
                    // notification is neither stored nor counted.
                    val eventId = bundle.getString("event_id")?.toInt()
                    val eventType = bundle.getString("event_type")
                    val expertName = bundle.getString("expert_name")
                    val eventJson = BundleUtils.bundleToJson(bundle)

                    //first mark FCM fired to avoid duplicates
                    pref.markAlreadyProcessed(expertUserName, timeStamp)
                    val eventRecord = EventRecord()
                    eventRecord.eventId = eventId
                    eventRecord.eventType = eventType
                    eventRecord.expertName = expertName
                    eventRecord.expertUserName = expertUserName
                    // The record keeps seconds, while the dedup key above uses milliseconds.
                    eventRecord.timeStamp = timestampInSec
                    eventRecord.eventJson = eventJson
                    pref.markCallDone(eventRecord)
                    CleverTapUtils2.sendEventWithExtra(
                        "call_rating",
                        "notification_received",
                        "true"
                    )
                } else {
                    CleverTapUtils2.sendEventWithExtra(
                        "call_rating",
                        "notification_received",
                        "false"
                    )
                }
            } else {
                CleverTapUtils2.sendEventWithExtra(
                    "call_rating",
                    "notification_received",
                    "false"
                )
                if (IxtevoLogger.isDebugEnabled()) {
                    // This throw happens inside the try, so the catch below reports it through
                    // logError; non-debug builds report through logException instead.
                    throw NullPointerException("ExpertCoachCallDoneGCM message should send param expertusername as \"expert_user_name\" : <username>")
                } else {
                    CrashReporter.logException(
                        NullPointerException("ExpertCoachCallDoneGCM message should send param expertusername as \"expert_user_name\" : <username>")
                    )
                }
            }
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }

    }

    companion object {
    }

}
