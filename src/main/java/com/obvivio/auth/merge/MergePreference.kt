/*
 * Persists merge state in the private "merge" SharedPreferences: the merge account list as Gson
 * JSON with its save time, and the verified phone credentials with their own timestamp. A single
 * instance bound to the application context is created lazily and shared through getInstance.
 * Writes use apply, so they reach disk asynchronously, while each read parses the stored JSON
 * again.
 */
package com.obvivio.auth.merge

import android.content.Context
import auth.PhoneVerificationRequest
import auth.TruecallerData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.auth.model.MergeAccount
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import java.util.concurrent.TimeUnit

class MergePreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("merge", Context.MODE_PRIVATE)) {

    private object InstanceHolder {
        val instance = MergePreference(BaseApplication.AppComponentHolder.getInstance())
    }

    /**
     * Zero when no accounts were saved, so any later time reads as long expired.
     */
    val accountTimestamp: Long
        get() = prefs.getLong("account_timestamp", 0)

    /**
     * Null when no list is stored; the TypeToken lets Gson keep the MergeAccount element type.
     */
    val accounts: List<MergeAccount>?
        get() {
            return prefs.getString("accounts", null)?.let {
                gson.fromJson<List<MergeAccount>>(
                    it,
                    object : TypeToken<List<MergeAccount>>() {
                    }.type
                )
            }
        }

    // The first stored account only counts as recent for five minutes after it was saved
    fun getRecentAccountId(currentTime: Long = System.currentTimeMillis()): String? {

        val recentAccountId = accounts?.firstOrNull()?.accountId
        // For example, saved at 1000 and checked at 301001: the duration of 300001 exceeds 300000,
        // so null is returned.
        val duration = (currentTime - accountTimestamp)

        return if (recentAccountId.isNullOrBlank() || duration > TimeUnit.MINUTES.toMillis(5))
            null
        else
            recentAccountId
    }

    val savedPhoneAuthData: PhoneVerificationRequest?
        get() {
            // A blank stored string is treated the same as a missing one.
            return prefs.getString("saved_phone_auth_data", null)?.let {
                if (it.isBlank()) {
                    return null
                } else {
                    return gson.fromJson(it, PhoneVerificationRequest::class.java)
                }
            }
        }

    fun saveAccounts(
        accounts: List<MergeAccount>?,
        timestamp: Long = System.currentTimeMillis()
    ) {
        // A null or empty list removes both keys, so no stale timestamp is left behind.
        if (!accounts.isNullOrEmpty())
            editor
                .putString("accounts", Gson().toJson(accounts))
                .putLong("account_timestamp", timestamp)
                .apply()
        else editor
            .remove("accounts")
            .remove("account_timestamp")
            .apply()
    }

    fun savePhoneAuthData(
        phoneNo: String,
        otp: String,
        truecallerData: TruecallerData?,
        timestamp: Long = System.currentTimeMillis()
    ) {
        // The timestamp is stored inside the JSON; MergeFlowController compares it against its
        // five-minute limit.
        editor
            .putString(
                "saved_phone_auth_data",
                gson.toJson(PhoneVerificationRequest(phoneNo, otp, truecallerData, timestamp))
            )
            .apply()
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still share one
         * instance.
         */
        private val instanceLazy: Lazy<MergePreference> = lazy { InstanceHolder.instance }

        @JvmStatic
        fun getInstance(): MergePreference {
            return instanceLazy.value
        }
    }
}
