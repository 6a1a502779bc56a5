/*
 * Converts a glucose reading between the sensor library's GlucoseData object and a
 * Gson-serializable form. The secondary constructor maps GlucoseData in, dividing its integer
 * tenths by 10 and packing its record metadata into a GlucoseDataMetadata. toGlucoseData maps
 * back, multiplying by 10 and truncating, and fills in the device id, which the serialized form
 * does not carry. A round trip therefore keeps values at one decimal place and picks up the
 * current device's id.
 */
package app.glucose.data

import app.health.glucose.GlucoseDataMetadata
import com.obvivio.base.utils.BaseUtils
import com.google.gson.annotations.SerializedName
import com.obvivio.cgm.libre1.data.GlucoseData

data class GlucoseRawData(

    @SerializedName("local_id")
    private val id: String,

    @SerializedName("sensor_id")
    private val sensorId: String,

    @SerializedName("sensor_model")
    val sensorModel: Int,

    @SerializedName("sensor_start_date")
    private val sensorStateDate: Long,

    @SerializedName("type")
    private val type: String,

    @SerializedName("age_in_sensor_minutes")
    private val ageInSensorMinutes: Int,

    @SerializedName("glucose_level_mgdl")
    private val glucoseRawInMgDl: Float,

    @SerializedName("raw_glucose")
    private val rawGlucose: Float?,

    @SerializedName("calibrated_glucose")
    private val calibratedGlucose: Float?,

    @SerializedName("utc_datetime")
    private val dateTime: Long,

    @SerializedName("timezone_offset_in_minutes")
    private val timezoneOffsetInMinutes: Int,

    @SerializedName(value = "metadata")
    private val metadata: GlucoseDataMetadata?
) {
    /**
     * Example: glucoseLevelRaw 1234 becomes 123.4f. Raw and calibrated values are always divided
     * here, so they are never null when built this way, even though the fields allow null.
     */
    constructor(glucoseData: GlucoseData) :
        this(
            glucoseData.id,
            glucoseData.sensorId,
            glucoseData.sensorModel,
            glucoseData.sensorStartDate,
            glucoseData.type,
            glucoseData.ageInSensorMinutes,
            glucoseData.glucoseLevelRaw.toFloat() / 10F,
            glucoseData.rawGlucose.toFloat() / 10F,
            glucoseData.calibratedGlucose.toFloat() / 10F,
            glucoseData.date,
            glucoseData.timezoneOffsetMinutes,
            GlucoseDataMetadata(
                glucoseData.clientRecordId,
                glucoseData.clientRecordVersion,
                glucoseData.dataOrigin,
                glucoseData.metadataId,
                glucoseData.lastModifiedTime,
                glucoseData.recordingMethod,
            ),
        )

    /**
     * Looked up on every toGlucoseData call rather than stored, so the result reflects the device
     * doing the conversion.
     */
    private fun resolveDeviceId(): String? = BaseUtils.getDeviceId()

    // GlucoseData keeps glucose values in tenths of mg/dL
    fun toGlucoseData(): GlucoseData =
        GlucoseData().apply {
            setId(this@GlucoseRawData.id)
            setSensorId(this@GlucoseRawData.sensorId)
            setDeviceId(resolveDeviceId())
            setSensorStartDate(sensorStateDate)
            setType(this@GlucoseRawData.type)
            setAgeInSensorMinutes(this@GlucoseRawData.ageInSensorMinutes)
            // toInt truncates toward zero, so a product that lands just below a whole number, such
            // as 1233.9999, becomes 1233 rather than 1234.
            setGlucoseLevelRaw((glucoseRawInMgDl * 10f).toInt())
            // When the value is null, the setter is skipped and GlucoseData keeps whatever it
            // started with.
            this@GlucoseRawData.rawGlucose?.let { setRawGlucose((it * 10f).toInt()) }
            this@GlucoseRawData.calibratedGlucose?.let { setCalibratedGlucose((it * 10f).toInt()) }
            setDate(this@GlucoseRawData.dateTime)
            setTimezoneOffsetMinutes(this@GlucoseRawData.timezoneOffsetInMinutes)
            // If metadata is null, each of these six setters receives null.
            setClientRecordId(metadata?.clientRecordId)
            setClientRecordVersion(metadata?.clientRecordVersion)
            setDataOrigin(metadata?.dataOrigin)
            setMetadataId(metadata?.id)
            setLastModifiedTime(metadata?.lastModifiedTime)
            setRecordingMethod(metadata?.recordingMethod)
        }

    /**
     * Lists every field, the private ones included, in declaration order.
     */
    override fun toString(): String {
        return "GlucoseRawData(id=$id, sensorId=$sensorId, sensorModel=$sensorModel, sensorStateDate=$sensorStateDate, type=$type, ageInSensorMinutes=$ageInSensorMinutes, glucoseRawInMgDl=$glucoseRawInMgDl, rawGlucose=$rawGlucose, calibratedGlucose=$calibratedGlucose, dateTime=$dateTime, timezoneOffsetInMinutes=$timezoneOffsetInMinutes, metadata=$metadata)"
    }
}
