/*
 * Derives doctor-related subscription state from the profile's purchased plan.
 * hasDoctorConsultation gates two paths. The background sync runs the supplier's Completable on
 * the io scheduler and delivers results on the main thread. The status computation reads the
 * cached allocated expert from DoctorPreference. The consultation URL comes from remote app
 * config, with a default as fallback.
 */
package app.doctor

import androidx.annotation.WorkerThread
import app.feed.api.CompletableSupplier
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.ApiUrls
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.Profile
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Helpers for computing the doctor-oriented view of user's
 * subscription status.
 */
object DoctorStatusHelper {

    @JvmStatic
    fun startDoctorSync(profile: Profile, dataRepository: CompletableSupplier) {
        // Both subscribe callbacks are empty, so the only trace of an error is the doOnError crash
        // logging. When the plan lacks consultation, null comes back and nothing is subscribed.
        buildStatusCompletable(profile, dataRepository)?.subscribe({}, {})
    }

    /**
     * Resolves the consultation URL from [appConfigPreference], falling back to the default URL
     * when the config is absent or blank.
     */
    @JvmStatic
    fun resolveConsultationUrl(appConfigPreference: AppConfigPreference): String {
        val webUrl =
            appConfigPreference.appConfigData2?.doctorConsultationConfig?.webUrl
        // A null or whitespace-only webUrl, such as "  ", falls through to the default URL.
        return webUrl?.takeIf { it.isNotBlank() } ?: ApiUrls.getDefaultDoctorConsultationUrl()
    }

    /**
     * Rebuilds the [DoctorStatus] from purchased plans and allocation cache.
     *
     * Must be called off the main thread.
     */
    @JvmStatic
    @WorkerThread
    fun computeDoctorStatus(
        profile: Profile,
        doctorPreference: DoctorPreference
    ): DoctorStatus {
        val hasDoctorConsultation = hasDoctorConsultation(profile.purchasedPlan)

        val doctorStatus = DoctorStatus()
        // The flags are layered. Verified needs the plan feature. Available also needs a cached
        // expert with a non-null username. Expert data is looked up only for a non-blank name, so
        // an empty username gives available true with no expert.
        if (hasDoctorConsultation) {
            doctorStatus.verified = true
            val expertName = doctorPreference.allocatedExpert?.username
            if (expertName != null) {
                doctorStatus.available = true
                if (expertName.isNotBlank()) {
                    doctorStatus.expert = ExpertConnectUtils.getExpertDataForUserName(ObvivioApp.getInstance(), expertName)
                }
            }
        }
        return doctorStatus
    }

    @JvmStatic
    fun buildStatusCompletable(profile: Profile, dataRepository: CompletableSupplier): Completable? {
        if (!hasDoctorConsultation(profile.purchasedPlan)) return null

        return dataRepository.getCompletable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { CrashReporter.logException(it) }
    }

    @JvmStatic
    fun hasDoctorConsultation(purchasedPlan: PremiumPlan?): Boolean {
        return purchasedPlan?.isDoctorConsultationEnabled() ?: false
    }
}
