package snaprepo

import app.food.api.DetectedImageEntity
import app.food.api.NoFoodImageEntity
import java.io.File
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

/**
 * The snap internal dashboard's saved items: the snaps and the internal (no-food) snaps as they
 * are stored, the file of a snap to report, and the report's upload.
 */
interface SavedItemsRepo {
    fun observeSnaps(): Flow<List<DetectedImageEntity>>

    fun observeInternalSnaps(): Flow<List<NoFoodImageEntity>>

    suspend fun getFileFromPathToReport(filePath: String): File

    suspend fun uploadReport(body: RequestBody)
}
