/*
 * Contract for streaming saved detected-image and no-food report lists as flows, resolving a
 * stored path to a file or null, and uploading a request body.
 */
package clipboard

import app.food.api.DetectedImageEntity
import app.food.api.NoFoodImageEntity
import java.io.File
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

interface SavedItemsRepo {
    fun observeFiles(): Flow<List<DetectedImageEntity>>
    fun observeReports(): Flow<List<NoFoodImageEntity>>
    suspend fun resolveFile(filePath: String): File?
    suspend fun upload(body: RequestBody)
}
