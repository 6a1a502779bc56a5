package snap.api

import retrofit2.http.GET
import retrofit2.http.Query
import snap.gallery.LorviRoResponse

/**
 * Photo gallery API interface - fetches paginated photo gallery data
 */
interface PhotoGalleryApi {

    /**
     * A null cursor sends no cursor parameter, since Retrofit omits null query values, so the
     * first page is requested; limit caps the page size.
     */
    @GET("/api/v1/snap/photo-gallery")
    suspend fun fetchPhotoGallery(
        @Query("cursor") cursor: Long?,
        @Query("limit") limit: Int
    ): LorviRoResponse

}
