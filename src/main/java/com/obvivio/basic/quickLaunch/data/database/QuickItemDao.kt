package com.obvivio.basic.quickLaunch.data.database

import androidx.room.Dao
import androidx.room.Query

/** The quick-launch uses kept until they are posted (QuickItemDB.quickItemDao). */
@Dao
interface QuickItemDao {
    @Query("SELECT * FROM quick_launch WHERE sync_pending = 1 ORDER BY timestamp")
    fun getUnsynced(): List<PostItem>

    @Query("UPDATE quick_launch SET sync_pending = 0 WHERE id IN (:ids)")
    fun markSynced(ids: List<Long>)

    @Query("DELETE FROM quick_launch WHERE sync_pending = 0")
    fun deleteSynced()

    @Query("DELETE FROM quick_launch")
    fun deleteAll()
}
