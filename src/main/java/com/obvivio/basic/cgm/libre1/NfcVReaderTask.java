/*
 * Runs one NFC scan of a CGM sensor tag on a background thread and turns it into a ReaderState
 * plus an optional ApplyAndPair reading. doInBackground passes the first Tag to readTag, which
 * connects, identifies sensor type and serial, reads and checksums the memory, then branches on
 * the sensor state: it may send an activation command through activateSensor or, for expired,
 * shutdown and remaining states, reconcile the reading with the stored scan age and re-read a
 * memory range to patch gaps. Along the way it writes sensor id, type, max life, start date, scan
 * age and warming-loop flags to AppPreferences and adjusts alarms. serialNumber and tagId are set
 * during readTag and reused by activateSensor and by onPostExecute, which reports to the
 * ReaderCallback on the main thread.
 */
package com.obvivio.basic.cgm.libre1;

import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.AsyncTask;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cgm.repo.CgmReminderAlarm;
import app.cgm.repo.CgmUtils;
import app.featureflags2.FeatureFlagPreferences;
import glucose.ApplyAndPair;
import glucose.ReadingParams;
import diagnostics.NfcDiagnostics;
import app.prefs.AppPreferences;
import app.sensor.api.SensorRepository;
import app.sensor.api.SensorService;
import patch.PatchUtils;
import sensorutil.SensorDataUtils;
import sensorutil.SensorTypeParser;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.SystemClock2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.cgm.libre1.CGMSensorState;
import com.obvivio.cgm.libre1.SensorState;
import com.obvivio.cgm.utils.SensorType;
import codec.binary.HexUtils;
import sensor.nfc.NfcSensorReader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.koin.java.KoinJavaComponent;

public class NfcVReaderTask extends AsyncTask<Tag, Void, NfcVReaderTask.ReadResult> {
    /**
     * Log tag prefixed to the activation command dump written in activateSensor.
     */
    public static final String TAG = "OpenLibre::" + NfcVReaderTask.class.getSimpleName();

    private final ReaderCallback callback;
    /**
     * Preference store read and written throughout a scan; it holds the previous sensor id, stored
     * sensor state, scan ages and delays that later scans compare against.
     */
    private final AppPreferences sensorPrefs = KoinJavaComponent.get(AppPreferences.class);
    private final SensorService sensorRepo = SensorRepository.INSTANCE.getApi();
    private final FeatureFlagPreferences cgmSettings;

    /**
     * Set by readTag from the tag id and sensor type; stays null if the scan ends before that
     * point, which onPostExecute replaces with a placeholder.
     */
    @Nullable
    private String serialNumber;
    /**
     * Hex form of the tag id, set in readTag and passed into every reading created during the same
     * scan, including those built by activateSensor.
     */
    private String tagId;

    public NfcVReaderTask(ReaderCallback callback, FeatureFlagPreferences cgmSettings) {
        this.callback = callback;
        this.cgmSettings = cgmSettings;
    }

    /**
     * Outcome reported to the callback; READ_SUCCESS_NO_ERROR is the only value for which
     * onPostExecute marks the sensor ACTIVE.
     */
    public enum ReaderState {
        READ_FAIL_CRC_FAILED,
        READ_FAIL_TIMEOUT,
        READ_FAIL_SENSOR_BROKEN,
        READ_FAIL_SENSOR_ACTIVATION,
        READ_SUCCESS_SENSOR_ACTIVATION,
        READ_SUCCESS_SENSOR_WARMING_UP,
        READ_STATE_SENSOR_EXPIRED,
        READ_STATE_SENSOR_SHUTDOWN,
        READ_FAIL_INVALID_SCAN,
        READ_SUCCESS_NO_ERROR,
        READ_NEW_SENSOR_DETECTED,
        READ_FAIL_INVALID_SERIAL_NUMBER,
        READ_FAIL_SOMETHING_WENT_WRONG,
        READ_FAIL_INVALID_SENSOR
    }

    /**
     * Receives the result on the main thread; serial is never null here because onPostExecute
     * substitutes a placeholder.
     */
    public interface ReaderCallback {
        void onReadComplete(@NonNull String serial, @NonNull ReaderState state, @Nullable ApplyAndPair sensorData);
    }

