/*
 * Gates doctor features on the purchased plan and holds the helpers built on that check. One
 * resolves the consultation URL with a default fallback, one builds a DoctorStatus step by step,
 * and two create or start the fetch of the user's doctor. The fetch is built only when the plan
 * enables consultation; otherwise null is returned and nothing runs.
 */
package com.obvivio.basic.doctor.data

import androidx.annotation.WorkerThread
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.ApiUrls
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.Profile
import io.reactivex.Completable
import app.doctor.DoctorPreference
import tm.DoctorRepository

/**
 * When the plan lacks consultation, the completable is null and the safe call skips it, so nothing
 * is started.
 */
fun subscribeFetchMyDoctor(profile: Profile, dataRepository: DoctorRepository) {
    getFetchMyDoctorCompletable(profile, dataRepository)
        ?.z()
}

internal fun getDoctorConsultationUrl(appConfigPreference: AppConfigPreference): String {
    val doctorConsultationConfig = appConfigPreference.getAppConfigData()
        ?.getDoctorConsultationConfig()
        ?: return ApiUrls.getDefaultDoctorConsultationUrl()

    // A null or blank web URL falls back to the default, as a missing config does; for example "
    // " becomes null through ifBlank and then the default.
    return doctorConsultationConfig.getWebUrl()
        ?.ifBlank { null }
        ?: ApiUrls.getDefaultDoctorConsultationUrl()
}

@WorkerThread
internal fun getDoctorStatus(
    profile: Profile,
    doctorPreference: DoctorPreference,
): DoctorStatus {
    val doctorStatus = DoctorStatus()

    val doctorConsultationEnabled = isDoctorConsultationEnabled(profile.purchasedPlan)
    if (!doctorConsultationEnabled) {
        return doctorStatus
    }

    doctorStatus.setDoctorConsultationEnabled(true)

    // Each early return leaves the later flags as they are: with no stored expert or no username,
    // allocated is never set to true.
    val allocatedExpertResponse = doctorPreference.getAllocatedExpert() ?: return doctorStatus
    val expertUserName = allocatedExpertResponse.getUsername() ?: return doctorStatus
    // A non-null username marks the doctor as allocated even when it is blank, but then no expert
    // lookup is made and expert is not set here.
    doctorStatus.setDoctorAllocated(true)
    if (expertUserName.isBlank()) {
        return doctorStatus
    }

    val expertData = ExpertConnectUtils.getExpertDataForUserName(
        ObvivioApp.getInstance(),
        expertUserName,
    )
    doctorStatus.expert = expertData
    return doctorStatus
}

internal fun getFetchMyDoctorCompletable(
    profile: Profile,
    dataRepository: DoctorRepository,
): Completable? {
    val doctorConsultationEnabled = isDoctorConsultationEnabled(profile.purchasedPlan)
    if (!doctorConsultationEnabled) {
        return null
    }

    // The last lambda passes each error it receives to ErrorLogger.
    return dataRepository.fetchMyDoctor()
        .C(i51.a_2.c())
        .observeOn(r41.a_2.a())
        .o {
            ErrorLogger.logException(it)
        }
}

internal fun isDoctorConsultationEnabled(purchasedPlan: PremiumPlan?): Boolean {
    // A null plan, or a plan whose flag is false, gives false; comparing with true turns the
    // nullable result into a plain Boolean.
    return purchasedPlan?.isDoctorConsultationEnabled() == true
}
