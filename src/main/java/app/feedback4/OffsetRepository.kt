/*
 * Contract for CGM offset data. It exposes the current offset and the full offset list as Flows,
 * loads a one-shot config snapshot, and replaces the stored items. It submits a new offset value
 * with feedback text and reports readiness and pending changes.
 */
package app.feedback4

import app.glucose.data.CgmOffsetEntity
import app.glucose.data.CgmOffsetPostSyncResponse
import app.offset.OffsetConfigResponse
import kotlinx.coroutines.flow.Flow

interface OffsetRepository {
    
    // Data retrieval
    fun observeCurrentItem(): Flow<CgmOffsetEntity?>
    fun observeItems(): Flow<List<CgmOffsetEntity>>
    suspend fun loadSnapshot(): OffsetConfigResponse?
    
    // Data updates
    suspend fun updateItems(items: List<CgmOffsetEntity>)
    
    suspend fun submitFeedback(newOffsetValue: Int, feedback: String): CgmOffsetPostSyncResponse
    
    // State management
    fun isReady(): Boolean
    suspend fun hasPendingChanges(): Boolean
}
