// Stand-in for the Truecaller SDK (com.truecaller.android.sdk, which no registry serves here): a sign-in service
// that can't be had. The SDK keeps the scope it is given but is never usable (no Truecaller app stands behind it),
// so the phone sign-in falls back to the phone number hint and the SMS code, as it does when Truecaller is missing.
package com.truecaller.android.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/** The SDK's answers: a shared profile, a failure, or a number that must be verified first. */
interface ITrueCallback {
    fun onSuccessProfileShared(trueProfile: TrueProfile)

    fun onFailureProfileShared(trueError: TrueError)

    fun onVerificationRequired(trueError: TrueError?)
}

/** Why a profile was not shared (e.g. 1 network, 2 user denied, 3 request, 11 account, 13 dismissed). */
class TrueError(val errorType: Int)

/** The user's signed profile, as Truecaller shares it. */
class TrueProfile(
    @JvmField val phoneNumber: String,
    @JvmField val countryCode: String?,
    @JvmField val payload: String?,
    @JvmField val signature: String?,
    @JvmField val signatureAlgorithm: String?,
)

/** How the SDK's consent screen looks and whom it answers. */
class TruecallerSdkScope private constructor(val context: Context, val callback: ITrueCallback) {

    class Builder(private val context: Context, private val callback: ITrueCallback) {
        private val options = HashMap<String, Any>()

        fun buttonColor(color: Int) = apply { options["buttonColor"] = color }
        fun buttonTextColor(color: Int) = apply { options["buttonTextColor"] = color }
        fun loginTextPrefix(prefix: Int) = apply { options["loginTextPrefix"] = prefix }
        fun loginTextSuffix(suffix: Int) = apply { options["loginTextSuffix"] = suffix }
        fun ctaTextPrefix(prefix: Int) = apply { options["ctaTextPrefix"] = prefix }
        fun buttonShapeOptions(shape: Int) = apply { options["buttonShapeOptions"] = shape }
        fun consentMode(mode: Int) = apply { options["consentMode"] = mode }
        fun privacyPolicyUrl(url: String) = apply { options["privacyPolicyUrl"] = url }
        fun termsOfServiceUrl(url: String) = apply { options["termsOfServiceUrl"] = url }
        fun footerType(type: Int) = apply { options["footerType"] = type }
        fun consentTitleOption(option: Int) = apply { options["consentTitleOption"] = option }
        fun sdkOptions(sdkOptions: Int) = apply { options["sdkOptions"] = sdkOptions }

        fun build(): TruecallerSdkScope = TruecallerSdkScope(context, callback)
    }
}

/** The SDK: set up with a scope, never usable here, so no profile is asked for. */
class TruecallerSDK private constructor(private val scope: TruecallerSdkScope) {

    /** No Truecaller app stands behind the stand-in. */
    val isUsable: Boolean
        get() = false

    /** Asks for the user's profile: the SDK isn't usable, so the caller is told it failed (0: internal). */
    fun getUserProfile(fragment: Fragment) {
        scope.callback.onFailureProfileShared(TrueError(0))
    }

    fun getUserProfile(activity: Activity) {
        scope.callback.onFailureProfileShared(TrueError(0))
    }

    /** No consent screen was opened, so no result is the SDK's. */
    fun onActivityResultObtained(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    companion object {
        private var sdk: TruecallerSDK? = null

        @JvmStatic
        fun init(scope: TruecallerSdkScope) {
            sdk = TruecallerSDK(scope)
        }

        @JvmStatic
        fun getInstance(): TruecallerSDK =
            sdk ?: throw IllegalStateException("TruecallerSDK.init was not called")

        @JvmStatic
        fun clear() {
            sdk = null
        }
    }
}
