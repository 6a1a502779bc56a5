/*
 * Stores whether referral v2 is enabled in the private "referral_v2_pref" preferences, reading
 * true until a value is written and committing each change. One shared instance, built lazily on
 * first access from the app instance, is reached through instance.
 */
package com.obvivio.basic.referral_v2.data

import android.content.Context

import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class ReferralV2Pref(
    context: Context,
) : BaseSharedPreference(context.getSharedPreferences("referral_v2_pref", Context.MODE_PRIVATE)) {
    val isEnabled: Boolean
        get() = getBooleanPref(
            "referral_v2_enable",
            true,
        )

    fun setEnabled(isEnabled: Boolean) {
        setBooleanPref(
            "referral_v2_enable",
            isEnabled,
        ).commitChanges()
    }

    companion object {

        val instance: ReferralV2Pref
            get() = HOLDER.INSTANCE
    }

    private object HOLDER {
        val INSTANCE by lazy { ReferralV2Pref(ObvivioApp.getInstance()) }
    }
}
