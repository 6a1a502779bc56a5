/*
 * Reads the Firebase Analytics app instance ID for a signed-in user and posts it to user_attr,
 * logging events along the way. Control runs from fetchFirebaseInstanceId to the task listener
 * onFirebaseTaskComplete and then to sendAppInstanceId. HmePref keeps the ID from the last
 * successful post: it is set on success and cleared on error. Posting an ID equal to the stored
 * one is skipped.
 */
package app.userattr

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.tracking.FlowEventLogger
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.obvivio.base.utils.AnalyticsUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.FirebaseValue
import com.obvivio.basic.models.ThirdPartyData
import com.obvivio.basic.models.UserAttr
import com.obvivio.basic.persistence.HmePref
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

@StabilityInferred(parameters = 1)
class UserAttributeSync {

    companion object {

        private fun sendAppInstanceId(firebaseUserPseudoId: String) {
            val hmePref = HmePref.instance
            // If the server already accepted this ID, nothing is sent and nothing is logged.
            if (hmePref.firebaseUserPseudoId == firebaseUserPseudoId) return

            val userAttr = UserAttr(
                ThirdPartyData(
                    "FIREBASE",
                    "app_instance_id",
                    BaseUtils.getDeviceId(),
                    FirebaseValue(firebaseUserPseudoId)
                )
            )
            val gson = Gson()
            UserAttrService
                .postUserAttr(gson.toJsonTree(userAttr))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : CompletableObserverAdapter() {
                    override fun onComplete() {
                        hmePref.setFirebaseUserPseudoId(firebaseUserPseudoId)
                        EventLogger.logEvent("UserAttributeSuccess")
                        FlowEventLogger.instance.onUserAttributeSynced(firebaseUserPseudoId)
                    }

                    override fun onError(e: Throwable) {
                        // Clearing the stored ID lets a later call send the same ID again.
                        hmePref.setFirebaseUserPseudoId("")
                        EventLogger.logEvent("UserAttributeFailure")
                        // The flags here are false, true; the empty-ID path below passes true,
                        // false.
                        FlowEventLogger.instance.onUserAttributeFailed(false, true)
                    }
                })
        }

        private fun onFirebaseTaskComplete(task: Task<*>) {
            // A failed task counts as an empty ID. A null result also fails the isNullOrEmpty
            // check below.
            val instanceId = if (task.isSuccessful) {
                task.result as String?
            } else {
                ""
            }

            if (!instanceId.isNullOrEmpty()) {
                sendAppInstanceId(instanceId)
                // These events are logged as soon as the post is started, not when it finishes.
                FlowEventLogger.instance.onAppInstanceIdFetched(instanceId)
                EventLogger.logEvent("UserAttributeStarted")
            } else {
                EventLogger.logEvent("EmptyAppInstanceId")
                FlowEventLogger.instance.onUserAttributeFailed(true, false)
            }
        }

        @JvmStatic
        fun fetchFirebaseInstanceId(context: Context) {
            if (ObvivioApp.getInstance().profile.isSignedIn) {
                val instance = AnalyticsUtils2.getFirebaseInstance(context)
                // Nothing happens if the Firebase instance or its appInstanceId task is null.
                instance?.appInstanceId?.apply {
                    addOnCompleteListener(this@Companion::onFirebaseTaskComplete)
                }
            }
        }
    }
}