    /**
     * Immutable pair of outcome and reading; sensorData is null for most failures, while broken,
     * expired, shutdown, warming-up and activation results carry the reading taken before the
     * branch.
     */
    public static class ReadResult {
        @NonNull
        private final ReaderState state;
        @Nullable
        private final ApplyAndPair sensorData;

        public ReadResult(@NonNull ReaderState status, @Nullable ApplyAndPair sensorData) {
            this.state = status;
            this.sensorData = sensorData;
        }

        /**
         * Static accessors keep the fields private while letting the enclosing task read them.
         */
        static ReaderState getState(ReadResult result) {
            return result.state;
        }

        static ApplyAndPair getSensorData(ReadResult result) {
            return result.sensorData;
        }
    }

    @Override
    protected ReadResult doInBackground(Tag... tags) {
        // Only the first tag is read; calling execute with no tag would fail on the array index.
        return readTag(tags[0]);
    }

    @Override
    protected void onPostExecute(ReadResult readResult) {
        super.onPostExecute(readResult);
        // The callback requires a non-null serial, so scans that failed before the serial was
        // built still report one.
        if (serialNumber == null) {
            serialNumber = "invalid-serial-number";
        }
        // Only a plain success that produced data updates the stored state to ACTIVE; activation,
        // warming-up and failure paths already set their own state inside readTag.
        if (ReadResult.getState(readResult) == ReaderState.READ_SUCCESS_NO_ERROR) {
            if (ReadResult.getSensorData(readResult) != null) {
                SensorType sensorType = ReadResult.getSensorData(readResult).getSensorDescriptor().getSensorType();
                CgmUtils.updateSensorState(sensorPrefs, sensorRepo,
                        CGMSensorState.ACTIVE, serialNumber, sensorType);
            }
        }
        callback.onReadComplete(serialNumber, ReadResult.getState(readResult),
                ReadResult.getSensorData(readResult));
    }

