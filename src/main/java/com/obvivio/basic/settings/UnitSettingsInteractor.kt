/*
 * Handles the unit settings screen: it reports whether each measure is imperial, builds unit value
 * and name pairs, saves unit choices and sends analytics. Reads and writes go through the profile
 * held by the ObvivioApp singleton. A save changes that profile at once and then persists it off
 * the main thread behind a progress dialog. The result comes back through a ResultListener. The
 * subscription of the latest save is kept so that onStop can cancel it. Disposal also dismisses
 * the dialog.
 */
package com.obvivio.basic.settings

import android.content.Context
import com.obvivio.base.interfaces.ResultListener
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.rx.NullableSingleObserverAdapter
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.MetricAndImperialUtils
import com.obvivio.profile_units.DistanceUnit
import com.obvivio.profile_units.HeightUnit
import com.obvivio.profile_units.VolumeUnit
import com.obvivio.profile_units.WeightUnit
import com.obvivio.settings.model.Measures
import com.obvivio.settings.usecases.UnitSettingsUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

internal class UnitSettingsInteractor : UnitSettingsUseCase {

    /**
     * Set in UnitSaveObserver.onSubscribe. A second saveUnits overwrites it, so onStop can cancel
     * only the newest save.
     */
    private var disposable: Disposable? = null

    /**
     * Does nothing when no save has been started. Disposing an active save runs the doOnDispose in
     * saveUnits, which dismisses the progress dialog.
     */
    override fun onStop() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun isDistanceImperial(): Boolean {
        return MetricAndImperialUtils.isImperialDistanceOrSpeed(ObvivioApp.getInstance().profile)
    }

    override fun isHeightImperial(): Boolean {
        return MetricAndImperialUtils.isImperialHeight(ObvivioApp.getInstance().profile)
    }

    override fun isVolumeImperial(): Boolean {
        return MetricAndImperialUtils.isImperialVolume(ObvivioApp.getInstance().profile)
    }

    override fun isWeightImperial(): Boolean {
        return MetricAndImperialUtils.isImperialWeight(ObvivioApp.getInstance().profile)
    }

    /**
     * Holds the raw integer value of each profile unit, in the order distance, height, volume,
     * weight.
     */
    override fun getMeasures(): Measures {
        val userSession = ObvivioApp.getInstance().profile
        return Measures(
            userSession.distanceUnit.value,
            userSession.heightUnit.value,
            userSession.volumeUnit.value,
            userSession.weightUnit.value
        )
    }

    /**
     * The name is lowercased with Locale.ENGLISH, so the result does not depend on the device
     * locale. For example, true gives MILES.value paired with MILES.displayName in lowercase.
     */
    override fun getDistanceUnitPair(isDistanceImperial: Boolean): Pair<Int, String> {
        return Pair(
            (if (isDistanceImperial) DistanceUnit.MILES else DistanceUnit.KM).value,
            (if (isDistanceImperial) DistanceUnit.MILES else DistanceUnit.KM).displayName.lowercase(
                Locale.ENGLISH
            )
        )
    }

    /**
     * Same mapping as the distance pair, with FEET for imperial and CM otherwise.
     */
    override fun getHeightUnitPair(isHeightImperial: Boolean): Pair<Int, String> {
        return Pair(
            (if (isHeightImperial) HeightUnit.FEET else HeightUnit.CM).value,
            if (isHeightImperial) HeightUnit.FEET.displayName.lowercase(Locale.ENGLISH) else {
                HeightUnit.CM.displayName.lowercase(Locale.ENGLISH)
            }
        )
    }

    override fun getVolumeUnitPair(isVolumeImperial: Boolean): Pair<Int, String> {
        return Pair(
            (if (isVolumeImperial) VolumeUnit.FL_OZ else VolumeUnit.ML).value,
            (if (isVolumeImperial) VolumeUnit.FL_OZ else VolumeUnit.ML).displayName.lowercase(
                Locale.ENGLISH
            )
        )
    }

    override fun getWeightUnitPair(isWeightImperial: Boolean): Pair<Int, String> {
        return Pair(
            (if (isWeightImperial) WeightUnit.POUNDS else WeightUnit.KG).value,
            (if (isWeightImperial) WeightUnit.POUNDS else WeightUnit.KG).displayName.lowercase(
                Locale.ENGLISH
            )
        )
    }

    /**
     * The profile is updated synchronously before the network save starts. So the new units stay
     * in memory even if the save fails or is cancelled.
     */
    override fun saveUnits(
        context: Context,
        heightUnitValue: Int?,
        weightUnitValue: Int?,
        distanceUnitValue: Int?,
        volumeUnitValue: Int?,
        resultListener: ResultListener<String?>
    ) {
        val app = ObvivioApp.getInstance()
        val userSession = app.profile
        MetricAndImperialUtils.saveUnits(
            userSession,
            heightUnitValue, weightUnitValue, distanceUnitValue, volumeUnitValue
        )

        // The callable runs on the IO scheduler and the observer runs on the main thread. Wrapping
        // the save result in ApiResult keeps the Single's item non-null, which RxJava 2 requires
        // of fromCallable. The observer then receives a possibly null String.
        Single.fromCallable { ApiResult(ProfileSaveService.saveProfile(app)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { ObvivioUtils.dismissProgressDialogForContext(context) }
            .subscribe(UnitSaveObserver(context, resultListener, this))
    }

    /**
     * Bridges the save Single to the caller. It keeps the progress dialog in step with the request
     * and reports the result through resultListener.
     */
    private class UnitSaveObserver(
        private val context: Context,
        private val resultListener: ResultListener<String?>,
        private val targetInteractor: UnitSettingsInteractor
    ) : NullableSingleObserverAdapter<String>() {

        /**
         * Storing d here is what lets onStop cancel this save. The dialog opens as soon as the
         * request is subscribed.
         */
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            targetInteractor.disposable = d
            ObvivioUtils.startProgressDialogForContext(
                context, "", context.getString(R.string.progressMessage), false
            )
        }

        /**
         * The dialog is dismissed before the listener runs. A null value is passed through
         * unchanged.
         */
        override fun onNullableNext(value: String?) {
            ObvivioUtils.dismissProgressDialogForContext(context)
            resultListener.onResult(value)
        }

        /**
         * A failure is reported through the same listener as an empty string, not as an exception.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            ObvivioUtils.dismissProgressDialogForContext(context)
            resultListener.onResult("")
        }
    }

    /**
     * These four setters only send analytics. None of them changes the profile.
     */
    override fun setDistanceMeasure(value: String) {
        sendUnitEvent("distance_measure", value)
    }

    override fun setHeightMeasure(value: String) {
        sendUnitEvent("height_measure", value)
    }

    override fun setWeightMeasure(value: String) {
        sendUnitEvent("weight_measure", value)
    }

    override fun setVolumeMeasure(value: String) {
        sendUnitEvent("volume_measure", value)
    }

    /**
     * Sends nothing when value is null. For example, setWeightMeasure("kg") sends event
     * "weight_measure" with active_unit "kg" and source "master_settings".
     */
    fun sendUnitEvent(key: String, value: String?) {
        if (value == null) {
            return
        }
        BaseClevertapUtils.sendEventWithMap(
            key,
            EventMapBuilder.create(2)
                .put("active_unit", value)
                .put("source", "master_settings")
                .build()
        )
    }
}
