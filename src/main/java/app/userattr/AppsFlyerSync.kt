/*
 * Posts the device's AppsFlyer ID to the user_attr endpoint once for each new ID, and also offers
 * a fire-and-forget poster for any attribute body. The sync only runs while the upload preference
 * is on and the user is signed in. It compares the current ID with the one stored in HmePref and
 * records the outcome only when the request finishes. The request runs on the IO scheduler, and
 * its callbacks run on the main thread.
 */
package app.userattr

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.ThirdPartyData
import com.obvivio.basic.models.UserAttr
import com.obvivio.basic.models.Value
import com.obvivio.basic.persistence.HmePref
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

@StabilityInferred(parameters = 1)
object AppsFlyerSync {

    /**
     * This adapter overrides nothing and is used where the result of a post is ignored.
     */
    class EmptyCompletableObserver : CompletableObserverAdapter()
    @JvmStatic
    fun syncAppsFlyerId(context: Context) {
        val hmePref = HmePref.getInstance()
        if (!hmePref.isAppsFlyerUploadEnabled() || !ObvivioApp.getInstance().profile.isSignedIn) {
            return
        }

        val appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(context)

        /**
         * A post is sent when no upload has succeeded yet or when the ID has changed; a null ID
         * skips the post.
         */
        if (appsFlyerUid != null && (!hmePref.isAppsFlyerDataSent() || hmePref.appsFlyerUid != appsFlyerUid)) {
            val userAttributeBody = UserAttr(
                ThirdPartyData(
                    "APPSFLYER",
                    "appsflyer_id",
                    BaseUtils.getDeviceId(),
                    Value(appsFlyerUid)
                )
            )
            val gson = Gson()
            UserAttrService
                .postUserAttr(gson.toJsonTree(userAttributeBody))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : CompletableObserverAdapter() {
                    override fun onComplete() {
                        // These values are stored only on success, so later calls send nothing
                        // until the ID changes.
                        hmePref.setAppsFlyerDataSent(true)
                        hmePref.setAppsFlyerUid(appsFlyerUid)
                    }

                    override fun onError(e: Throwable) {
                        hmePref.setAppsFlyerDataSent(false)
                        // Clearing the stored ID makes the next call try again.
                        hmePref.setAppsFlyerUid("")
                    }
                })
        }
    }

    /**
     * Completion and errors both go to EmptyCompletableObserver, which adds no handling of its
     * own.
     */
    fun sendUserAttr(body: JsonElement) {
        UserAttrService
            .postUserAttr(body)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(EmptyCompletableObserver())
    }
}