    /**
     * Sends the type-specific activation command, re-reads the whole memory and returns the
     * outcome together with the sensor state found afterwards, or null as that state when no read
     * was possible.
     */
    private Pair<ReadResult, SensorState> activateSensor(@NonNull NfcV nfc, @NonNull SensorType sensorType,
                                                         byte[] header, byte[] sensorInfo) {
        byte[] activationBytes = sensorType.getActivationBytes();
        // activation command: flags, custom command code, manufacturer code, then the sensor-specific bytes
        ByteBuffer command;
        // LIBRE1 gets a 3-byte prefix, its activation bytes and two trailing bytes, so with 4
        // activation bytes the buffer is 9 bytes; LIBRE_PRO_H appends the header instead of the
        // trailing pair.
        if (sensorType == SensorType.LIBRE1) {
            command = ByteBuffer.allocate(activationBytes.length + 5);
            command.put((byte) 2);
            command.put((byte) -96);
            command.put((byte) 7);
            command.put(sensorType.getActivationBytes());
            command.put((byte) 37);
            command.put((byte) 71);
        } else if (sensorType == SensorType.LIBRE_PRO_H) {
            // The size matches exactly what is put, so array() returns the complete command with
            // no unused tail.
            command = ByteBuffer.allocate(activationBytes.length + 3 + header.length);
            command.put((byte) 2);
            command.put((byte) -96);
            command.put((byte) 7);
            command.put(sensorType.getActivationBytes());
            command.put(header);
        } else {
            // Any other sensor type has no activation command and falls through to an activation
            // failure.
            command = null;
        }
        if (command == null) {
            ReadResult failure = new ReadResult(ReaderState.READ_FAIL_SENSOR_ACTIVATION, null);
            return new Pair<>(failure, null);
        }

        byte[] commandBytes = command.array();
        AppLogger.log(TAG, "Cmd: " + HexUtils.toHex(commandBytes) + " , size=" + commandBytes.length);
        try {
            // The response is ignored; only an IOException counts as failure here, and success is
            // judged by the state read back afterwards.
            nfc.transceive(commandBytes);
        } catch (IOException e) {
            CrashReporter.recordException(e, true);
            ReadResult failure = new ReadResult(ReaderState.READ_FAIL_SENSOR_ACTIVATION, null);
            return new Pair<>(failure, null);
        }

        NfcSensorReader reader = new NfcSensorReader(new SystemClock2(), sensorType);
        // Passes true for the read flag, where readTag passes enableFullVariantRead.
        if (!reader.readFullMemory(nfc, true)) {
            CrashReporter.recordException(new Exception("CGM Post Activation Scan timed out"), true);
            ReadResult timeout = new ReadResult(ReaderState.READ_FAIL_TIMEOUT, null);
            return new Pair<>(timeout, null);
        }

        byte[] rawData = reader.getBuffer();
        // The post-activation state comes from the same byte index readTag uses, so both paths
        // classify a sensor identically.
        SensorState sensorState = SensorState.fromValue(rawData[4]);
        // Recorded as a non-fatal report whatever the state, so the outcome of every activation
        // attempt is visible in crash reports.
        CrashReporter.recordException(new Exception("CGM Post Activation SensorState: " + sensorState), true);
        // Any state other than NOT_ACTIVATED or UNKNOWN counts as activated, for example
        // WARMING_UP yields a success carrying a fresh reading built from the new memory dump.
        if (sensorState != SensorState.NOT_ACTIVATED && sensorState != SensorState.UNKNOWN) {
            ApplyAndPair activatedReading = createReading(sensorType, tagId, serialNumber, rawData, sensorInfo);
            ReadResult success = new ReadResult(ReaderState.READ_SUCCESS_NO_ERROR, activatedReading);
            // If the stored state was already WARMING_UP before this activation, the sensor is
            // flagged as stuck in a warming loop.
            if (sensorPrefs.getSensorState() == SensorState.WARMING_UP.value) {
                sensorPrefs.setSensorWarmingLoopDetected(true);
            }
            return new Pair<>(success, sensorState);
        }
        ReadResult failure = new ReadResult(ReaderState.READ_FAIL_SENSOR_ACTIVATION, null);
        return new Pair<>(failure, sensorState);
    }

    @Nullable
    private byte[] readSensorInfo(NfcV nfc) {
        byte[] sensorInfo;
        try {
            // Returns the raw reply or null; Throwable is caught so any failure, not only IO
            // errors, maps to an invalid scan in readTag.
            sensorInfo = nfc.transceive(new byte[]{
                    // flags, custom command code, manufacturer code
                    2,
                    -95,
                    7
            });
        } catch (Throwable e) {
            CrashReporter.recordException(e, true);
            sensorInfo = null;
        }
        return sensorInfo;
    }

    private SensorType parseSensorType(byte[] sensorInfo) {
        SensorType sensorType;
        try {
            // The first byte of the reply is dropped before parsing; an empty reply makes
            // copyOfRange throw, which is caught and yields UNKNOWN.
            sensorType = SensorTypeParser.parse(
                    Arrays.copyOfRange(sensorInfo, 1, sensorInfo.length)
            );
            NfcDiagnostics.logSensorType(sensorType.toString());
        } catch (Throwable e) {
            CrashReporter.recordException(e, true);
            sensorType = SensorType.UNKNOWN;
        }
        return sensorType;
    }

    /**
     * Same as createReading but keeps the previous scan age in the params, so a patched reading
     * can be related to the last stored scan.
     */
    @NonNull
    public static ApplyAndPair createRecoveredReading(SensorType sensorType, String tagId, String serialNumber,
                                                      byte[] rawData, byte[] header, int previousAge) {
        ReadingParams readingParams = new ReadingParams(sensorType, tagId, serialNumber,
                rawData, header, previousAge);
        return new ApplyAndPair(readingParams);
    }

    @NonNull
    public static ApplyAndPair createReading(SensorType sensorType, String tagId, String serialNumber,
                                             byte[] rawData, byte[] header) {
        // A fresh reading uses 0 as the previous age.
        ReadingParams readingParams = new ReadingParams(sensorType, tagId, serialNumber, rawData, header, 0);
        return new ApplyAndPair(readingParams);
    }

