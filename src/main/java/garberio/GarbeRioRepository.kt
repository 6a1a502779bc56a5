/*
 * Posts one SensorData record through SensorRepository on the IO scheduler and handles the outcome
 * on the main thread through GarbeRioPref's dirty bit. The bit is cleared only on a successful
 * HTTP response. It is set on a rejected response or on an error, and errors are also logged to
 * CrashReporter.
 */
package garberio

import android.app.Application
import analytics.BaseAndroidViewModel
import app.sensor.api.SensorRepository
import app.sensor.model.SensorData
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.smart_scale.GarbeRioPref
import io.reactivex.disposables.Disposable
import com.google.gson.JsonElement
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import retrofit2.Response

class GarbeRioRepository(application: Application) : BaseAndroidViewModel(application) {
    fun uploadSensorData(sensorData: SensorData){
        SensorRepository.postSensorData(sensorData)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object :SingleObserverAdapter<Response<JsonElement>>() {
                override fun onSuccess(t: Response<JsonElement>) {
                    super.onSuccess(t)
                    // Retrofit's isSuccessful is false for any code outside 200..299, so a request
                    // that was delivered but rejected still marks the data dirty.
                    GarbeRioPref.instance.setDirtyBit(!t.isSuccessful).applyChanges()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    GarbeRioPref.instance.setDirtyBit(true).applyChanges()
                    CrashReporter.logException(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Hands the subscription to the disposable store of BaseAndroidViewModel under
                    // key 7002.
                    addDisposable(7002,d)
                }

            })
    }

    companion object
}
