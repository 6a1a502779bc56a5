/*
 * Reports the Firebase Analytics app instance id to the backend as a user attribute.
 * fetchAppInstanceId runs only for a signed-in profile; it requests the id asynchronously and
 * passes a non-empty one to sendInstanceId. sendInstanceId skips an id that HmePref already
 * stores, uploads any other id on an IO thread, and handles the result on the main thread.
 */
package com.obvivio.basic.user_attributes

import android.content.Context
import com.google.gson.Gson
import com.obvivio.base.utils.BaseAlertManager
import com.obvivio.base.utils.BaseFirebaseAnalyticsUtils
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.debug.DebugCrashlyticsLogs
import com.obvivio.basic.models.FirebaseValue
import com.obvivio.basic.models.ThirdPartyData
import com.obvivio.basic.models.UserAttr
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

class UserAttribFirebaseHelper {

    companion object {

        fun sendInstanceId(firebaseUserPseudoId: String) {
            val hmePref = HmePref.getInstance()

            // Skip when this instance id has already been synced
            if (firebaseUserPseudoId == hmePref.getFirebaseAppInstanceId()) return

            // The payload pairs the id with the device id under the FIREBASE / app_instance_id
            // key, and is wrapped in UserAttr so that Gson can serialize it as a JSON tree.
            val thirdPartyData = ThirdPartyData(
                "FIREBASE",
                "app_instance_id",
                BaseObviVioUtils.getDeviceId(),
                FirebaseValue(firebaseUserPseudoId)
            )

            val modelInstance = UserAttr(thirdPartyData)

            UserAttributeApi.sendUserAttribute(Gson().toJsonTree(modelInstance))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : EmptyCompletableObserverAdapter() {
                    override fun onComplete() {
                        // Only a completed upload stores the id, and later calls compare against
                        // that stored value.
                        hmePref.setFirebaseAppInstanceId(firebaseUserPseudoId)
                        BaseAlertManager.logAlert("UserAttributeSuccess")
                        DebugCrashlyticsLogs.logFirebaseIdSyncSuccess(firebaseUserPseudoId)
                    }

                    override fun onError(e: Throwable) {
                        // Clearing the stored id makes the equality check fail next time, so the
                        // same id is sent again.
                        hmePref.setFirebaseAppInstanceId("")
                        BaseAlertManager.logAlert("UserAttributeFailure")
                        DebugCrashlyticsLogs.logFirebaseIdSyncFailure(false, true)
                    }
                })
        }

        @JvmStatic
        fun fetchAppInstanceId(context: Context) {
            if (!ObvivioApp.getInstance().getProfile().isSignedIn) return

            val firebaseInstance = BaseFirebaseAnalyticsUtils.getFirebaseInstance(context)

            // The listener can run after this method returns, and a null Firebase instance skips
            // the sync without logging.
            firebaseInstance?.appInstanceId?.addOnCompleteListener { task ->
                val firstAppInstanceId =
                    if (task.isSuccessful) task.result else ""

                // A failed task becomes an empty string, so failure and an empty id both take the
                // else branch.
                if (!firstAppInstanceId.isNullOrEmpty()) {
                    sendInstanceId(firstAppInstanceId)

                    DebugCrashlyticsLogs.logFirebaseIdSyncStarted(firstAppInstanceId)
                    BaseAlertManager.logAlert("UserAttributeStarted")
                } else {
                    BaseAlertManager.logAlert("EmptyAppInstanceId")
                    DebugCrashlyticsLogs.logFirebaseIdSyncFailure(true, false)
                }
            }
        }
    }


}
