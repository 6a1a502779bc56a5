/*
 * Implements the doctor repository on top of the doctor API, a doctor preference store and the app
 * config. Fetching the user's doctor first stores the returned detail in the preference and then
 * runs a sync, so later status checks read that stored value. The consultation URL comes from the
 * app config, and the status is built from the app's current profile.
 */
package com.obvivio.basic.doctor.data

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.persistence.AppConfigPreference
import io.reactivex.Completable
import io.reactivex.Single
import app.doctor.DoctorPreference
import app.doctor.DoctorStatusHelper
import app.doctor.DoctorSyncTask as DoctorSync
import doctor.consultation.ExpertRetrofitService as DoctorApi
import tm.DoctorRepository

internal class DoctorDataRepository(
    private val doctorPreference: DoctorPreference,
    private val appConfigPreference: AppConfigPreference,
    private val doctorApi: DoctorApi,
) : DoctorRepository {

    override fun fetchMyDoctor(): Completable {
        return doctorApi.getMyDoctor()
            .flatMapCompletable {
                // The expert is saved before the sync starts, and the returned Completable
                // completes only after both steps return; an API error skips them both.
                doctorPreference.allocatedExpert = it.doctorDetail
                DoctorSync().sync()
                Completable.complete()
            }
    }

    fun getDoctorUrl(): String {
        return DoctorStatusHelper.resolveConsultationUrl(appConfigPreference)
    }

    fun getDoctorPreference(): DoctorPreference {
        return doctorPreference
    }

    fun loadDoctorStatus(): Single<DoctorStatus> {
        // fromCallable reads the profile only on subscription, so the status matches the profile
        // at that moment and runs on the caller's scheduler.
        return Single.fromCallable {
            val profile = ObvivioApp.getInstance().getProfile()
            DoctorStatusHelper.computeDoctorStatus(profile, doctorPreference)
        }
    }
}
