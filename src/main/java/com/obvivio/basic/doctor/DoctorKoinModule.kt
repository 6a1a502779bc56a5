/*
 * Builds a Koin module that wires a doctor preference store, an authorized Retrofit client for the
 * doctor API and the repository that depends on both, and exposes it through a getter for app
 * startup.
 */
package com.obvivio.basic.doctor

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.doctor.data.DoctorDataRepository
import com.obvivio.basic.persistence.AppConfigPreference
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.doctor.DoctorPreference
import doctor.consultation.ExpertRetrofitService as DoctorApi

// Each definition is registered as a singleton in the root scope.
private val doctorKoinModule = module {
    single { DoctorPreference(androidContext()) }

    single { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DoctorApi::class.java) }

    // The repository gets the two definitions above by type, but takes the app config preference
    // from its own static accessor.
    single {
        DoctorDataRepository(
            get<DoctorPreference>(),
            AppConfigPreference.getInstance(),
            get<DoctorApi>()
        )
    }
}

fun getDoctorModule() = doctorKoinModule
