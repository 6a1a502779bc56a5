/*
 * Wraps the measurement Retrofit API, built from two authorized adapters. Listing, fetching one
 * entry and bulk updates use the V2 adapter, while adding a single value uses the other adapter
 * and tags the value as a manual source. Every call returns its Single unchanged except the bulk
 * update, which starts an app sync on success before passing that success downstream.
 */
package com.obvivio.renmeNex.domain

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.renmeNex.data.model.MeasuresSourceType

import appsync.AppSyncManager

import appsetup.KoinAppBuilder

import moduleloading.ModuleLoader

import io.reactivex.Single

import org.koin.java.KoinJavaComponent

import retrofit2.Response

import measurementmodel.MeasurementDetail
import measurementmodel.MeasurementItem
import measurementmodel.MeasurementRequest

import measurementapi.MeasurementApi

class RenmeNexApi {
    private val measurementApi: MeasurementApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MeasurementApi::class.java)
    private val measurementApiV2: MeasurementApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(MeasurementApi::class.java)

    fun fetchMeasurementList(): Single<Response<List<MeasurementItem>>> {
        return measurementApiV2.getMeasurements()
    }

    fun fetchMeasurement(token: Long): Single<Response<MeasurementDetail>> {
        return measurementApiV2.getMeasurement(token)
    }

    fun addMeasurement(
        measurementId: Int,
        value: Float,
        dateString: String,
    ): Single<Response<JsonObject>> {
        return measurementApi.addMeasurement(
            measurementId,
            MeasurementRequest(dateString, value, MeasuresSourceType.MANUAL.sourceType())
        )
    }

    fun updateMeasurementList(data: JsonObject): Single<Response<JsonObject>> {
        // The sync runs only on success, inside doOnSuccess, so it happens on the thread that
        // delivers the response and before subscribers receive it. An exception thrown here turns
        // the success into an error.
        return measurementApiV2.updateMeasurements(data).doOnSuccess {

            val koinConfig = KoinAppBuilder(BaseApplication.getContext())
            koinConfig.setShowLogs(true)
            koinConfig.setAsync(true)
            ModuleLoader().load()
            // inject returns a lazy holder, and the manager is resolved when value is read on the
            // next line.
            val appSyncManager = KoinJavaComponent.inject(AppSyncManager::class.java)
            appSyncManager.value.sync()

        }
    }
}
