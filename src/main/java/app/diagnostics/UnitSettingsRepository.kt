/*
 * Reads and saves the profile's measurement units and sends analytics events when a unit is
 * chosen. The getters and options methods read from the app profile or from the unit enums.
 * saveMeasurements writes the chosen units onto the profile before saving it on the IO scheduler.
 * SaveUnitsObserver shows a progress dialog while the save runs, passes the result to the listener
 * on the main scheduler, and stores its subscription so onStop can dispose it.
 */
package app.diagnostics

import android.content.Context
import com.obvivio.basic.rx.NullableSingleObserverAdapter as NullableObserver
import app.async.ResultCallback
import app.contract.MeasurementSettings
import app.info.UnitPreferences
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.MetricAndImperialUtils
import com.obvivio.profile_units.DistanceUnit
import com.obvivio.profile_units.HeightUnit
import com.obvivio.profile_units.VolumeUnit
import com.obvivio.profile_units.WeightUnit
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import java.util.Locale

class UnitSettingsRepository : MeasurementSettings {
    private var disposable: Disposable? = null

    override fun getUnitsProvider(): UnitPreferences {
            return ObvivioApp.getInstance().profile.run {
                UnitPreferences(distanceUnit.value, heightUnit.value, volumeUnit.value, weightUnit.value)
            }
        }

    override fun isImperial(): Boolean {
        return MetricAndImperialUtils.isImperialDistanceOrSpeed(ObvivioApp.getInstance().profile)
    }

    /**
     * Returns the imperial height check; isWeightEnabled and isVolumeEnabled below return the
     * imperial volume and imperial weight checks respectively.
     */
    override fun isHealthSynced(): Boolean {
        return MetricAndImperialUtils.isImperialHeight(ObvivioApp.getInstance().profile)
    }

    override val isWeightEnabled: Boolean get() {
        return MetricAndImperialUtils.isImperialVolume(ObvivioApp.getInstance().profile)
    }

    override val isVolumeEnabled: Boolean get() {
        return MetricAndImperialUtils.isImperialWeight(ObvivioApp.getInstance().profile)
    }

    /**
     * Each options method returns the unit's value paired with its display name lowercased under
     * Locale.ENGLISH, so the text does not vary with the device locale; this one uses
     * DistanceUnit, MILES when isImperial is true and KM otherwise.
     */
    override fun getHeightOptions(isImperial: Boolean): Pair<Int, String> {
        return ((if (isImperial) DistanceUnit.MILES else DistanceUnit.KM).value)
            .to((if (isImperial) DistanceUnit.MILES else DistanceUnit.KM).displayName.lowercase(Locale.ENGLISH))
    }

    override fun getWeightOptions(isImperial: Boolean): Pair<Int, String> {
        return ((if (isImperial) WeightUnit.POUNDS else WeightUnit.KG).value)
            .to((if (isImperial) WeightUnit.POUNDS else WeightUnit.KG).displayName.lowercase(Locale.ENGLISH))
    }

    /**
     * Built from VolumeUnit: FL_OZ when imperial, ML otherwise.
     */
    override fun getDistanceOptions(isImperial: Boolean): Pair<Int, String> {
        return ((if (isImperial) VolumeUnit.FL_OZ else VolumeUnit.ML).value)
            .to((if (isImperial) VolumeUnit.FL_OZ else VolumeUnit.ML).displayName.lowercase(Locale.ENGLISH))
    }

    /**
     * Built from HeightUnit: FEET when imperial, CM otherwise.
     */
    override fun getVolumeOptions(isImperial: Boolean): Pair<Int, String> {
        return ((if (isImperial) HeightUnit.FEET else HeightUnit.CM).value)
            .to(
                if (isImperial) HeightUnit.FEET.displayName.lowercase(Locale.ENGLISH)
                else HeightUnit.CM.displayName.lowercase(Locale.ENGLISH)
            )
    }

    /**
     * Each setter only sends an analytics event, and the profile is changed in saveMeasurements;
     * this one sends height_measure, while setHeightUnit sends distance_measure.
     */
    override fun setDistanceUnit(value: String) {
        sendUnitEvent("height_measure", value)
    }

    override fun setHeightUnit(value: String) {
        sendUnitEvent("distance_measure", value)
    }

    override fun setWeightUnit(value: String) {
        sendUnitEvent("weight_measure", value)
    }

    override fun setVolumeUnit(value: String) {
        sendUnitEvent("volume_measure", value)
    }

    override fun saveMeasurements(
        context: Context,
        height: Int?,
        weight: Int?,
        distance: Int?,
        volume: Int?,
        listener: ResultCallback<String>
    ) {
        val app = ObvivioApp.getInstance()
        // saveUnits runs on the calling thread before the save begins and is not undone if the
        // save fails.
        MetricAndImperialUtils.saveUnits(app.profile, height, weight, distance, volume)
        // Wrapping in OptionalValue lets a null result from saveProfile pass through the Single,
        // which cannot emit null itself.
        Single.fromCallable { OptionalValue(ProfileSaveService.saveProfile(app)) }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(SaveUnitsObserver(context, listener, this))
    }

    override fun onStop() {
        disposable?.takeUnless { it.isDisposed }?.dispose()
    }

    private fun sendUnitEvent(eventName: String, unit: String?) {
        // A null unit sends no event.
        unit ?: return
        CleverTapUtils2.sendEventWithMap(
            eventName,
            MapBuilder.create(2)
                .put("active_unit", unit)
                .put("source", "master_settings")
                .build()
        )
    }

    class SaveUnitsObserver(
        private val activity: Context,
        private val listener: ResultCallback<String>,
        private val store: UnitSettingsRepository
    ) : NullableObserver<String>() {
        /**
         * Runs inside subscribe on the caller's thread before the IO work starts, so the dialog
         * appears at once.
         */
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            store.disposable = d
            ObvivioUtils.startProgressDialogForContext(activity, "", activity.getString(R.string.please_wait), false)
        }

        override fun onNullableNext(t: String?) {
            ObvivioUtils.dismissProgressDialogForContext(activity)
            listener.onResult(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            ObvivioUtils.dismissProgressDialogForContext(activity)
            // On failure the listener gets an empty string instead of a result.
            listener.onResult("")
        }
    }
}