    /**
     * Compares this scan's age with the one stored for the serial; only when the sensor is
     * LIBRE_PRO_H and the full-variant read was enabled does a changed age trigger recovery of the
     * missed range, otherwise the current age and delay are stored and the reading is returned as
     * is. Any exception is recorded and the unmodified reading returned.
     */
    private ApplyAndPair reconcileExpiredReading(NfcV nfc, SensorType sensorType,
                                                 ApplyAndPair currentReading, boolean isLibreProH) {
        try {
            int currentAge = currentReading.getScanAge();
            int currentDelay = currentReading.getAgeDelay();
            String serial = currentReading.getParams().getSerialNumber();

            int lastKnownAge = sensorPrefs.getLastScanAge(serial);
            int oldDelay = sensorPrefs.getSensorAgeDelay(serial);

            if (sensorType == SensorType.LIBRE_PRO_H && isLibreProH) {
                // Stored age and delay are overwritten only after recovery, because
                // recoverMissingData needs the old values to compute where the gap starts.
                if (currentAge != lastKnownAge) {
                    ApplyAndPair recoveredReading = recoverMissingData(nfc, sensorType, currentReading, lastKnownAge, oldDelay);
                    sensorPrefs.setLastScanAge(serial, currentAge);
                    sensorPrefs.setSensorAgeDelay(serial, currentDelay);
                    return recoveredReading;
                } else {
                    // When the age has not moved there is nothing to recover and the stored values
                    // stay as they were.
                    NfcDiagnostics.logRecalibration(sensorType.toString(), true, lastKnownAge, currentAge, oldDelay);
                }
            } else {
                sensorPrefs.setLastScanAge(serial, currentAge);
                sensorPrefs.setSensorAgeDelay(serial, currentDelay);
                NfcDiagnostics.logRecalibration(sensorType.toString(), isLibreProH, lastKnownAge, currentAge, oldDelay);
            }
        } catch (Exception e) {
            CrashReporter.recordException(e, true);
        }
        return currentReading;
    }

    /**
     * Reads the memory range covering scans between the last known age and now, patches it into a
     * copy of the raw data and returns a recovered reading; on a failed range read the original
     * reading is returned.
     */
    private ApplyAndPair recoverMissingData(NfcV nfc, SensorType sensorType,
                                            ApplyAndPair currentReading, int lastKnownAge, int currentDelay) {
        NfcSensorReader reader = new NfcSensorReader(new SystemClock2(), sensorType);

        ReadingParams params = currentReading.getParams();
        // The first word of the raw data is passed to computeRange together with the ages.
        int nextTrend = params.getWordAt(0);

        int currentAge = currentReading.getScanAge();
        // Shifts the last known age back by the stored delay and clamps at zero, for example age
        // 100 with delay 120 gives -20, which becomes 0.
        int startGap = lastKnownAge - currentDelay;
        if (startGap < 0) {
            startGap = 0;
        }

        kotlin.Pair<Integer, Integer> recoveryRange = PatchUtils.computeRange(
                startGap, currentAge, nextTrend);
        int startOffset = recoveryRange.getFirst();
        int endOffset = recoveryRange.getSecond();

        // Caps the end offset, for example a computed 360 becomes 354, so the range read never
        // goes past offset 354.
        if (endOffset >= 355) {
            endOffset = 354;
        }

        NfcDiagnostics.logRecovery(lastKnownAge, currentDelay, currentAge, nextTrend, startOffset, endOffset);

        if (reader.readRange(nfc, startOffset, endOffset)) {
            byte[] recoveredBytes = reader.getBuffer();
            // Patching a clone leaves the raw data inside the current params untouched, so the
            // unpatched reading stays valid if anything later fails.
            byte[] updatedRawData = params.getRawData().clone();

            NfcDiagnostics.logRecoveryResult(startOffset, endOffset,
                    updatedRawData.length, recoveredBytes.length);

            // Recovered bytes are written into the copy starting at startOffset, the same offset
            // the range read began at.
            PatchUtils.applyPatch(updatedRawData, recoveredBytes, startOffset);

            NfcDiagnostics.logMerge(recoveredBytes.length,
                    params.getRawData().length, updatedRawData.length);

            return createRecoveredReading(sensorType, params.getTagId(), params.getSerialNumber(),
                    updatedRawData, params.getHeader(), lastKnownAge);
        }

        // A recovered length of -1 marks the failed range read in the diagnostics.
        NfcDiagnostics.logRecoveryResult(startOffset, endOffset,
                params.getRawData().length, -1);
        return currentReading;
    }

