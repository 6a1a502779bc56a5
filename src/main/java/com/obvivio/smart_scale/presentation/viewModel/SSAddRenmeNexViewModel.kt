/*
 * Saves a new weight measurement. On an IO thread it records the weighing time and active state in
 * GarbeRioPref and re-registers the scale device when an id is stored. It then uploads the
 * measurement map, optionally starts an image upload and finally saves the weight locally. The
 * whole chain runs as one Single, so the loading indicator, status update and error report all
 * share the UPDATE_HEALTH_LOG code, and on success the repository is refreshed so list screens
 * reload.
 */
package com.obvivio.smart_scale.presentation.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.renmeNex.data.model.Measurement
import com.obvivio.renmeNex.domain.RenmeNexApi
import com.obvivio.renmeNex.sensor.data.DeviceModelEnum
import com.obvivio.renmeNex.sensor.data.DeviceStateEnum
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.GarbeRioPref
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import weightlog.ImageUploader
import base.BaseViewModel
import renmenex.RenmeNexRepository
import renmenex.MeasurementMap
import json.JsonMapper
import devicemodel.DeviceRequest
import devicemodel.UserIdRequest
import deviceapi.DeviceApi
import org.koin.core.component.inject

class SSAddRenmeNexViewModel(application: Application) : BaseViewModel(application) {

    private val repositoryLazy = inject<RenmeNexRepository>()
    private val repository: RenmeNexRepository get() = repositoryLazy.value

    private val imageUploaderLazy = inject<ImageUploader>()
    private val imageUploader: ImageUploader get() = imageUploaderLazy.value

    private var source: String = ""
    private var measurement: Measurement? = null
    var inProgress: Boolean = false
    private var lastStatus: Int = Integer.MIN_VALUE

    @SuppressLint("CheckResult")
    fun updateMeasurement(
        weightString: String,
        weightUnit: WeightUnit,
        measurementMap: MeasurementMap,
        currentTime: Long,
        imagePath: String?
    ) {

        // Every blockingGet inside this callable rethrows a failed call as an exception, so a
        // device or measurement API error skips the remaining steps and reaches doOnError.
        Single.fromCallable {
            val garbeRioPref = GarbeRioPref.instance
            garbeRioPref.setWeighedAt(currentTime).applyChanges()
            garbeRioPref.setDeviceState(DeviceStateEnum.ACTIVE.code).applyChanges()

            // Device registration only happens when a device id is stored. A successful response
            // clears the registered flag, while a failed one leaves preferences unchanged.
            garbeRioPref.deviceId?.let { deviceId: String ->
                val updateUserRequest = UserIdRequest(garbeRioPref.userId)
                val response = DeviceApi.execute(
                        DeviceRequest(deviceId, DeviceTypeEnum.WEIGHING_SCALE.code, DeviceModelEnum.LIFETRON.code, DeviceStateEnum.ACTIVE.code, JsonMapper.getInstance().toJson(updateUserRequest))
                ).blockingGet()
                if (response.isSuccessful) {
                    garbeRioPref.setRegistered(false).applyChanges()
                }
            }
            RenmeNexApi().run {
                updateMeasurementList(MeasurementMap.toJson(JsonMapper.getInstance(), measurementMap)).blockingGet()
            }

            // The image upload is subscribed on its own and not awaited, so its failure does not
            // fail this Single. A path that yields no multipart body is only logged.
            if (imagePath != null && !BaseUtils.isEmpty(imagePath)) {
                val body = BaseApiUtils.prepareImagePart(imagePath)
                if (body != null) {
                    imageUploader
                        .uploadImage(getApplication(), CalendarProvider.getCalendar(), body)
                        .subscribe()
                } else {
                    ErrorLogger.log(
                        NullPointerException(
                            "Unable to create image multipart, " +
                                    "getting null value : $imagePath"
                        )
                    )
                }
            }
            imageUploader.saveWeight(getApplication(), weightString, weightUnit)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                updateStatus(UPDATE_HEALTH_LOG)
                repository.refresh()
                sendRenmeNexEvent()
            }
            .doOnError {
                updateStatus(UPDATE_HEALTH_LOG)
                errorReporter().report(UPDATE_HEALTH_LOG, it)
            }
            .doOnSubscribe {
                showLoading(UPDATE_HEALTH_LOG)
                track(UPDATE_HEALTH_LOG, it)
            }
            .subscribe({ }, { })
    }

    private fun sendRenmeNexEvent() {
        // The analytics event is sent only when both source and the measurement's sourceId are
        // non-empty. A null measurement makes sourceId null, which TextUtils.isEmpty treats as
        // empty.
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(measurement?.sourceId)) {
            AnalyticsUtils.sendEventWithExtra(
                "health_logs",
                source,
                measurement?.sourceId
            )
        }

    }

    companion object {
        private const val UPDATE_HEALTH_LOG = 6001
    }
}
