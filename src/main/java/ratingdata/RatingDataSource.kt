package ratingdata

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import model.PlayStoreRatingResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Reads the Play Store rating popup from the app's backend. The endpoint path is not named
 * anywhere in the tree; "rating/play_store_popup/" is this build's choice (see README).
 */
class RatingDataSource : RatingRepository {

    private interface Service {
        @GET("rating/play_store_popup/")
        fun getRatingPopup(
            @Query("is_nudge") isNudging: Boolean,
            @Query("category_ids") categoryIds: String?,
        ): Single<PlayStoreRatingResponse>
    }

    private val service: Service by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(Service::class.java)
    }

    override fun getRatingPopupData(isNudging: Boolean, userCategoryIds: List<Int>?): Single<PlayStoreRatingResponse> =
        service.getRatingPopup(isNudging, userCategoryIds?.joinToString(","))
}
