/*
 * Validates and uploads a new value for one measurement. initMeasurement stores the id, an
 * optional preselected value and an analytics category, then loads the measurement asynchronously.
 * saveValue checks the text input against that measurement's bounds, posts loading, uploads the
 * value with the current time and reports the outcome through valueLiveData. After a successful
 * upload it clears the repository cache and sends an analytics event with the category and
 * measurement name.
 */
package com.obvivio.basic.renmenex.presentation

import analytics.BaseViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.renmeNex.data.model.Measurement
import app.core.resource.Resource
import retrofit2.Response
import app.base.rx.ErrorAwareObserver
import renmenex.measurement.SuggestionRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RenmeNexEditViewModel(
    private val useCase: SuggestionRepo
) : BaseViewModel() {

    private var measurement: Measurement? = null
    private var measurementId = Integer.MIN_VALUE
    private var selectedValue: Float? = null
    private var category: String = ""

    // Its JVM getter is renamed: getValueLiveData() below already has that signature.
    @get:JvmName("valueLiveDataField")
    var valueLiveData = MutableLiveData<Resource<Float>>()

    private fun loadMeasurement() {
        useCase.getMeasurement(measurementId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Measurement>() {
                override fun onSuccess(r: Measurement) {
                    super.onSuccess(r)
                    // Only success is handled here, so a failed load leaves measurement null and
                    // later saveValue calls do nothing.
                    measurement = r
                }
            })
    }

    private fun sendAnalyticsEvent() {
        // Sent only when neither the category nor the measurement name counts as empty for
        // ObvivioUtils.isEmpty.
        if (!ObvivioUtils.isEmpty(category) && !ObvivioUtils.isEmpty(measurement?.name)) {
            CleverTapUtils2.sendEventWithExtra(
                "health_logs",
                category,
                measurement?.name
            )
        }
    }

    fun getValueLiveData(): MutableLiveData<Resource<Float>> {
        return valueLiveData
    }

    /**
     * True once a value was passed to initMeasurement or a save succeeded.
     */
    fun hasSelectedValue(): Boolean {
        return selectedValue != null
    }

    fun initMeasurement(measurementId: Int, value: Float?, category: String) {
        this.measurementId = measurementId
        this.selectedValue = value
        this.category = category
        loadMeasurement()
    }

    fun saveValue(inputValue: String) {
        // Returns silently, without touching valueLiveData, while the measurement has not loaded
        // yet.
        val measure = measurement ?: return
        if (ObvivioUtils.isEmpty(inputValue)) {
            valueLiveData.value =
                Resource.error(ObvivioApp.getInstance().getString(R.string.enter_measure_value), null)
            return
        }

        // Input that cannot be parsed is rejected like empty input
        var value: Float = 0f
        try {
            // toFloat accepts forms such as 72.5 or 1e2, while text like 72,5 throws and gets the
            // same enter-value error.
            value = inputValue.toFloat()
        } catch (ignored: Exception) {
            valueLiveData.value =
                Resource.error(ObvivioApp.getInstance().getString(R.string.enter_measure_value), null)
            return
        }

        measure.apply {
            // A null minimum is treated as 0, so with minValue null the value -1 is rejected and 0
            // passes.
            if (value < (minValue ?: 0f)) {
                valueLiveData.value =
                    Resource.error("Value cannot be less than minimum allowed value of ${measure.minValue ?: 0f}", null)
                return
            }

            // A null maximum means no upper bound; with maxValue 200, the value 200 passes and
            // 200.5 is rejected.
            if (value > (maxValue ?: Float.MAX_VALUE)) {
                valueLiveData.value =
                    Resource.error("Value cannot be greater than maximum allowed value of ${measure.maxValue}", null)
                return
            }
        }

        // Observers see loading until the upload result replaces it.
        valueLiveData.value = Resource.loading(null)

        val currentDateTime = DateUtils2.getStorageFormatNowString()
        useCase.uploadMeasurement(
            measurementId, value,
            currentDateTime
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<JsonElement>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    valueLiveData.value = Resource.error(null, null)
                }

                override fun onSuccess(response: Response<JsonElement>) {
                    super.onSuccess(response)
                    // A non-2xx HTTP reply counts as failure even though the call itself
                    // completed.
                    if (!response.isSuccessful) {
                        valueLiveData.value = Resource.error(null, null)
                        return
                    }
                    // selectedValue changes only after the server accepts the value, and the cache
                    // clear and analytics event happen only on this path.
                    selectedValue = value
                    valueLiveData.value = Resource.success(selectedValue)
                    useCase.clearCache()
                    sendAnalyticsEvent()
                }
            })
    }

    companion object
}
