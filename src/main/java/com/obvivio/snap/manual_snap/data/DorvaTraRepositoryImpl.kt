/*
 * Implements MealUploadApi by passing each call to SnapApi, reading the session config from
 * SnapPreferences, and building temp files and upload bodies through SnapFileManager. It keeps no
 * state of its own, so any order of calls comes from the caller.
 */
package com.obvivio.snap.manual_snap.data

import android.content.Context
import com.obvivio.snap.SnapSource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import json.GsonProvider.gson
import app.geo.LatLng
import app.food.api.DorvaTraTrackBody
import app.food.api.SnapHomeConfig
import app.food.api.SnapUploadImagePostBody
import app.drararo.SnapFileManager
import snap.api2.SnapApi
import app.snap.data.SnapPreferences
import meal.upload.MealUploadApi
import java.io.File

internal class DorvaTraRepositoryImpl(
    private val context: Context,
    private val preference: SnapPreferences,
    private val apiService: SnapApi
) : MealUploadApi {

    /**
     * Only the first entry of the stored settings data is used; the result is null if the config,
     * its data list or that entry is missing.
     */
    override suspend fun fetchSession(): SnapHomeConfig.DetectionPageConfig? =
        preference.snapSettingsConfig?.data?.getOrNull(0)?.detectionPageConfig

    override suspend fun fetchImage(imageId: Long) =
        apiService.getFoodsSegmentation(imageId)

    override suspend fun fetchImageChunk(
        imageId: Long,
        offset: IntOffset,
        size: IntSize
    ) = apiService.detectFoods(
        imageId = imageId,
        x = offset.x,
        y = offset.y,
        width = size.width,
        height = size.height
    )

    /**
     * The name comes from the current millisecond time, so two calls in the same millisecond get
     * the same name.
     */
    override suspend fun getTempFile(): File = SnapFileManager.getUploadFile(context, generateImageName())

    /**
     * Sends one file, one timestamp and one metadata entry, each as a single-element list.
     * Latitude and longitude are null when latLng is null, and the source is always MANUAL.
     */
    override suspend fun uploadMeal(
        file: File,
        timestamp: Long,
        latLng: LatLng?,
        ocrText: String?,
        mealType: String?
    ) = apiService.uploadSnapImage(
        SnapFileManager.createUploadRequestBody(
            files = listOf(file),
            timestamps = listOf(timestamp),
            meta = listOf(
                SnapUploadImagePostBody.SnapImageMeta(
                    lng = latLng?.longitude,
                    lat = latLng?.latitude,
                    textsFromImage = ocrText
                )
            ),
            mealType = mealType,
            source = SnapSource.MANUAL
        )
    )

    override suspend fun sendLogs(body: DorvaTraTrackBody) {
        // Gson turns the typed body into a JsonElement tree, which is the form trackFoods is
        // given.
        val bodyJson = gson.toJsonTree(body)
        apiService.trackFoods(bodyJson)
    }

    private fun generateImageName(): String = "IMG_${System.currentTimeMillis()}"
}
