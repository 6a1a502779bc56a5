/*
 * Declares unit settings for height, weight, distance and volume. Each options getter takes the
 * imperial flag and returns an Int paired with a String, and each setter takes a String value.
 * saveMeasurements accepts a nullable value for each of the four measures and reports a String
 * result through a ResultCallback.
 */
package app.contract

import android.content.Context
import app.async.ResultCallback
import app.info.UnitPreferences

interface MeasurementSettings {
    fun isImperial(): Boolean
    fun isHealthSynced(): Boolean
    fun getUnitsProvider(): UnitPreferences

    fun getHeightOptions(isImperial: Boolean): Pair<Int, String>
    fun setHeightUnit(value: String)

    val isWeightEnabled: Boolean
    fun getWeightOptions(isImperial: Boolean): Pair<Int, String>
    fun setWeightUnit(value: String)
    fun getDistanceOptions(isImperial: Boolean): Pair<Int, String>
    fun setDistanceUnit(value: String)
    val isVolumeEnabled: Boolean
    fun getVolumeOptions(isImperial: Boolean): Pair<Int, String>
    fun setVolumeUnit(value: String)

    fun saveMeasurements(
        context: Context,
        height: Int?,
        weight: Int?,
        distance: Int?,
        volume: Int?,
        listener: ResultCallback<String>
    )

    fun onStop()
}
