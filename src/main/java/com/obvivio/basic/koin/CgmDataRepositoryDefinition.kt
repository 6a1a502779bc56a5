/*
 * Builds the CgmDataRepository for Koin as a CGMDataRepo, mixing dependencies pulled from the Koin
 * scope with ones read from app-wide singletons and the config provider.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.cgm.data.CGMDataRepo
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.data.db.StepsDatabase
import com.obvivio.fa.FaPreference
import cgm.sync.CgmApi
import eg.DietPlanRepository
import gg.HealthDataSource
import healthconnect.data.HealthDataStore
import ig.CgmDataRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ya0.ConfigProvider

/**
 * Provides [CGMDataRepo]; the databases are resolved lazily on first use.
 */
internal object CgmDataRepositoryDefinition :
    (Scope, ParametersHolder) -> CgmDataRepository {
    /**
     * Every other argument is evaluated right here, so the HealthDataStore, HealthDataSource,
     * CgmApi and DietPlanRepository definitions must already resolve; the two lazy lambdas keep
     * the scope and look up their databases only when the repo first reads them, so a missing
     * database definition fails then rather than now.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): CgmDataRepository =
        CGMDataRepo(
            context = scope.androidContext(),
            profile = ObvivioApp.getInstance().profile,
            faPreference = FaPreference.getInstance(),
            healthDataStore = scope.get<HealthDataStore>(),
            healthDataSource = scope.get<HealthDataSource>(),
            appConfigPref = AppConfigPreference.getInstance(),
            cgmDatabase = lazy { scope.get<CgmDatabase>() },
            stepsDatabase = lazy { scope.get<StepsDatabase>() },
            cgmApi = scope.get<CgmApi>(),
            dietPlanRepository = scope.get<DietPlanRepository>(),
            config = ConfigProvider.getConfig()
        )
}
