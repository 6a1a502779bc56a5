/*
 * Fetches the user's doctor from the expert API, caches the returned doctor detail in
 * DoctorPreference and then runs a DoctorSyncTask sync. observeDoctorStatus later rebuilds the
 * status from that same cache.
 */
package app.doctor

import doctor.consultation.ExpertRetrofitService
import app.feed.api.CompletableSupplier
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.persistence.AppConfigPreference
import io.reactivex.Completable
import io.reactivex.Single

class DoctorStatusRepository constructor(
    val doctorPreference: DoctorPreference,
    private val appConfigPreference: AppConfigPreference,
    private val doctorApi: ExpertRetrofitService
) : CompletableSupplier {

    override fun getCompletable(): Completable = doctorApi.getMyDoctor()
        .flatMapCompletable {
            // The cache write comes before the sync and before completion, so readers of the
            // preference after completion see the new allocation.
            doctorPreference.allocatedExpert = it.doctorDetail
            DoctorSyncTask().sync()
            Completable.complete()
        }

    /**
     * Returns the resolved consultation URL.
     */
    fun getConsultationUrl(): String = DoctorStatusHelper.resolveConsultationUrl(appConfigPreference)

    /**
     * Single that emits the [DoctorStatus] once the compute completes.
     * Callers decide the scheduler via `.subscribeOn()` / `.observeOn()`.
     */
    fun observeDoctorStatus(): Single<DoctorStatus> =
        Single.fromCallable {
            // Runs again on each subscription and uses the app-wide profile, not one passed in.
            DoctorStatusHelper.computeDoctorStatus(ObvivioApp.getInstance().profile, doctorPreference)
        }
}
