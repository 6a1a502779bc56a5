/*
 * Sends a report for one saved item. First the repository gives back a re-encoded copy of its
 * image, and then a two-part multipart form is posted. A missing image throws before any request
 * is built.
 */
package com.obvivio.snap.internal_dashboard.domain

import com.obvivio.base.utils.BaseApiUtils
import food.model2.AllFoodEntity
import okhttp3.MultipartBody
import app.api.reports.ReportPostBody as ReportRequest
import snaprepo.SavedItemsRepo
import json.GsonProvider

class ReportUseCase(private val repository: SavedItemsRepo) {

    suspend fun submitReport(data: AllFoodEntity) {
        // The entity's path is passed: its file name alone would resolve against the working
        // directory.
        val actualFile = repository.getFileFromPathToReport(data.filePath)
        // The model version, predicted confidence and threshold are serialised to JSON as the
        // form_data text part.
        val report = ReportRequest(
            data.mlModelVersion,
            data.predictedConfidence,
            data.thresholdConfidence
        )

        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        multipartBuilder.addFormDataPart(
            "form_data",
            GsonProvider.gson.toJson(report)
        )
        // The file name comes from the upload copy, not from the entity.
        multipartBuilder.addFormDataPart(
            "image",
            actualFile.name,
            BaseApiUtils.createOctetStreamFileRequestBody(actualFile)
        )

        // Upload failures propagate to the caller.
        repository.uploadReport(multipartBuilder.build())
    }
}
