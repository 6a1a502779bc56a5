/*
 * Serves the dashboard's two saved-image streams and prepares report uploads. The observe methods
 * return the DAO flows unchanged: main snaps come from one database, and no-food snaps come from
 * the internal one. The report path re-encodes the stored image into an upload file, and the
 * caller's finished request body is sent unchanged.
 */
package com.obvivio.snap.internal_dashboard.data.repository

import android.content.Context
import android.graphics.BitmapFactory
import app.drararo.SnapFileManager
import app.food.api.DetectedImageEntity
import app.food.api.NoFoodImageEntity
import kotlinx.coroutines.flow.Flow
import com.obvivio.base.utils.BaseImageUtils
import com.obvivio.snap.data.offline.SnapDatabase
import com.obvivio.snap.data.offline.SnapInternalDatabase
import snap.api2.SnapApi
import snaprepo.SavedItemsRepo
import java.io.File
import java.io.FileNotFoundException
import okhttp3.RequestBody

class SnapInternalRepositoryImpl(
    private val context: Context,
    private val snapDatabase: SnapDatabase,
    private val internalSnapDatabase: SnapInternalDatabase,
    private val snapRemoteService: SnapApi,
) : SavedItemsRepo {

    override fun observeSnaps(): Flow<List<DetectedImageEntity>> {
        return snapDatabase.detectedImageDao.observeAllImages()
    }

    override fun observeInternalSnaps(): Flow<List<NoFoodImageEntity>> {
        return internalSnapDatabase.internalDao.getAllSnapNoFood()
    }

    override suspend fun getFileFromPathToReport(filePath: String): File {
        val actualFile = File(filePath)
        // The file is checked before decoding, so a missing path fails with the path in the
        // message.
        if (actualFile.exists().not()) {
            throw FileNotFoundException("File not exists in $filePath")
        }

        // Re-encode the image into a separate upload file
        val newFile = SnapFileManager.getUploadFile(context, actualFile.name)
        val bitmap = BitmapFactory.decodeFile(actualFile.path)
        BaseImageUtils.saveBitmapToFile(bitmap, newFile, 70)
        return newFile
    }

    override suspend fun uploadReport(body: RequestBody) {
        // There is no error handling here, so any failure from the service call reaches the
        // caller.
        snapRemoteService.reportFnfResult(body)
    }
}
