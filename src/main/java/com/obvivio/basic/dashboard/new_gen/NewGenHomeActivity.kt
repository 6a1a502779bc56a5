package com.obvivio.basic.dashboard.new_gen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.dashboard.sync.handleOpenTabIntent
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.CrashReporter
import com.obvivio.new_gen.bottom_nav.presentation.BottomNavigationViewModel
import hk0.BottomNavRepository

/** The new-gen home, opened instead of DashboardActivity when DashboardSwitchUtils enables it; it takes the old dashboard's extras. */
class NewGenHomeActivity : BaseNewGenActivity() {

    /** The app's feature flags, which the home's start-up steps read. */
    val featureFlags: FeatureFlagPreferences
        get() = FeatureFlagPreferences.instance

    private val bottomNavigationViewModel: BottomNavigationViewModel by viewModels {
        viewModelFactory { initializer { BottomNavigationViewModel { BottomNavRepository(applicationContext) } } }
    }

    /** Opens the links of the home's tabs and cards. */
    val clickListenerDelegate by lazy { NewGenHomeLinkOpener(this) }

    /** The bottom bar's view model; the source names the caller in the crash log. */
    fun requireBottomNavigationViewModel(source: String): BottomNavigationViewModel {
        CrashReporter.logDebug("Get BottomNavigationViewModel from $source")
        return bottomNavigationViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The old dashboard hands its extras on: a tab named by the link opens (once, not again on a restore).
        if (savedInstanceState == null) handleOpenTabIntent()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, extras: Bundle?) {
            val intent = Intent(context, NewGenHomeActivity::class.java)
            extras?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }
}
