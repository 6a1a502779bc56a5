package com.obvivio.basic.quickLaunch.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * One use of a quick-launch item, kept in `quick_launch` until it is posted (written from QuickItemDB and
 * the columns its Room code creates: id, timestamp, sync_pending, quick_item_id).
 */
@Entity(tableName = "quick_launch")
data class PostItem(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "timestamp")
    @SerializedName("timestamp")
    val timestamp: Long,
    @ColumnInfo(name = "sync_pending")
    val syncPending: Boolean = true,
    @ColumnInfo(name = "quick_item_id")
    @SerializedName("quick_item_id")
    val quickItemId: Long
)
