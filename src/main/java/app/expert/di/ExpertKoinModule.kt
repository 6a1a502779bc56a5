/*
 * Registers doctor and expert dependencies in a Koin module, where each single is created once on
 * first request and then shared.
 */
@file:JvmName("ExpertKoinModule")

package app.expert.di

import app.doctor.DoctorPreference
import app.doctor.DoctorStatusRepository
import doctor.consultation.ExpertRetrofitService
import org.koin.core.module.Module
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module as createModule
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.persistence.AppConfigPreference

val module: Module = createModule {

    single { DoctorPreference(androidContext()) }

    // The service is built from the authorized Retrofit adapter, so its requests use that
    // adapter's setup.
    single<ExpertRetrofitService> {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ExpertRetrofitService::class.java)
    }

    // Both get() calls are resolved by parameter type from this container, while
    // AppConfigPreference comes from its own getInstance.
    single {
        DoctorStatusRepository(
            doctorPreference = get(),
            appConfigPreference = AppConfigPreference.getInstance(),
            doctorApi = get()
        )
    }

}
