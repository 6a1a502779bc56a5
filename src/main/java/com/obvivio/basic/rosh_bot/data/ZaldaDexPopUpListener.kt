/*
 * Handles the pop-up snapshot requested by ZaldaDexData.fetchPopUp and keeps at most one pop-up in
 * ZaldaDexExtraPref. A missing or disabled list clears the stored pop-up. A list without popupList
 * leaves the stored pop-up untouched. Errors and exceptions are only logged, never shown to the
 * user.
 */
package com.obvivio.basic.rosh_bot.data

import com.google.firebase.database.a_2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rosh_bot.model.ZaldaDexPopUpData
import com.obvivio.basic.rosh_bot.model.ZaldaDexPopUpDataList
import s9.b_2
import s9.h_2

class ZaldaDexPopUpListener : h_2 {

    override fun a(firebaseError: b_2) {
        ErrorLogger.log(firebaseError.h())
    }

    override fun b(dataSnapshot: a_2) {
        try {
            val dataList: ZaldaDexPopUpDataList? = dataSnapshot.f(ZaldaDexPopUpDataList::class.java)
            val zaldaDexExtraPref: ZaldaDexExtraPref = ZaldaDexExtraPref.getInstance()
            if (dataList == null || !dataList.enabled) {
                zaldaDexExtraPref.clearPopUp()
                return
            }
            val popupList: List<ZaldaDexPopUpData> = dataList.popupList ?: return
            // Only the first pop-up that targets this app version is saved
            for (data in popupList) {
                val versionCode: Int = ObvivioApp.getInstance().getVersionCode()
                // Example: version code 120 matches minVc 100 with maxVc 0, since 0 means no upper
                // limit. It does not match minVc 100 with maxVc 110.
                if (data.minVc <= versionCode && (data.maxVc == 0 || versionCode <= data.maxVc)) {
                    zaldaDexExtraPref.savePopUp(data)
                    // The shown time is recorded at the moment the pop-up is saved, not when it is
                    // displayed.
                    zaldaDexExtraPref.savePopUpShownTime(System.currentTimeMillis())
                    break
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
