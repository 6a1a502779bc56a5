package com.obvivio.basic.doctor.data

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.persistence.AppConfigPreference
import io.reactivex.Completable
import io.reactivex.Single
import app.doctor.DoctorPreference
import qm.DoctorSync
import rm.DoctorApi
import tm.DoctorRepository

internal class DoctorDataRepository(
    private val doctorPreference: DoctorPreference,
    private val appConfigPreference: AppConfigPreference,
    private val doctorApi: DoctorApi,
) : DoctorRepository {

    override fun fetchMyDoctor(): Completable {
        // The allocated expert is stored before DoctorSync runs. Any sync that reads the
        // preference then sees the fresh value.
        return doctorApi.fetchMyDoctor()
            .flatMapCompletable {
                doctorPreference.setAllocatedExpert(it.getAllocatedExpert())
                DoctorSync().sync()
                Completable.g()
            }
    }

    fun getDoctorUrl(): String {
        return getDoctorConsultationUrl(appConfigPreference)
    }

    fun getDoctorPreference(): DoctorPreference {
        return doctorPreference
    }

    fun loadDoctorStatus(): Single<DoctorStatus> {
        // fromCallable puts off reading the profile until subscription, so the caller chooses the
        // thread. getDoctorStatus is marked @WorkerThread.
        return Single.fromCallable {
            val profile = ObvivioApp.getInstance().getProfile()
            getDoctorStatus(profile, doctorPreference)
        }
    }
}
