package bookingapi

import app.consultation.booking.BookSlotApiBody
import app.consultation.booking.ConsultationInfoApiResponse
import app.consultation.booking.ExpertsListApiResponse
import com.obvivio.consultation_call.data.model.api_response.BookSlotApiResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The paid consultation call's REST calls (VelroVexRepositoryImpl): the consultation configs for an expert type,
 * the recommended experts with their slots, and the booking of one slot.
 */
interface ExpertBookingApi {

    /** Books the slot [body] names (source id, slot id, WhatsApp opt-in). */
    @POST("booking/consultation/slots/book/")
    fun bookSlot(@Body body: BookSlotApiBody): Single<BookSlotApiResponse>

    /** The recommended experts and the screen configs named by [configKeyNames] for [expertType]. */
    @GET("expert_connect/recommend/paid_consultation/configs/")
    fun fetchConfigs(
        @Query("expert_type") expertType: Int,
        @Query("config_key_names") vararg configKeyNames: String
    ): Single<ConsultationInfoApiResponse>

    /** The experts (the saved one when [expertId] is given) with their slots. */
    @GET("expert_connect/recommend/paid_consultation/")
    fun fetchExperts(
        @Query("expert_id") expertId: Int?,
        @Query("expert_type") expertType: Int?,
        @Query("is_consultation_anonymous") isConsultationAnonymous: Boolean
    ): Single<ExpertsListApiResponse>
}