    /**
     * Close failures are ignored because every caller is already returning a result and has
     * nothing left to do with the tag.
     */
    private void closeQuietly(NfcV nfc) {
        try {
            nfc.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Performs the whole scan in a fixed order, and each step depends on the previous one: the
     * support check needs the parsed type, the serial needs the type, the memory read must pass
     * its checksum before the state byte is trusted. Every early exit returns a failure state
     * without a reading.
     */
    private ReadResult readTag(Tag tag) {
        NfcV nfc = NfcV.get(tag);
        byte[] sensorInfo;
        SensorType sensorType;
        boolean enableFullVariantRead;
        byte[] rawData;

        try {
            nfc.connect();

            sensorInfo = readSensorInfo(nfc);
            if (sensorInfo == null) {
                CrashReporter.recordException(new Exception("readNfcTag: Invalid sensor type"), true);
                closeQuietly(nfc);
                return new ReadResult(ReaderState.READ_FAIL_INVALID_SCAN, null);
            }

            // An unparseable reply becomes UNKNOWN here, which the support check below then
            // decides on.
            sensorType = parseSensorType(sensorInfo);

            if (!CgmUtils.isLibreSensorSupported(sensorType, cgmSettings.getLibreProScan())) {
                CrashReporter.recordException(new Exception("CGM Invalid sensor"), true);
                closeQuietly(nfc);
                return new ReadResult(ReaderState.READ_FAIL_INVALID_SENSOR, null);
            } else {
                sensorPrefs.setCurrentSensorType(sensorType.getType());
            }

            boolean backdoorEnabled = cgmSettings.getLibreProScanOptimised();
            // The full-variant read is used only for LIBRE_PRO_H and only when the optimised-scan
            // setting is on; the same flag later gates data recovery.
            enableFullVariantRead = (sensorType == SensorType.LIBRE_PRO_H) && backdoorEnabled;
            NfcDiagnostics.logDetection(sensorType.toString(), backdoorEnabled, enableFullVariantRead);

            byte[] tagIdBytes = tag.getId();
            tagId = SensorDataUtils.toHex(tagIdBytes);

            try {
                serialNumber = SensorDataUtils.buildSerialNumber(tagIdBytes, sensorType);
                NfcDiagnostics.logSerial(serialNumber);
            } catch (Exception e) {
                CrashReporter.logException(e);
                return new ReadResult(ReaderState.READ_FAIL_INVALID_SERIAL_NUMBER, null);
            }

            String prevSerialNumber = sensorPrefs.getSensorId();
            // Serials are compared case-insensitively, so "ab12" and "AB12" count as the same
            // sensor; when either side is null the stored id is simply overwritten.
            if (serialNumber != null && prevSerialNumber != null
                    && !serialNumber.equalsIgnoreCase(prevSerialNumber)) {
                // A different sensor ends the scan before any memory is read, leaving the stored
                // id unchanged for the caller to handle.
                return new ReadResult(ReaderState.READ_NEW_SENSOR_DETECTED, null);
            } else {
                sensorPrefs.setSensorId(serialNumber);
            }

            NfcSensorReader reader = new NfcSensorReader(new SystemClock2(), sensorType);
            if (!reader.readFullMemory(nfc, enableFullVariantRead)) {
                CrashReporter.recordException(new Exception("CGM Scan timed out"), true);
                closeQuietly(nfc);
                return new ReadResult(ReaderState.READ_FAIL_TIMEOUT, null);
            }

            rawData = reader.getBuffer();
            // Checksum failure is checked before the state byte is read, so a corrupt dump never
            // drives a state change.
            if (!SensorDataUtils.isChecksumValid(rawData, sensorType)) {
                closeQuietly(nfc);
                return new ReadResult(ReaderState.READ_FAIL_CRC_FAILED, null);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            closeQuietly(nfc);
            return new ReadResult(ReaderState.READ_FAIL_INVALID_SCAN, null);
        }

        // A serial builder that returned null rather than throwing ends the scan here, after the
        // memory read.
        if (serialNumber == null) {
            CrashReporter.recordException(new Exception("readNfcTag: Invalid serial number"), true);
            return new ReadResult(ReaderState.READ_FAIL_INVALID_SERIAL_NUMBER, null);
        }

        // The sensor state is decoded from the fifth byte of the memory dump.
        SensorState sensorState = SensorState.fromValue(rawData[4]);
        // Recorded as a non-fatal report for every scan so the observed state, tag and serial
        // appear in crash reports.
        CrashReporter.recordException(new Exception("CGM SensorState: " + sensorState +
                ", tag: " + tagId + ", sid: " + serialNumber), true);
        NfcDiagnostics.logState(sensorState.toString(), tagId, serialNumber);

        // An unrecognised state is reported as an invalid scan before any preference other than
        // type and id is touched.
        if (sensorState == SensorState.UNKNOWN) {
            CrashReporter.recordException(new Exception("Unknown Sensor State"), true);
            closeQuietly(nfc);
            return new ReadResult(ReaderState.READ_FAIL_INVALID_SCAN, null);
        }

        ApplyAndPair currentReading = createReading(sensorType, tagId, serialNumber, rawData, sensorInfo);
        // The maximum life is stored for every recognised state, including failure and expired
        // sensors.
        int maxLife = currentReading.getParams().getMaxLife();
        sensorPrefs.setCurrentSensorMaxLife(maxLife);

        // The start date is recomputed from the scan age only for sensors that are running, so
        // expired or broken sensors keep their last stored start date.
        if (sensorState == SensorState.ACTIVE || sensorState == SensorState.WARMING_UP) {
            updateSensorTimestamp(currentReading);
        }

        ObvivioApp app = ObvivioApp.getInstance();

        // A failed sensor clears the warming-loop flag, cancels alarms and still returns the
        // reading so the caller can show its data.
        if (sensorState == SensorState.FAILURE) {
            CgmUtils.updateSensorState(sensorPrefs, sensorRepo,
                    CGMSensorState.FAILURE_OR_BROKEN, serialNumber, sensorType);
            sensorPrefs.setSensorWarmingLoopDetected(false);
            CgmReminderAlarm.cancelAlarms(app);
            closeQuietly(nfc);
            return new ReadResult(ReaderState.READ_FAIL_SENSOR_BROKEN, currentReading);
        } else if (sensorState == SensorState.NOT_ACTIVATED) {
            CgmReminderAlarm.cancelAlarms(app);
            try {
                Pair<ReadResult, SensorState> activationPair = activateSensor(nfc, sensorType,
                        currentReading.getParams().getHeader(), sensorInfo);
                ReadResult activationResult = activationPair.first;
                // Any activation failure or timeout is returned directly, with a null reading.
                if (ReadResult.getState(activationResult) != ReaderState.READ_SUCCESS_NO_ERROR) {
                    return activationResult;
                }

                // Falls back to the pre-activation reading when activation yielded no data, so the
                // start date is always computed from some reading.
                ApplyAndPair newReading = ReadResult.getSensorData(activationResult) != null
                        ? ReadResult.getSensorData(activationResult)
                        : currentReading;
                updateSensorTimestamp(newReading);

                SensorState newState = activationPair.second;
                // A null post-activation state maps to ACTIVATED_OR_WARMING_UP; toCgmSensorState
                // may itself return null, in which case the stored state is left unchanged.
                CGMSensorState updatedState = newState != null
                        ? newState.toCgmSensorState()
                        : CGMSensorState.ACTIVATED_OR_WARMING_UP;
                if (updatedState != null) {
                    CgmUtils.updateSensorState(sensorPrefs, sensorRepo, updatedState, serialNumber, sensorType);
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
                closeQuietly(nfc);
                return new ReadResult(ReaderState.READ_FAIL_SENSOR_ACTIVATION, currentReading);
            }

            closeQuietly(nfc);
            // The success result carries the reading taken before activation.
            return new ReadResult(ReaderState.READ_SUCCESS_SENSOR_ACTIVATION, currentReading);
        } else if (sensorState == SensorState.WARMING_UP) {
            // A second scan that again finds WARMING_UP while the stored state is already
            // WARMING_UP flags a warming loop.
            if (sensorPrefs.getSensorState() == SensorState.WARMING_UP.value) {
                sensorPrefs.setSensorWarmingLoopDetected(true);
            }
            CgmUtils.updateSensorState(sensorPrefs, sensorRepo,
                    CGMSensorState.ACTIVATED_OR_WARMING_UP, serialNumber, sensorType);
            CgmReminderAlarm.cancelAlarms(app);
            closeQuietly(nfc);
            return new ReadResult(ReaderState.READ_SUCCESS_SENSOR_WARMING_UP, currentReading);
        } else if (sensorState == SensorState.EXPIRED) {
            // Expired sensors still get their data reconciled with the stored scan age before the
            // state is set.
            currentReading = reconcileExpiredReading(nfc, sensorType, currentReading, enableFullVariantRead);
            CgmUtils.updateSensorState(sensorPrefs, sensorRepo,
                    CGMSensorState.EXPIRED_OR_SHUTDOWN, serialNumber, sensorType);
            sensorPrefs.setSensorWarmingLoopDetected(false);
            CgmReminderAlarm.cancelAlarms(app);
            closeQuietly(nfc);
            return new ReadResult(ReaderState.READ_STATE_SENSOR_EXPIRED, currentReading);
        } else if (sensorState == SensorState.SHUTDOWN) {
            currentReading = reconcileExpiredReading(nfc, sensorType, currentReading, enableFullVariantRead);
            // The stored state is read before updateSensorState overwrites it, so alarms are set
            // only when the previous state was not ACTIVE.
            if (sensorPrefs.getSensorState() != CGMSensorState.ACTIVE.getState()) {
                CgmReminderAlarm.checkAndSetAlarms(app, sensorPrefs, false);
            }
            CgmUtils.updateSensorState(sensorPrefs, sensorRepo,
                    CGMSensorState.EXPIRED_OR_SHUTDOWN, serialNumber, sensorType);
            sensorPrefs.setSensorWarmingLoopDetected(false);
            CgmReminderAlarm.cancelAlarms(app);
            closeQuietly(nfc);
            return new ReadResult(ReaderState.READ_STATE_SENSOR_SHUTDOWN, currentReading);
        } else {
            // Any remaining state, such as ACTIVE, is treated as a normal successful scan. It also
            // records the scan as the last successful one and clears pending notifications.
            currentReading = reconcileExpiredReading(nfc, sensorType, currentReading, enableFullVariantRead);
            // No state is written in this branch, so this compares against the state from before
            // the scan; onPostExecute later sets ACTIVE.
            if (sensorPrefs.getSensorState() != CGMSensorState.ACTIVE.getState()) {
                CgmReminderAlarm.checkAndSetAlarms(app, sensorPrefs, false);
            }
            sensorPrefs.setSensorWarmingLoopDetected(false);
            sensorPrefs.setLastSuccessfulScan();
            CgmReminderAlarm.cancelNotifications(app);
            closeQuietly(nfc);
            return new ReadResult(ReaderState.READ_SUCCESS_NO_ERROR, currentReading);
        }
    }

    /**
     * Passes the reading's scan age and the current wall-clock time to
     * CgmUtils.timestampMinutesAgo and stores the result as the sensor start date.
     */
    private void updateSensorTimestamp(ApplyAndPair currentReading) {
        long previousSensorStartTime = CgmUtils.timestampMinutesAgo(
                currentReading.getScanAge(), System.currentTimeMillis());
        sensorPrefs.setSensorStartDate(previousSensorStartTime);
    }
}
