/*
 * Shows a smart-scale calibration screen where each of twelve body measurements has a calibration
 * input and a device input, and saves both rows through GarbeRioPref. onCreate first checks a flag
 * in FaPreference and closes with a toast when it is off; otherwise populateFields fills labels
 * and inputs. The calibration row falls back from the saved calibration to the last scan, and the
 * device row from the saved device calibration to whatever the calibration row used, with "0" when
 * nothing is stored. When the last scan differs from the saved calibration after rounding, a
 * snackbar offers to copy the scan into the calibration row. Saving parses every input into two
 * SmartScaleDeviceData values, stores them, shows a toast and finishes.
 */
package com.obvivio.smart_scale.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.basic.R.string as BaseStringRes
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.fa.FaPreference
import com.obvivio.smart_scale.R
import com.obvivio.smart_scale.GarbeRioPref
import databinding.SmartScaleCalibrationBinding
import calibration.SmartScaleCalibrationData
import numbers.NumberParser
import scaledata.roundValue
import scaledata.SmartScaleDeviceData

/**
 * The layout needs twelve row layouts, each holding a tvLabel, an etCalibrationValue and an
 * etDeviceValue.
 */
class GarbeRioCalibrationActivity : BaseBindingActivity<SmartScaleCalibrationBinding>() {

    /**
     * Lazy, so the preference object is only fetched when populateFields first reads stored data.
     */
    private val garbeRioPref: GarbeRioPref by lazy {
        GarbeRioPref.getInstance()
    }

