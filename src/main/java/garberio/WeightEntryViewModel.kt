/*
 * Saves a manually entered weight by running a chain of blocking uploads on the IO scheduler, then
 * reports the result on the main thread under loading and error key 6001. submitMeasurement builds
 * the Single, and the three private handlers manage the loading indicator, the disposable and the
 * error state. saveWeightMeasurement does the work in order: it stamps GarbeRioPref, posts the
 * scale status, uploads the measurement logs, optionally uploads a reading image, and finally
 * stores the weight. On success the suggestion cache is cleared and an event may be sent.
 */
package garberio

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import analytics.BaseViewModel
import app.sensor.api.SensorRepository
import app.sensor.model.SensorData
import app.sensor.model.SensorDataExtraInfo
import app.garberio.GarbeRioActions
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.renmeNex.data.model.Measurement
import com.obvivio.renmeNex.sensor.data.DeviceModelEnum
import com.obvivio.renmeNex.sensor.data.DeviceStateEnum
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.GarbeRioPref
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import measure.MeasurementMap as MeasurementUpload
import json.GsonProvider
import renmenex.measurement.LogItemCache
import renmenex.measurement.SuggestionRepo
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

class WeightEntryViewModel(
    private val application: Application,
    private val useCase: SuggestionRepo,
    private val garbeRioUseCase: GarbeRioActions
) : BaseViewModel() {

    private var measurement: Measurement? = null
    private var eventSource: String = ""
    var isPendingUpload: Boolean = false
    private var requestId = Int.MIN_VALUE

    @SuppressLint("CheckResult")
    fun submitMeasurement(
        weightString: String,
        weightUnit: WeightUnit,
        measurementMap: MeasurementUpload,
        currentTime: Long,
        imagePath: String?
    ) {
        Single.fromCallable {
            saveWeightMeasurement(
                currentTime, measurementMap, imagePath, weightString,
                weightUnit
            )
        }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .doOnSuccess(this::onSaveSuccess)
            .doOnError(this::onSubmitError)
            .doOnSubscribe(this::onSubscribeStarted)
            .subscribe({ }, { })
    }

    private fun onSubscribeStarted(disposable: Disposable) {
        showLoading(6001)
        addDisposable(6001, disposable)
    }

    private fun onSubmitError(throwable: Throwable) {
        hideLoading(6001)
        errors.setError(6001, throwable)
    }

    private fun onSaveSuccess(unit: Unit) {
        hideLoading(6001)
        useCase.clearCache()
        sendRenmeNexEvent()
    }

    private fun sendRenmeNexEvent() {
        // An event is sent only when both eventSource and the measurement's name are non-empty; a
        // null measurement sends nothing.
        if (!TextUtils.isEmpty(eventSource)) {
            measurement?.name?.takeUnless { TextUtils.isEmpty(it) }?.let {
                CleverTapUtils2.sendEventWithExtra(
                    "health_logs",
                    eventSource,
                    it
                )
            }
        }
    }

    /**
     * Runs on the IO thread and blocks on each network call in turn; an exception from any
     * blocking call skips the remaining steps, including saveWeightWithUnit, and reaches
     * onSubmitError.
     */
    private fun saveWeightMeasurement(
        currentTime: Long,
        body: MeasurementUpload,
        imagePath: String?,
        weightString: String,
        weightUnit: WeightUnit
    ) {
        val garbeRioPref = GarbeRioPref.instance
        garbeRioPref.setSyncTime(currentTime).applyChanges()
        garbeRioPref.setDeviceState(DeviceStateEnum.ACTIVE.state).applyChanges()
        // The sensor post happens only when a device MAC address is stored; a failed response
        // leaves the dirty bit unchanged instead of setting it.
        garbeRioPref.deviceMacAddress?.also {
            SensorRepository.postSensorData(
                SensorData(
                    deviceId = it,
                    deviceType = DeviceTypeEnum.WEIGHING_SCALE.value,
                    deviceModel = DeviceModelEnum.LIFETRON.value,
                    status = DeviceStateEnum.ACTIVE.state,
                    extraInfo = GsonProvider.getInstance().toJsonTree(
                        SensorDataExtraInfo(
                        garbeRioPref.syncTime
                    ))
                )
            ).blockingGet().takeIf { it.isSuccessful }?.apply {
                garbeRioPref.setDirtyBit(false).applyChanges()
            }

        }

        val measurementMap = MeasurementUpload.toJsonObject(
            GsonProvider.getInstance(), body
        )

        LogItemCache().uploadBulkLogs(measurementMap).blockingGet()

        // A null or empty path skips the image upload; if no multipart can be built the problem is
        // only logged, and the weight is still saved.
        if (imagePath != null && !BaseUtils.isEmpty(imagePath)) {
            val part = BaseApiUtils.prepareImagePart(imagePath)
            if (part != null) {
                val calendar = DateUtils2.getCalendar()
                garbeRioUseCase.uploadReadingImage(application, calendar, part).blockingAwait()
            } else {
                CrashReporter.logException(
                    NullPointerException(
                        "Unable to create image multipart, getting null value : $imagePath"
                    )
                )
            }
        }
        garbeRioUseCase.saveWeightWithUnit(application, weightString, weightUnit)
    }

    companion object
}
