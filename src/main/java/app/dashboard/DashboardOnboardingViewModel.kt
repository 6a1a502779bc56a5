package app.dashboard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvivio.base.BaseApplication
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.trackers_onboarding.ui.tracker_landing.OnboardingTrackerMainActivity

/**
 * The dashboard's onboarding state: the tracker onboarding screen still to finish (posted while
 * the food tracker onboarding is incomplete) and whether the FAB badge still invites a first tap.
 */
class DashboardOnboardingViewModel : ViewModel() {

    private val prefs = BaseApplication.getInstance()
        .getSharedPreferences("dashboard_onboarding_pref", Context.MODE_PRIVATE)

    private val pendingOnboarding = MutableLiveData<Class<*>>()

    val onboardingState: LiveData<Class<*>>
        get() = pendingOnboarding

    init {
        if (!OnboardingPreferences2.instance.isCompleteLanleTorOb()) {
            pendingOnboarding.value = OnboardingTrackerMainActivity::class.java
        }
    }

    /** The badge shows until the user has opened the FAB once. */
    fun shouldShowFabBadge(): Boolean = !prefs.getBoolean(KEY_FAB_INTERACTED, false)

    fun onFabInteracted() {
        prefs.edit().putBoolean(KEY_FAB_INTERACTED, true).apply()
    }

    private companion object {
        const val KEY_FAB_INTERACTED = "fab_interacted"
    }
}
