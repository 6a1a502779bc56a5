/*
 * Reconciles one day of Health Connect hydration records with the local water table for one
 * source, and converts between local entities and the server's GET and POST items.
 * syncWaterFromDatabase takes the water DAO from the database and calls syncWaterForDay. That
 * method reads the stored UIDs for the day, marks as deleted those missing from the incoming list,
 * then writes the incoming records that differ from what is stored. toEntity turns a server item
 * into a synced entity, and toDataEntity turns an entity into an upload item.
 */
package app.water.sync

import androidx.annotation.VisibleForTesting
import app.water.WaterDao
import waterentity.WaterEntity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.passive_tracking.PassiveTrackingDatabase
import com.obvivio.basic.passive_tracking.PassiveTrackingPlatformSource
import healthconnect.data.HealthConnectHydrationData
import water.tracker.WaterGETDataItem as WaterGetDataItem
import water.tracker.WaterMetaData
import water.tracker.WaterPOSTDataItem as WaterPostDataItem

object WaterDataSync {

    @VisibleForTesting
    fun deleteOldWaterUids(waterDao: WaterDao, newUIDs: List<String?>, existingUIDs: List<String?>) {
        // Example: existing [a, b, c] and new [b, d] give deleted [a, c]. A null in the existing
        // list survives here unless the new list holds a null too.
        val deletedIds = existingUIDs.filter { !newUIDs.contains(it) }
        IxtevoLogger.debug(
            "debug-hc-water",
            "checkAndDeleteOldWaterUIDs: deletedIds= $deletedIds, newUIDs= $newUIDs, existingUIDs= $existingUIDs"
        )
        deleteWaterData(waterDao, deletedIds)
    }

    @VisibleForTesting
    fun syncWaterForDay(
        waterDao: WaterDao,
        dayStartTs: Long,
        dayEndTs: Long,
        waterList: List<HealthConnectHydrationData>,
        source: Int
    ) {
        // Get UIDs from database for the given day
        val uids = waterDao.getUidsInRange(dayStartTs, dayEndTs, source)
        // Deletion compares against the UID list read before any insert, so records new to this
        // day are never marked.
        val newUids = waterList.map { it.uid }

        deleteOldWaterUids(waterDao, newUIDs = newUids, existingUIDs = uids)
        insertOrUpdateWaterData(waterDao, waterList, source)
    }

    @VisibleForTesting
    fun deleteWaterData(waterDao: WaterDao, deletedIds: List<String?>) {
        IxtevoLogger.debug("debug-hc-water", "deleteWaterData: deletedIds= $deletedIds")
        // Null ids are dropped here, and markDeleted is called even when the list is empty.
        waterDao.markDeleted(deletedIds.filterNotNull())
    }

    @VisibleForTesting
    fun WaterEntity.isSameEntry(entity: WaterEntity?): Boolean {
        if (entity == null) return false
        // Every field except serverId, source, platformSource and isSynced is compared. A fresh
        // conversion, whose serverId is null and isSynced false, therefore still matches an
        // unchanged stored row.
        return uid == entity.uid &&
                startTime == entity.startTime &&
                endTime == entity.endTime &&
                volumeInMl == entity.volumeInMl &&
                dataOrigin == entity.dataOrigin &&
                metadataId == entity.metadataId &&
                clientRecordId == entity.clientRecordId &&
                clientRecordVersion == entity.clientRecordVersion &&
                lastModifiedTime == entity.lastModifiedTime &&
                recordingMethod == entity.recordingMethod &&
                isDeleted == entity.isDeleted
    }

    @VisibleForTesting
    fun insertOrUpdateWaterData(waterDao: WaterDao, waterList: List<HealthConnectHydrationData>, source: Int) {
        // insert or update water data in database
        val entries = waterList.mapNotNull {
            val entity = it.toWaterEntity(source)
            // One DAO lookup runs per incoming record, keyed by uid and source.
            val existingEntity = waterDao.getByUidAndSource(entity.uid, source)
            IxtevoLogger.debug("debug-hc-water", "$entity  $existingEntity")
            // An unchanged record maps to null and is dropped. A new or changed one keeps the
            // stored serverId, which stays null for a record not yet stored. Because conversion
            // sets isDeleted to false, a record marked deleted that arrives again is rewritten as
            // not deleted.
            if (!entity.isSameEntry(existingEntity)) entity.copy(serverId = existingEntity?.serverId) else null
        }

        // The DAO is not called when nothing changed.
        if (entries.isNotEmpty()) {
            IxtevoLogger.debug("debug-hc-water", "insertOrUpdateExerciseData: ExerciseData, changeSize= ${entries.size}")
            waterDao.insert(entries)
        }
    }


    fun syncWaterFromDatabase(
        passiveTrackingDatabase: PassiveTrackingDatabase,
        dayStartTs: Long,
        dayEndTs: Long,
        waterList: List<HealthConnectHydrationData>,
        source: Int
    ) {
        syncWaterForDay(passiveTrackingDatabase.getWaterDao(), dayStartTs, dayEndTs, waterList, source)
    }


    fun WaterGetDataItem.toEntity(): WaterEntity {
        val metaData = metaData
        // A null volume becomes 0.0, and isSynced is true because the data came from the server.
        return WaterEntity(
            uid = uid,
            serverId = serverId,
            startTime = startTime,
            endTime = endTime,
            volumeInMl = volumeInML ?: 0.0,
            source = source,
            platformSource = platformSource,
            isDeleted = isDeleted,
            metadataId = metaData?.id,
            clientRecordId = metaData?.clientRecordId,
            clientRecordVersion = metaData?.clientRecordVersion,
            dataOrigin = metaData?.dataOrigin,
            lastModifiedTime = metaData?.lastModifiedTime,
            isSynced = true,
            recordingMethod = metaData?.recordingMethod,
        )
    }

    @VisibleForTesting
    fun HealthConnectHydrationData.toWaterEntity(
        source: Int,
        platformSource: Int = PassiveTrackingPlatformSource.ANDROID.value,
        isSynced: Boolean = false,
        isDeleted: Boolean = false
    ): WaterEntity {
        // A null clientRecordId becomes an empty string, and the version, modified time and
        // recording method are stored as their toString() text. By default the platform source is
        // ANDROID and the entity is unsynced and not deleted.
        return WaterEntity(
            uid = uid,
            serverId = null, // Server generated ID, so initially null
            startTime = startTs,
            endTime = endTs,
            volumeInMl = volumeInML,
            source = source,
            platformSource = platformSource,
            metadataId = metadataId,
            clientRecordId = clientRecordId ?: "",
            clientRecordVersion = clientRecordVersion.toString(),
            dataOrigin = dataOrigin,
            lastModifiedTime = lastModifiedTime.toString(),
            isSynced = isSynced,
            isDeleted = isDeleted,
            recordingMethod = recordingMethod.toString(),
        )
    }

    fun WaterEntity.toDataEntity(): WaterPostDataItem {
        // A null metadataId is sent as an empty string, and the other metadata fields are copied
        // as they are.
        return WaterPostDataItem(
            uid = this.uid,
            serverId = this.serverId,
            startTime = this.startTime,
            endTime = this.endTime,
            volumeInML = this.volumeInMl,
            source = this.source,
            platformSource = this.platformSource,
            metaData = WaterMetaData(
                id = this.metadataId ?: "",
                clientRecordId = this.clientRecordId,
                clientRecordVersion = this.clientRecordVersion,
                dataOrigin = this.dataOrigin,
                lastModifiedTime = this.lastModifiedTime,
                recordingMethod = this.recordingMethod
            ),
            isDeleted = this.isDeleted
        )
    }

}
