/*
 * Implements the repository over a Retrofit ExpertBookingApi, an ExpertStore for the saved expert,
 * and the app profile preferences. Each dependency is created lazily on first use, so constructing
 * the repository does no work. Network calls return the API's Singles unchanged, leaving threading
 * and error handling to subscribers.
 */
package velrovex

import app.consultation.booking.BookSlotApiBody
import app.consultation.booking.ConsultationInfoApiResponse
import app.consultation.booking.ExpertsListApiResponse
import bookingapi.ExpertBookingApi
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.consultation_call.ExpertType
import com.obvivio.consultation_call.data.model.api_response.BookSlotApiResponse
import expertstore.ExpertStore
import io.reactivex.Single
import kotlin.Pair

class VelroVexRepositoryImpl : VelroVexRepository {
    private fun createApi(): ExpertBookingApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ExpertBookingApi::class.java)

    private val expertStore: ExpertStore by lazy { ExpertStore() }

    private val profile: AppPreferences by lazy {
        BaseApplication.AppComponentHolder.getInstance().getProfile()
    }

    /**
     * Built once on first access through the authorized adapter, then reused by every network
     * call.
     */
    private val api: ExpertBookingApi by lazy {
        createApi()
    }

    override fun requestBookSlot(
        sourceId: Int,
        slotId: Long,
        isWhatsAppConsent: Boolean
    ): Single<BookSlotApiResponse> {
        // WhatsApp opt-in is sent as given by isWhatsAppConsent
        return api.bookSlot(
            BookSlotApiBody(
                sourceId = sourceId,
                slotId = slotId,
                isWhatsAppConsent = isWhatsAppConsent,
            )
        )
    }

    override fun hasNoPhoneNumber(): Boolean {
        // Reads the profile afresh on each call rather than through the lazy profile field.
        return BaseUtils.isEmpty(BaseApplication.AppComponentHolder.getInstance().getProfile().phoneNumber)
    }

    override fun fetchConfigs(
        expertType: ExpertType,
        vararg configKeyNames: String
    ): Single<ConsultationInfoApiResponse> {
        // The enum's value is sent, and the vararg keys are re-spread with * so that each name is
        // passed as its own argument.
        return api.fetchConfigs(
            expertType.value,
            *configKeyNames
        )
    }

    override fun clearExpert() {
        expertStore.clear()
    }

    override fun saveExpert(expertId: Int, expertType: ExpertType) {
        expertStore.expertId = expertId
        expertStore.expertType = expertType
    }

    override fun getSavedExpert(): Pair<Int, ExpertType?> {
        return Pair(expertStore.expertId, expertStore.expertType)
    }

    override fun fetchSlots(
        expertId: Int?,
        expertType: ExpertType?
    ): Single<ExpertsListApiResponse> {
        // Both filters are nullable and pass through as given; the anonymous-consultation flag is
        // always true here.
        return api.fetchExperts(
            expertId = expertId,
            expertType = expertType?.value,
            isConsultationAnonymous = true
        )
    }

    override val displayName: String
        get() = profile.shortDisplayName
}
