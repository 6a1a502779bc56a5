package com.obvivio.basic.dashboard.new_gen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.featureflags2.FeatureFlagPreferences

/** The new-gen home, opened instead of DashboardActivity when DashboardSwitchUtils enables it; it takes the old dashboard's extras. */
class NewGenHomeActivity : BaseNewGenActivity() {

    /** The app's feature flags, which the home's start-up steps read. */
    val featureFlags: FeatureFlagPreferences
        get() = FeatureFlagPreferences.instance

    companion object {
        @JvmStatic
        fun start(context: Context, extras: Bundle?) {
            val intent = Intent(context, NewGenHomeActivity::class.java)
            extras?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }
}
