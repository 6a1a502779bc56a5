package com.obvivio.basic.dashboard.new_gen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.cgm.repo.CgmRepository
import app.dashboard.sync.handleOpenTabIntent
import app.dashboard.sync.initCgmFeatures
import app.dashboard.sync.loadTodayDiyMealPlan
import app.dashboard.sync.prepareCoachPlanOnFreshLaunch
import app.dashboard.sync.refreshDiyPlansIfNeeded
import app.dashboard.sync.runFirstDashboardDbUpdate
import app.dashboard.sync.setupReminders
import app.dashboard.sync.startExpertConnectIfCoach
import app.dashboard.sync.syncValtaRiaPlan
import app.diy.LorneVikRepositoryImpl
import app.doctor.DoctorStatusRepository
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.dashboard.new_gen.extensions.checkAndSyncProfile
import com.obvivio.basic.dashboard.new_gen.extensions.refreshProfileData
import com.obvivio.basic.diy.domain.LorneVikInteractor
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.Profile
import com.obvivio.new_gen.bottom_nav.presentation.BottomNavigationViewModel
import dl.CgmLearnViewModel
import dl.CgmViewModelFactory
import hk0.BottomNavRepository
import injection.ConfidenceModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onboarding.prefs.DiyObPreferences
import order.address.OrderAddressApi
import org.koin.java.KoinJavaComponent

/** The new-gen home, opened instead of DashboardActivity when DashboardSwitchUtils enables it; it takes the old dashboard's extras. */
class NewGenHomeActivity : BaseNewGenActivity() {

    /** The app's feature flags, which the home's start-up steps read. */
    val featureFlags: FeatureFlagPreferences
        get() = FeatureFlagPreferences.instance

    // What the home's start-up steps read, under the names they use.
    val profile: Profile
        get() = ObvivioApp.getInstance().getProfile()
    val hmePref: HmePref
        get() = HmePref.getInstance()
    val unreadRepository: OrderAddressApi by KoinJavaComponent.inject(OrderAddressApi::class.java)
    val eventTracker: DoctorStatusRepository by KoinJavaComponent.inject(DoctorStatusRepository::class.java)
    val sessionTracker: DiyObPreferences by lazy { DiyObPreferences() }
    val analyticsHelper: LorneVikRepositoryImpl by lazy { LorneVikRepositoryImpl() }
    val deepLinkHelper: LorneVikInteractor by lazy { LorneVikInteractor() }

    private val bottomNavigationViewModel: BottomNavigationViewModel by viewModels {
        viewModelFactory { initializer { BottomNavigationViewModel { BottomNavRepository(applicationContext) } } }
    }

    private val cgmLearnViewModel: CgmLearnViewModel by viewModels {
        CgmViewModelFactory(CgmRepository.instance, ConfidenceModule.provideCgmV3Repository())
    }

    /** Opens the links of the home's tabs and cards. */
    val clickListenerDelegate by lazy { NewGenHomeLinkOpener(this) }

    /** The bottom bar's view model; the source names the caller in the crash log. */
    fun requireBottomNavigationViewModel(source: String): BottomNavigationViewModel {
        CrashReporter.logDebug("Get BottomNavigationViewModel from $source")
        return bottomNavigationViewModel
    }

    fun getCgmViewModel(): CgmLearnViewModel = cgmLearnViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isFreshLaunch = savedInstanceState == null
        // The old dashboard hands its extras on: a tab named by the link opens (once, not again on a restore).
        if (isFreshLaunch) handleOpenTabIntent()

        initCorporateData()
        setupReminders()
        initCgmFeatures(getCgmViewModel())
        syncValtaRiaPlan()
        startExpertConnectIfCoach(this, profile)
        prepareCoachPlanOnFreshLaunch(isFreshLaunch)
        refreshDiyPlansIfNeeded()
        lifecycleScope.launch(Dispatchers.IO) {
            runFirstDashboardDbUpdate()
            loadTodayDiyMealPlan()
        }
    }

    override fun onStart() {
        super.onStart()
        refreshProfileData()
        checkAndSyncProfile()
    }

    override fun onRestart() {
        super.onRestart()
        checkAndRefreshCorporateData()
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
