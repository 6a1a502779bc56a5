package com.obvivio.cgm.libre1.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One glucose reading of a sensor, a row of glucose_data. Glucose values are kept in tenths of
 * mg/dL; type is "history" for stored readings and "trend" for the latest live one.
 */
@Entity(tableName = "glucose_data")
public class GlucoseData {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id = "";

    @ColumnInfo(name = "sensor_id")
    private String sensorId;

    @ColumnInfo(name = "sensor_type")
    private String sensorType;

    @ColumnInfo(name = "sensor_start_date")
    private long sensorStartDate;

    @ColumnInfo(name = "type")
    private String type;

    @ColumnInfo(name = "age_in_sensor_minutes")
    private int ageInSensorMinutes;

    @ColumnInfo(name = "glucose_level_raw")
    private int glucoseLevelRaw;

    @ColumnInfo(name = "calibrated_glucose")
    private int calibratedGlucose;

    @ColumnInfo(name = "raw_glucose")
    private int rawGlucose;

    @ColumnInfo(name = "date")
    private long date;

    @ColumnInfo(name = "timezone_offset_minutes")
    private int timezoneOffsetMinutes;

    @ColumnInfo(name = "metadata_id")
    private String metadataId;

    @ColumnInfo(name = "client_record_id")
    private String clientRecordId;

    @ColumnInfo(name = "client_record_version")
    private String clientRecordVersion;

    @ColumnInfo(name = "data_origin")
    private String dataOrigin;

    @ColumnInfo(name = "last_modified_time")
    private String lastModifiedTime;

    @ColumnInfo(name = "recording_method")
    private String recordingMethod;

    @ColumnInfo(name = "is_synced")
    private boolean synced;

    /** The device the reading was sent from; not stored. */
    @Ignore
    private String deviceId;

    public GlucoseData() {
    }

    /** A copy of [source] under another id and type, with the given sync flag. */
    public static GlucoseData copyOf(GlucoseData source, String id, String type, boolean synced) {
        GlucoseData copy = new GlucoseData();
        copy.sensorId = source.sensorId;
        copy.sensorType = source.sensorType;
        copy.sensorStartDate = source.sensorStartDate;
        copy.type = source.type;
        copy.ageInSensorMinutes = source.ageInSensorMinutes;
        copy.glucoseLevelRaw = source.glucoseLevelRaw;
        copy.calibratedGlucose = source.calibratedGlucose;
        copy.rawGlucose = source.rawGlucose;
        copy.date = source.date;
        copy.timezoneOffsetMinutes = source.timezoneOffsetMinutes;
        copy.metadataId = source.metadataId;
        copy.clientRecordId = source.clientRecordId;
        copy.clientRecordVersion = source.clientRecordVersion;
        copy.dataOrigin = source.dataOrigin;
        copy.lastModifiedTime = source.lastModifiedTime;
        copy.recordingMethod = source.recordingMethod;
        copy.deviceId = source.deviceId;
        copy.id = id;
        copy.type = type;
        copy.synced = synced;
        return copy;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public String getSensorType() {
        return sensorType;
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    public long getSensorStartDate() {
        return sensorStartDate;
    }

    public void setSensorStartDate(long sensorStartDate) {
        this.sensorStartDate = sensorStartDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAgeInSensorMinutes() {
        return ageInSensorMinutes;
    }

    public void setAgeInSensorMinutes(int ageInSensorMinutes) {
        this.ageInSensorMinutes = ageInSensorMinutes;
    }

    public int getGlucoseLevelRaw() {
        return glucoseLevelRaw;
    }

    public void setGlucoseLevelRaw(int glucoseLevelRaw) {
        this.glucoseLevelRaw = glucoseLevelRaw;
    }

    public int getCalibratedGlucose() {
        return calibratedGlucose;
    }

    public void setCalibratedGlucose(int calibratedGlucose) {
        this.calibratedGlucose = calibratedGlucose;
    }

    public int getRawGlucose() {
        return rawGlucose;
    }

    public void setRawGlucose(int rawGlucose) {
        this.rawGlucose = rawGlucose;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getTimezoneOffsetMinutes() {
        return timezoneOffsetMinutes;
    }

    public void setTimezoneOffsetMinutes(int timezoneOffsetMinutes) {
        this.timezoneOffsetMinutes = timezoneOffsetMinutes;
    }

    public String getMetadataId() {
        return metadataId;
    }

    public void setMetadataId(String metadataId) {
        this.metadataId = metadataId;
    }

    public String getClientRecordId() {
        return clientRecordId;
    }

    public void setClientRecordId(String clientRecordId) {
        this.clientRecordId = clientRecordId;
    }

    public String getClientRecordVersion() {
        return clientRecordVersion;
    }

    public void setClientRecordVersion(String clientRecordVersion) {
        this.clientRecordVersion = clientRecordVersion;
    }

    public String getDataOrigin() {
        return dataOrigin;
    }

    public void setDataOrigin(String dataOrigin) {
        this.dataOrigin = dataOrigin;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getRecordingMethod() {
        return recordingMethod;
    }

    public void setRecordingMethod(String recordingMethod) {
        this.recordingMethod = recordingMethod;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The sensor model number (DeviceModelEnum value), kept as text in sensor_type. */
    public int getSensorModel() {
        try {
            return sensorType == null ? 0 : Integer.parseInt(sensorType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