    companion object {
        /**
         * Starts the screen with no extras, because everything it shows is read from GarbeRioPref.
         */
        fun start(context: Context) {
            val intent = Intent(context, GarbeRioCalibrationActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(): SmartScaleCalibrationBinding {
        return SmartScaleCalibrationBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the flag is off, the screen never fills or wires its fields and closes right after
        // the toast.
        if (!FaPreference.instance.isGarbeRioCalibration()) {
            try {
                Toast.makeText(this, BaseStringRes.featureUnavailable, Toast.LENGTH_SHORT).show()
                // The toast is still attempted off the main thread and only logged there; any
                // exception it throws is reported instead of stopping finish() from running.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            // The return keeps populateFields and the click listener from running on an activity
            // that is already finishing.
            finish()
            return
        }

        title = getString(R.string.calibration_title)
        populateFields()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The method reference supplies the View parameter that onSaveClicked takes.
        binding.btnSave.setOnClickListener(::onSaveClicked)
    }

    /**
     * The first SmartScaleDeviceData is built from the calibration inputs and the second from the
     * device inputs. Slots the screen has no input for are always saved as 0.0 or an empty string.
     * Positional arguments may follow named ones only because each named argument sits in its
     * declared position, so reordering a line either changes which parameter it fills or breaks
     * the call.
     */
    private fun onSaveClicked(view: View) {
        GarbeRioPref.getInstance().save(
            SmartScaleCalibrationData(
                SmartScaleDeviceData(
                    0.0,
                    muscleMass = NumberParser.parseDouble(binding.layoutMuscleMass.etCalibrationValue.text.toString()),
                    boneMass = NumberParser.parseDouble(binding.layoutBoneMass.etCalibrationValue.text.toString()),
                    "",
                    bodyFat = NumberParser.parseDouble(binding.layoutBodyFat.etCalibrationValue.text.toString()),
                    0.0,
                    visceralFat = NumberParser.parseDouble(binding.layoutVisceralFat.etCalibrationValue.text.toString()),
                    0.0,
                    basalMetabolism = NumberParser.parseDouble(binding.layoutBasalMetabolism.etCalibrationValue.text.toString()),
                    metabolicAge = NumberParser.parseDouble(binding.layoutMetabolicAge.etCalibrationValue.text.toString()),
                    bodyWater = NumberParser.parseDouble(binding.layoutBodyWater.etCalibrationValue.text.toString()),
                    protein = NumberParser.parseDouble(binding.layoutProtein.etCalibrationValue.text.toString()),
                    0.0,
                    0.0,
                    bodyAge = NumberParser.parseDouble(binding.layoutBodyAge.etCalibrationValue.text.toString()),
                    0.0,
                    skeletalMuscle = NumberParser.parseDouble(binding.layoutSkeletalMuscle.etCalibrationValue.text.toString()),
                    fatFreeMass = NumberParser.parseDouble(binding.layoutFatFreeMass.etCalibrationValue.text.toString()),
                    weight = NumberParser.parseDouble(binding.layoutWeight.etCalibrationValue.text.toString())
                ),

                SmartScaleDeviceData(
                    0.0,
                    muscleMass = NumberParser.parseDouble(binding.layoutMuscleMass.etDeviceValue.text.toString()),
                    boneMass = NumberParser.parseDouble(binding.layoutBoneMass.etDeviceValue.text.toString()),
                    "",
                    bodyFat = NumberParser.parseDouble(binding.layoutBodyFat.etDeviceValue.text.toString()),
                    0.0,
                    visceralFat = NumberParser.parseDouble(binding.layoutVisceralFat.etDeviceValue.text.toString()),
                    0.0,
                    basalMetabolism = NumberParser.parseDouble(binding.layoutBasalMetabolism.etDeviceValue.text.toString()),
                    metabolicAge = NumberParser.parseDouble(binding.layoutMetabolicAge.etDeviceValue.text.toString()),
                    bodyWater = NumberParser.parseDouble(binding.layoutBodyWater.etDeviceValue.text.toString()),
                    protein = NumberParser.parseDouble(binding.layoutProtein.etDeviceValue.text.toString()),
                    0.0,
                    0.0,
                    bodyAge = NumberParser.parseDouble(binding.layoutBodyAge.etDeviceValue.text.toString()),
                    0.0,
                    skeletalMuscle = NumberParser.parseDouble(binding.layoutSkeletalMuscle.etDeviceValue.text.toString()),
                    fatFreeMass = NumberParser.parseDouble(binding.layoutFatFreeMass.etDeviceValue.text.toString()),
                    weight = NumberParser.parseDouble(binding.layoutWeight.etDeviceValue.text.toString())
                )
            )
        )

        // The toast is shown after save returns, and finish() runs even if the toast throws,
        // because the exception is caught and reported.
        val message = getString(R.string.calibration_saved)
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Logger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
        finish()
    }

    /**
     * Labels are set first, then the calibration row, then the device row, because the device row
     * falls back to the same data the calibration row chose.
     */
    private fun populateFields() {

        binding.layoutWeight.tvLabel.text = getString(R.string.label_weight)
        binding.layoutBodyFat.tvLabel.text = getString(R.string.label_body_fat)
        binding.layoutBodyWater.tvLabel.text = getString(R.string.label_body_water)
        binding.layoutMuscleMass.tvLabel.text = getString(R.string.label_muscle_mass)
        binding.layoutBoneMass.tvLabel.text = getString(R.string.label_bone_mass)
        binding.layoutVisceralFat.tvLabel.text = getString(R.string.label_visceral_fat)
        binding.layoutBasalMetabolism.tvLabel.text = getString(R.string.label_basal_metabolism)
        binding.layoutProtein.tvLabel.text = getString(R.string.label_protein)
        binding.layoutBodyAge.tvLabel.text = getString(R.string.label_body_age)
        binding.layoutSkeletalMuscle.tvLabel.text = getString(R.string.label_skeletal_muscle)
        binding.layoutFatFreeMass.tvLabel.text = getString(R.string.label_fat_free_mass)
        binding.layoutMetabolicAge.tvLabel.text = getString(R.string.label_metabolic_age)

        // Either value may be null when no scan or calibration has been stored yet.
        val scannedDeviceData = garbeRioPref.lastScanData()
        val calibrationScaleDeviceData = garbeRioPref.calibrationData()
        val calibrationDeviceData = calibrationScaleDeviceData?.calibrationDevice

        // With a saved calibration, its calibration part wins. With only a scan, the scan fills
        // both rows. With neither, both rows show 0.
        val biggerDeviceData = calibrationDeviceData ?: scannedDeviceData
        if (biggerDeviceData != null) {
            setCalibrationValues(biggerDeviceData)
        } else {
            // Zeros give every calibration input a starting value when nothing is stored.
            binding.layoutWeight.etCalibrationValue.setText("0")
            binding.layoutBodyFat.etCalibrationValue.setText("0")
            binding.layoutBodyWater.etCalibrationValue.setText("0")
            binding.layoutMuscleMass.etCalibrationValue.setText("0")
            binding.layoutBoneMass.etCalibrationValue.setText("0")
            binding.layoutVisceralFat.etCalibrationValue.setText("0")
            binding.layoutBasalMetabolism.etCalibrationValue.setText("0")
            binding.layoutProtein.etCalibrationValue.setText("0")
            binding.layoutBodyAge.etCalibrationValue.setText("0")
            binding.layoutSkeletalMuscle.etCalibrationValue.setText("0")
            binding.layoutFatFreeMass.etCalibrationValue.setText("0")
            binding.layoutMetabolicAge.etCalibrationValue.setText("0")
        }

        // When no device calibration is saved, the device row starts equal to the calibration row.
        val smallerDeviceData = calibrationScaleDeviceData?.deviceCalibration
            ?: biggerDeviceData


        if (smallerDeviceData != null) {
            // Each value passes through roundValue before display, so the text shown can differ
            // from the stored double.
            binding.layoutWeight.etDeviceValue.setText(roundValue(smallerDeviceData.weight).toString())
            binding.layoutBodyFat.etDeviceValue.setText(roundValue(smallerDeviceData.bodyFat).toString())
            binding.layoutBodyWater.etDeviceValue.setText(roundValue(smallerDeviceData.bodyWater).toString())
            binding.layoutMuscleMass.etDeviceValue.setText(roundValue(smallerDeviceData.muscleMass).toString())
            binding.layoutBoneMass.etDeviceValue.setText(roundValue(smallerDeviceData.boneMass).toString())
            binding.layoutVisceralFat.etDeviceValue.setText(roundValue(smallerDeviceData.visceralFat).toString())
            binding.layoutBasalMetabolism.etDeviceValue.setText(roundValue(smallerDeviceData.basalMetabolism).toString())
            binding.layoutProtein.etDeviceValue.setText(roundValue(smallerDeviceData.protein).toString())
            binding.layoutBodyAge.etDeviceValue.setText(roundValue(smallerDeviceData.bodyAge).toString())
            binding.layoutSkeletalMuscle.etDeviceValue.setText(roundValue(smallerDeviceData.skeletalMuscle).toString())
            binding.layoutFatFreeMass.etDeviceValue.setText(roundValue(smallerDeviceData.fatFreeMass).toString())
            binding.layoutMetabolicAge.etDeviceValue.setText(roundValue(smallerDeviceData.metabolicAge).toString())
        } else {
            binding.layoutWeight.etDeviceValue.setText("0")
            binding.layoutBodyFat.etDeviceValue.setText("0")
            binding.layoutBodyWater.etDeviceValue.setText("0")
            binding.layoutMuscleMass.etDeviceValue.setText("0")
            binding.layoutBoneMass.etDeviceValue.setText("0")
            binding.layoutVisceralFat.etDeviceValue.setText("0")
            binding.layoutBasalMetabolism.etDeviceValue.setText("0")
            binding.layoutProtein.etDeviceValue.setText("0")
            binding.layoutBodyAge.etDeviceValue.setText("0")
            binding.layoutSkeletalMuscle.etDeviceValue.setText("0")
            binding.layoutFatFreeMass.etDeviceValue.setText("0")
            binding.layoutMetabolicAge.etDeviceValue.setText("0")
        }

        // Offer to take over the last scan when it differs from the saved calibration values
        if (scannedDeviceData != null && calibrationDeviceData != null && !isSameDeviceData(
                scannedDeviceData,
                calibrationDeviceData
            )
        ) {
            // LENGTH_INDEFINITE keeps the offer visible until the action is used or the snackbar
            // is dismissed. The anchor places it above the save button so the button stays
            // reachable.
            Snackbar.make(
                binding.layoutRoot,
                getString(R.string.calibration_scan_mismatch),
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                anchorView = binding.btnSave
                setAction(getString(R.string.calibration_use_last_scan)) {
                    // Inside apply, this is the Snackbar, so the handler can dismiss it.
                    // scannedDeviceData is captured as non-null from the enclosing check.
                    onSnackbarActionClicked(this, scannedDeviceData, it)
                }
                show()
            }
        }
    }

    /**
     * Only the calibration row is overwritten; the device row keeps the values populateFields set.
     */
    private fun onSnackbarActionClicked(
        snackBar: Snackbar,
        lastScanDeviceData: SmartScaleDeviceData,
        it: View
    ) {
        snackBar.dismiss()
        setCalibrationValues(lastScanDeviceData)
    }

    /**
     * Compares only the twelve displayed fields after roundValue, so raw doubles that round alike
     * count as equal and fields the screen never shows are ignored. The && chain returns false at
     * the first mismatch.
     */
    private fun isSameDeviceData(
        lastScanDeviceData: SmartScaleDeviceData,
        calibrationDeviceData: SmartScaleDeviceData
    ): Boolean {
        return roundValue(lastScanDeviceData.weight) == roundValue(calibrationDeviceData.weight)
                && roundValue(lastScanDeviceData.bodyFat) == roundValue(calibrationDeviceData.bodyFat)
                && roundValue(lastScanDeviceData.bodyWater) == roundValue(calibrationDeviceData.bodyWater)
                && roundValue(lastScanDeviceData.muscleMass) == roundValue(calibrationDeviceData.muscleMass)
                && roundValue(lastScanDeviceData.boneMass) == roundValue(calibrationDeviceData.boneMass)
                && roundValue(lastScanDeviceData.visceralFat) == roundValue(calibrationDeviceData.visceralFat)
                && roundValue(lastScanDeviceData.basalMetabolism) == roundValue(calibrationDeviceData.basalMetabolism)
                && roundValue(lastScanDeviceData.protein) == roundValue(calibrationDeviceData.protein)
                && roundValue(lastScanDeviceData.bodyAge) == roundValue(calibrationDeviceData.bodyAge)
                && roundValue(lastScanDeviceData.skeletalMuscle) == roundValue(calibrationDeviceData.skeletalMuscle)
                && roundValue(lastScanDeviceData.fatFreeMass) == roundValue(calibrationDeviceData.fatFreeMass)
                && roundValue(lastScanDeviceData.metabolicAge) == roundValue(calibrationDeviceData.metabolicAge)
    }

    /**
     * Fills only the etCalibrationValue inputs, rounding each value the same way the device row is
     * rounded in populateFields. This is shared by the initial fill and the snackbar action.
     */
    private fun setCalibrationValues(it: SmartScaleDeviceData) {
        binding.layoutWeight.etCalibrationValue.setText(roundValue(it.weight).toString())
        binding.layoutBodyFat.etCalibrationValue.setText(roundValue(it.bodyFat).toString())
        binding.layoutBodyWater.etCalibrationValue.setText(roundValue(it.bodyWater).toString())
        binding.layoutMuscleMass.etCalibrationValue.setText(roundValue(it.muscleMass).toString())
        binding.layoutBoneMass.etCalibrationValue.setText(roundValue(it.boneMass).toString())
        binding.layoutVisceralFat.etCalibrationValue.setText(roundValue(it.visceralFat).toString())
        binding.layoutBasalMetabolism.etCalibrationValue.setText(roundValue(it.basalMetabolism).toString())
        binding.layoutProtein.etCalibrationValue.setText(roundValue(it.protein).toString())
        binding.layoutBodyAge.etCalibrationValue.setText(roundValue(it.bodyAge).toString())
        binding.layoutSkeletalMuscle.etCalibrationValue.setText(roundValue(it.skeletalMuscle).toString())
        binding.layoutFatFreeMass.etCalibrationValue.setText(roundValue(it.fatFreeMass).toString())
        binding.layoutMetabolicAge.etCalibrationValue.setText(roundValue(it.metabolicAge).toString())
    }

}
