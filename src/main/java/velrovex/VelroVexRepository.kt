/*
 * Contract for expert consultation data: booking a slot, fetching configs and expert slot lists as
 * RxJava Singles, keeping a saved expert, and reading profile details.
 */
package velrovex

import app.consultation.booking.ConsultationInfoApiResponse
import app.consultation.booking.ExpertsListApiResponse
import com.obvivio.consultation_call.ExpertType
import com.obvivio.consultation_call.data.model.api_response.BookSlotApiResponse
import io.reactivex.Single
import kotlin.Pair

interface VelroVexRepository {

    fun requestBookSlot(sourceId: Int, slotId: Long, isWhatsAppConsent: Boolean): Single<BookSlotApiResponse>

    fun fetchConfigs(expertType: ExpertType, vararg configKeyNames: String): Single<ConsultationInfoApiResponse>

    fun clearExpert()

    fun saveExpert(expertId: Int, expertType: ExpertType)

    /**
     * Returns the saved expert id with its type, which may be null.
     */
    fun getSavedExpert(): Pair<Int, ExpertType?>

    fun fetchSlots(expertId: Int?, expertType: ExpertType?): Single<ExpertsListApiResponse>
  
      fun hasNoPhoneNumber(): Boolean

    val displayName: String
}
