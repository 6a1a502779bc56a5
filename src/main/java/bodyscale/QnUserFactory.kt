/*
 * Builds the scale SDK's user from stored profile data, and initialises the SDK with an app id
 * string and a key file from the app's assets. createUser turns the stored whole-year age into a
 * birth date, falling back to the saved date of birth when that age is negative.
 */
package bodyscale

import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CrashReporter
import com.qn.device.out.QNBleApi
import com.qn.device.out.QNResultCallback
import com.qn.device.out.QNUser
import java.util.Date

object QnUserFactory {

    fun createUser(
        qnBleApi: QNBleApi,
        profile: AppPreferences,
        qnResultCallback: QNResultCallback
    ): QNUser? {

        // A year counts as 365 days, or 31,536,000,000 ms, and toLong comes first so the product
        // is computed in Long; for example, age 30 gives 946,080,000,000 ms.
        val intrinsicAgeMillis = (profile.ageIntWithoutDoB.toLong() * 365 * 24 * 60 * 60 * 1000)
        var intrinsicAgeDate = Date(System.currentTimeMillis() - intrinsicAgeMillis)
        // A negative age would put the date in the future, so the saved date of birth is used
        // instead and the case is reported with the stored dob text.
        if (intrinsicAgeMillis < 0) {
            intrinsicAgeDate = profile.dobDate.time
            val e = Exception("Age int negative; Saved dob:" + profile.dob)
            CrashReporter.logException(e)
        }

        return qnBleApi.buildDefaultUser(
            profile.userId.toString(),
            profile.height.toInt(),
            profile.gender,
            intrinsicAgeDate,
            qnResultCallback
        )
    }

    fun initWithKey(qnBleApi: QNBleApi, qnResultCallback: QNResultCallback) {
        qnBleApi.initSdk(
            "YOUR_QN_APP_ID",
            "file:///android_asset/yolanda_key.qn",
            qnResultCallback
        )
    }
}
