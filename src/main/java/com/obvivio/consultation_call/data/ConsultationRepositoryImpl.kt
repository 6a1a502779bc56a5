/*
 * Implements the consultation repository using an authorized Retrofit API service, the app-wide
 * profile and a local preference store, each created lazily on first use. Network methods return
 * the service's reactive results as they are. The saved-expert methods only read and write the
 * preference store.
 */
package com.obvivio.consultation_call.data

import api.ConsultationApiService
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseProfile
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.consultation_call.ExpertType
import com.obvivio.consultation_call.data.model.api_response.BookSlotApiResponse
import io.reactivex.z_2
import model.BookSlotRequest
import model.ConsultationConfigResponse
import model.ExpertInfoResponse
import com.obvivio.consultation_call.data.ConsultationRepository
import storage.ConsultationPreference

class ConsultationRepositoryImpl : ConsultationRepository {

    private val pref: ConsultationPreference by lazy {
        ConsultationPreference()
    }

    private val profile: BaseProfile by lazy {
        BaseApplication.getInstance().resourceProvider
    }

    private val apiService: ConsultationApiService by lazy {
        // The service is created once, on first access, from the authorized Retrofit adapter.
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ConsultationApiService::class.java)
    }

    override fun getDisplayName(): String {
        return profile.shortDisplayName
    }

    override fun bookSlot(
        sourceId: Int,
        slotId: Long,
        isWhatsAppConsent: Boolean,
    ): z_2<BookSlotApiResponse> {
        val mreq = BookSlotRequest(sourceId, slotId, true)
        return apiService.bookSlot(mreq)
    }

    override fun isPhoneNumberEmpty(): Boolean {
        return BaseUtils.isEmpty(BaseApplication.getInstance().resourceProvider.phoneNumber)
    }

    override fun getConfigs(expertType: ExpertType, vararg configKeyNames: String): z_2<ConsultationConfigResponse> {
        // The key names are spread back into the service call's varargs, and the expert type is
        // sent by its value.
        return apiService.getConfigs(expertType.value, *configKeyNames)
    }

    override fun clearSavedExpert() {
        pref.clear()
    }

    override fun saveExpert(expertId: Int, expertType: ExpertType) {
        // The id and type are stored as two entries. getSavedExpert reads them back as a pair in
        // which either may be null, and clearSavedExpert removes them.
        pref.setExpertId(expertId)
        pref.setExpertType(expertType)
    }

    override fun getSavedExpert(): Pair<Int?, ExpertType?> {
        return Pair(pref.getExpertId(), pref.getExpertType())
    }

    override fun getExpertInfo(expertId: Int?, expertType: ExpertType?): z_2<ExpertInfoResponse> {
        // A null type is passed on as null, and the last argument is always true.
        return apiService.getExpertInfo(expertId, expertType?.value, true)
    }
}
