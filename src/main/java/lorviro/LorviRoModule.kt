/*
 * Builds PhotoGalleryApi from the authorized Retrofit adapter and wraps it, together with
 * SnapPreferences, in LorviRoRepositoryImpl, exposed as an EventSyncSource.
 */
package lorviro

import app.snap.data.SnapPreferences
import app.snap.gallery.LorviRoRepositoryImpl
import app.sync.api.EventSyncSource
import com.obvivio.base.utils.BaseApiUtils
import snap.api.PhotoGalleryApi

class LorviRoModule {
  
  fun createLorviRoApi(): PhotoGalleryApi {
    return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PhotoGalleryApi::class.java)
  }
  
  fun createLorviRoRepository(lorviRoApi: PhotoGalleryApi): EventSyncSource {
    return LorviRoRepositoryImpl(SnapPreferences.instance, lorviRoApi)
  }
}
