/*
 * Holds stateless helpers for the GarbeRio scale flow: Bluetooth and location permission checks,
 * Bluetooth state logging, formatting and colouring of measurement values, and swapping the flow's
 * fragments. Scale readings arrive as a map keyed by the scale's field names.
 * sortMeasurementsForDisplay uses fieldKeyMapProvider to copy them into MeasurementDisplayModel
 * objects, and buildGarbeRioResult filters those by each measurement's bounds into a
 * MeasurementMap with the weight added. The formatting lambdas and colour lookups render the same
 * models. Permission and enable requests go through the Activity with request codes, so their
 * results come back later in that Activity's callbacks.
 */
package com.obvivio.smart_scale.presentation.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import androidx.annotation.VisibleForTesting
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.extensions.Quadruple
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.base.utils.NumberFormats
import com.obvivio.renmeNex.data.model.ColorRangeMap
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import com.obvivio.renmeNex.data.model.MeasuresSourceType
import com.obvivio.renmeNex.data.model.SourceType
import com.obvivio.renmeNex.data.model.UiInfo
import com.obvivio.smart_scale.R
import com.obvivio.smart_scale.model.GarbeRioEnum
import com.obvivio.smart_scale.presentation.fragments.GarbeRioSuccessFragment
import app.garberio.ui.GarbeRioUserInfoFragment

import ble.BleStatusUtils
import measure.MeasurementKeyValue
import measure.MeasurementMap
import com.obvivio.smart_scale.presentation.fragments.BluetoothErrorFragment
import com.obvivio.smart_scale.presentation.fragments.GarbeRioConnectFragment
import com.obvivio.smart_scale.presentation.fragments.GarbeRioConnectIntroFragment
import com.obvivio.smart_scale.presentation.fragments.GarbeRioErrorFragment
import com.obvivio.smart_scale.presentation.fragments.GarbeRioIntroFragment
import com.obvivio.smart_scale.presentation.fragments.GarbeRioReConnectFragment
import com.obvivio.smart_scale.presentation.fragments.GarbeRioTimeoutFragment

import java.util.Locale
import java.util.LinkedList

object GarbeRioViewHelper {

    /**
     * Maps a measurement's fieldKey to the key used in the scale data map. Because it is a lambda,
     * each call returns a new HashMap. A fieldKey not listed here gives a null key, and
     * sortMeasurementsForDisplay skips it when the data map has no value for null.
     */
    private val fieldKeyMapProvider: () -> (HashMap<String, String>) = {
        hashMapOf(
            Pair("bmi", "BMI"),
            Pair("bmr", "BMR"),
            Pair("bone_mass_percentage", "bone_mass"),
            Pair("body_hydration_percentage", "hydration"),
            Pair("body_fat_percentage", "fat_mass"),
            Pair("metabolic_age_year", "metabolic_age"),
            Pair("muscle_mass_percentage", "muscle_mass_percent"),
            Pair("muscle_mass", "muscle_mass"),
            Pair("protein_percentage", "protein"),
            Pair("skeletal_muscle_percentage", "skeletal_muscle_percent"),
            Pair("subcutaneous_fat_percentage", "subcutaneous_fat_percent"),
            Pair("visceral_fat_percentage", "visceral_fat")
        )
    }

    /**
     * Formats a model's value with exactly two fraction digits and adds its unit, except for BMI,
     * which stays bare. For example, 72.5 with unit "kg" gives "72.50 kg". A unit whose lowercase
     * form contains the percentage_unit string gives "72.50 %". The decimal separator comes from
     * NumberFormats.getFormat.
     */
    val formattedValueFunction: (Context, MeasurementDisplayModel) -> String = { context, displayModel ->
        var value: String

        val decimalFormat = NumberFormats.getFormat()
        decimalFormat.minimumFractionDigits = 2
        decimalFormat.maximumFractionDigits = 2
        value = decimalFormat.format(displayModel.value)
        if (!isBmiKey(displayModel.measurement?.fieldKey)) {
            // Lowercasing before the contains check lets a unit written in any case match the
            // percentage_unit string.
            value = if (displayModel.measurement?.unit?.lowercase(Locale.getDefault())
                    ?.contains(context.getString(R.string.percentage_unit)) == true
            )
                "$value %"
            else
                "$value ${displayModel.measurement?.unit}"
        }
        value
    }

    /**
     * Builds rich text from (key, unit, value, displayUnit): the number, then a unit suffix drawn
     * at 75% of the surrounding size. getUnitSuffix receives the unit as its key and displayUnit
     * as its unit, so the BMI test is made on the unit while the suffix text comes from
     * displayUnit. The span covers only the appended suffix and is exclusive at both ends. An
     * empty suffix gives a zero-length span.
     */
    val spannableStringFunction: (
        Context,
        Quadruple<String?, String?, Float?, String?>
    ) -> SpannableStringBuilder =
        { context, quadruple ->
            val spannableStringBuilder = SpannableStringBuilder()
            val textSize = 0.75f
            val key = quadruple.first
            val unit = quadruple.second
            val value = quadruple.third
            val displayUnit = quadruple.fourth

            val df = NumberFormats.getFormat()
            df.minimumFractionDigits = 2
            df.maximumFractionDigits = 2
            val output = if (key?.lowercase(Locale.getDefault())?.contains("bmr") == true) {
                // A key containing "bmr" in any case resets the same format to zero fraction
                // digits, so 1523.7 shows as "1524".
                df.minimumFractionDigits = 0
                df.maximumFractionDigits = 0
                df.format(value)
            } else {
                df.format(value)
            }
            spannableStringBuilder.append(output)
            val unitSuffix = getUnitSuffix(context, unit, displayUnit)
            val spanStart = spannableStringBuilder.length
            spannableStringBuilder.append(unitSuffix)
            spannableStringBuilder.setSpan(
                RelativeSizeSpan(textSize),
                spanStart,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder
        }

    /**
     * Groups models by category in a LinkedHashMap. Categories keep the order in which they first
     * appear, and models keep input order within each category. For example, categories A, B, A
     * give A to [first, third] and B to [second]. An empty input gives an empty map.
     */
    val measurementDisplayModelMapFunction: (List<MeasurementDisplayModel>) -> LinkedHashMap<String, List<MeasurementDisplayModel>> =
        { displayModelList ->
            val map = linkedMapOf<String, List<MeasurementDisplayModel>>()

            for (model in displayModelList) {
                var displayModelListFromMap = listOf(model)

                // append to the models already grouped under the same category
                if (map.containsKey(model.category))
                    // plus returns a new list and leaves the stored one unchanged, so the entry
                    // has to be written back on the next line.
                    displayModelListFromMap = map[model.category]?.plus(displayModelListFromMap) ?: displayModelListFromMap

                map[model.category] = displayModelListFromMap
            }

            map
        }

    /**
     * Shows the system prompt to turn Bluetooth on when it is off, but only once permissions are
     * granted. If checkAndRequestBluetoothPermissions had to ask for them, this returns at once,
     * and the caller must call again after the permission result. A device with no adapter does
     * nothing. Exceptions are reported to ErrorLogger, not thrown. The prompt's outcome reaches
     * onActivityResult under request code 10010.
     */
    @SuppressLint("MissingPermission")
    fun enableBluetoothIfNeeded(activity: Activity) {
        try {
            if (checkAndRequestBluetoothPermissions(activity))
                return

            val mBluetoothAdapter =
                (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled) {
                val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                activity.startActivityForResult(
                    enableBluetoothIntent,
                    10010
                )
            }
        } catch (ex: java.lang.Exception) {
            ErrorLogger.logException(ex)
        }
    }

    /**
     * Returns true when it has just requested missing permissions and false when all needed ones
     * are granted. The answer reaches onRequestPermissionsResult under request code 10012. From
     * Android 12 (API 31) it needs scan, connect and advertise together. Below that it needs
     * BLUETOOTH and BLUETOOTH_ADMIN.
     */
    fun checkAndRequestBluetoothPermissions(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissionsGranted = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    ) == PackageManager.PERMISSION_GRANTED
            Logger.d("checkAndShowPermissionIfRequired", "$permissionsGranted")
            // One missing permission is enough to trigger a request for all three.
            if (!permissionsGranted) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    ),
                    10012
                )
                return true
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.BLUETOOTH
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.BLUETOOTH_ADMIN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN
                    ),
                    10012
                )
                return true
            }
        }
        return false
    }

    /**
     * Uses 0.393701 inches per centimetre, so 170 cm gives about 66.93 inches.
     */
    fun cmToInches(cm: Int): Double {
        return cm * 0.393701
    }

    /**
     * Writes scale readings into the display models that have one and orders them. Models with no
     * value under their translated key are dropped. The rest get the value as a Float, set on the
     * caller's own objects. Body fat and muscle mass percentages come first, then all others, each
     * group in input order. A null list gives an empty result.
     */
    fun sortMeasurementsForDisplay(
        measureList: List<MeasurementDisplayModel>?,
        garbeRioDataMap: HashMap<String, Any>
    ): LinkedList<MeasurementDisplayModel> {
        val firstList = LinkedList<MeasurementDisplayModel>()
        val lastList = LinkedList<MeasurementDisplayModel>()
        val hashMap = fieldKeyMapProvider()

        measureList?.let { measurements ->
            for (measurement in measurements) {
                val key = hashMap[measurement.measurement?.fieldKey]

                if (garbeRioDataMap[key] != null) {
                    // The cast requires a Double under this key; any other type throws
                    // ClassCastException.
                    val value = garbeRioDataMap[key] as Double

                    measurement.value = value.toFloat()
                    // body fat and muscle mass readings are placed at the front
                    val fieldKey = measurement.measurement?.fieldKey
                    if (fieldKey?.contains("body_fat_percentage") == true || fieldKey?.contains("muscle_mass_percentage") == true) {
                        lastList.add(measurement)
                    } else {
                        firstList.add(measurement)
                    }
                }
            }
        }

        // lastList is the returned list, so the priority group stays ahead of everything from
        // firstList.
        lastList.addAll(firstList)

        return lastList
    }

    /**
     * Uses 2.54 centimetres per inch, so 67 inches gives 170.18 cm.
     */
    fun inchesToCm(inches: Int): Double {
        return inches * 2.54
    }

    /**
     * Takes a snapshot from BleStatusUtils of Bluetooth support, on/off state, permissions,
     * location and advertising. It writes the snapshot as one line, labelled with the caller's
     * state, to both the debug log and ErrorLogger. A Throwable raised inside is reported rather
     * than thrown.
     */
    fun logBluetoothState(context: Context, state: String) {
        try {
            val bluetoothAdapter = BleStatusUtils.getBluetoothAdapter(context)
            val supportBle = BleStatusUtils.isBleSupported(context)
            val isBluetoothOn = BleStatusUtils.isBluetoothOn(context)
            // Reported as -1 when getBluetoothAdapter returns null.
            val bleState = bluetoothAdapter?.state ?: -1
            val isBleEnabled = BleStatusUtils.isBluetoothEnabled(context)
            val hasBlePermission = BleStatusUtils.hasBlePermission(context)
            val hasBluetoothPermission = BleStatusUtils.hasPermission(context, Manifest.permission.BLUETOOTH)
            val hasBluetoothAdminPermission = BleStatusUtils.hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN)
            val hasBluetoothScanPermission = BleStatusUtils.hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)
            val hasBluetoothConnectPermission = BleStatusUtils.hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
            val hasBluetoothAdvertisePermission = BleStatusUtils.hasPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE)
            val isLocationOpen = BleStatusUtils.isLocationOpen(context)
            val isAndroid12Mode = BleStatusUtils.isAndroid12Mode(context)
            val hasLocationPermission = BleStatusUtils.hasLocationPermission(context)
            val isAdvertiseEnable = BleStatusUtils.isAdvertiseEnabled(context)

            val logString = "state: $state" +
                    ", SupportBle:" + supportBle +
                    ", BleOn:" + isBluetoothOn +
                    ", BleState:" + bleState +
                    ", BleEnabled:" + isBleEnabled +
                    ", HasBlePerm:" + hasBlePermission +
                    ", HasBluePerm:" + hasBluetoothPermission +
                    ", HasAdminPerm:" + hasBluetoothAdminPermission +
                    ", HasScanPerm:" + hasBluetoothScanPermission +
                    ", HasConnectPerm:" + hasBluetoothConnectPermission +
                    ", HasAdvertisePerm:" + hasBluetoothAdvertisePermission +
                    ", LocationOpen:" + isLocationOpen +
                    ", Android12Mode:" + isAndroid12Mode +
                    ", hasLocPerm:" + hasLocationPermission +
                    ", AdvertiseEnabled:" + isAdvertiseEnable

            Logger.d("smart_scale_debug", logString)
            ErrorLogger.logMessage(logString)
        } catch (throwable: Throwable) {
            ErrorLogger.logException(throwable)
        }
    }

    /**
     * Returns the first range whose minValue is at most the value and whose maxValue is above it.
     * Ranges missing either bound are skipped. With ranges [18.5, 25) and [25, 30), a value of
     * 25.0 picks the second. A null value, null uiInfo, null range list or no match gives null.
     */
    fun findColorRange(value: Float?, uiInfo: UiInfo?): ColorRangeMap? {
        var result: ColorRangeMap? = null
        if (value == null)
            return null

        // loop through object arrays and condition apply
        uiInfo?.let {
            uiInfo.colorRangeMap?.let { colorRangeMapList ->
                for (range in colorRangeMapList) {
                    if (range.minValue != null && range.maxValue != null) {
                        if (value >= range.minValue!! && value < range.maxValue!!) {
                            result = range
                            return result
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * Uses the same rule as findColorRange (minimum included, maximum excluded), but on the value
     * truncated toward zero, so 24.9 is tested as 24. On a match, the range's colorCode and the
     * default colour go to KeyboardUtils.getParsedColor. With no match, the default measurement
     * colour is returned.
     */
    fun getColorForValue(
        context: Context,
        colorRangeMapList: List<ColorRangeMap>,
        value: Float
    ): Int {
        val defaultColor = ContextCompat.getColor(context, R.color.default_measurement_color)

        for (range in colorRangeMapList) {
            if (range.minValue != null && range.maxValue != null) {
                if (value.toInt() >= range.minValue!! && value.toInt() < range.maxValue!!) {
                    return KeyboardUtils.getParsedColor(
                        range.colorCode,
                        ContextCompat.getColor(context, R.color.default_measurement_color)
                    )
                }
            }
        }
        return defaultColor
    }

    /**
     * Returns empty for BMI and " %" when the lowercase unit contains the percentage_unit string.
     * Otherwise it returns a space and the unit, which is a lone space when the unit is null.
     */
    @VisibleForTesting
    fun getUnitSuffix(context: Context, key: String?, unit: String?): String {
        val unitValue: String
        if (isBmiKey(key))
            return ""

        unitValue = if (unit?.lowercase(Locale.getDefault())?.contains(context.getString(R.string.percentage_unit)) == true)
            " %"
        else
            " ${unit ?: ""}"
        return unitValue
    }

    fun isBluetoothEnabled(context: Context): Boolean {
        val isBleEnabled = BleStatusUtils.isBluetoothEnabled(context)

        return isBleEnabled
    }

    /**
     * Either coarse or fine location is enough to return true.
     */
    fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * An exception from the provider query is reported and treated as GPS off.
     */
    fun isGpsProviderEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
        return false
    }

    /** Spins the view about its centre, one turn a second, until its animation is cleared. */
    fun rotateDrawable(view: View) {
        try {
            val rotation = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotation.duration = 1000L
            rotation.repeatCount = Animation.INFINITE
            rotation.interpolator = LinearInterpolator()
            // startAnimation replaces any animation already set on the view, so repeated calls do
            // not stack rotations.
            view.startAnimation(rotation)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    /**
     * Starts frame animation only when the drawable is an AnimationDrawable; any other drawable,
     * or none, is left alone. Exceptions are reported, not thrown.
     */
    fun startAnimation(view: ImageView) {
        try {
            (view.drawable as? AnimationDrawable)?.start()
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user must pick a button.
     * The positive button opens location settings, and the return reaches the Activity under
     * requestCode. The negative button finishes the Activity.
     */
    fun showLocationEnablerDialog(activity: Activity, requestCode: Int) {
        Logger.d("smart_scale_debug", "getLocationEnablerDialogBuilder")
        val builder = AlertDialog.Builder(activity)
        builder
            .setCancelable(false)
            .setMessage(R.string.location_enable_message)
            .setPositiveButton(
                activity.getString(R.string.location_enable_positive)
            ) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity.startActivityForResult(intent, requestCode)
            }
            .setNegativeButton(
                activity.getString(R.string.location_enable_negative)
            ) { dialog, _ ->
                dialog.dismiss()
                activity.finish()
            }
        builder.show()
    }

    /**
     * Keeps a model only when its value lies strictly between the measurement's minValue and
     * maxValue. A null value or minimum counts as 0 and a null maximum as Float.MAX_VALUE, so a
     * value of 0 with no minimum is dropped. For bounds 2 and 60, a reading of 60 is dropped and
     * 59.9 kept. The weight always goes last with id 0, and the map is stamped with the current
     * storage-format time.
     */
    fun buildGarbeRioResult(
        list: LinkedList<MeasurementDisplayModel>,
        weightInKg: Double
    ): MeasurementMap {
        val timeStamp = CalendarProvider.getStorageFormatNowString()

        val measurementList = mutableListOf<MeasurementKeyValue>()

        list.forEach { measurementDisplayModel ->
            if ((measurementDisplayModel.value ?: 0.0f) > (measurementDisplayModel.measurement?.minValue
                    ?: 0.0f) &&
                (measurementDisplayModel.value ?: 0.0f) < (
                        measurementDisplayModel.measurement?.maxValue
                            ?: Float.MAX_VALUE)
            ) {

                // The chain always yields a MeasurementKeyValue that pairs the value with the
                // measurement id, which may be null.
                measurementDisplayModel.let { displayModel ->
                    MeasurementKeyValue(
                        displayModel.value ?: 0.0f,
                        displayModel.measurement?.id
                    )
                }?.let { measurementKeyValueData ->
                    measurementList.add(
                        measurementKeyValueData
                    )
                }
            }
        }

        measurementList.add(
            MeasurementKeyValue(
                weightInKg.toFloat(),
                0,
                SourceType.SMART_SCALE_LIFETRON.value
            )
        )

        // The !! throws NullPointerException if CalendarProvider returns no timestamp.
        val measurementMap = MeasurementMap(
            timeStamp!!,
            MeasuresSourceType.SMART_SCALE_LIFETRON.value,
            measurementList
        )
        return measurementMap
    }

    /**
     * True only for "bmi" in any letter case; a null name gives false.
     */
    @VisibleForTesting
    fun isBmiKey(name: String?): Boolean {
        return name?.lowercase(Locale.getDefault()) == "bmi"
    }

    /**
     * Replaces the content of R.id.fragment_container with the fragment for the given step.
     * CONNECT, SUCCESS, RECONNECT_SCALE and TIMEOUT_SCALE are added with tags, so they can later
     * be found by tag. The other listed steps are untagged. Any enum value not listed leaves the
     * screen unchanged.
     */
    fun showScreen(currentScreen: GarbeRioEnum, supportFragmentManager: FragmentManager) {
        when (currentScreen) {
            GarbeRioEnum.INTRO -> {
                FragmentUtils.replaceFragment(supportFragmentManager, GarbeRioIntroFragment.newInstance(), R.id.fragment_container)
            }

            GarbeRioEnum.USER_INFO -> {
                FragmentUtils.replaceFragment(
                    supportFragmentManager,
                    GarbeRioUserInfoFragment.createInstance(),
                    R.id.fragment_container
                )
            }

            GarbeRioEnum.CONNECT_INTRO -> {
                FragmentUtils.replaceFragment(supportFragmentManager, GarbeRioConnectIntroFragment.newInstance(), R.id.fragment_container)
            }

            GarbeRioEnum.CONNECT -> {
                // The tag is SmartScaleConnectFragment rather than the class name, so lookups must
                // use this exact string.
                FragmentUtils.replaceFragmentWithTag(
                    supportFragmentManager,
                    GarbeRioConnectFragment.newInstance(),
                    R.id.fragment_container,
                    "SmartScaleConnectFragment"
                )
            }

            GarbeRioEnum.ERROR -> {
                FragmentUtils.replaceFragment(supportFragmentManager, GarbeRioErrorFragment.newInstance(), R.id.fragment_container)
            }

            GarbeRioEnum.SUCCESS -> {
                FragmentUtils.replaceFragmentWithTag(
                    supportFragmentManager,
                    GarbeRioSuccessFragment.create(),
                    R.id.fragment_container,
                    "GarbeRioSuccessFragment"
                )
            }

            GarbeRioEnum.BLUETOOTH_ERROR -> {
                FragmentUtils.replaceFragment(
                    supportFragmentManager, BluetoothErrorFragment.newInstance(),
                    R.id.fragment_container
                )
            }

            GarbeRioEnum.RECONNECT_SCALE -> {
                FragmentUtils.replaceFragmentWithTag(
                    supportFragmentManager, GarbeRioReConnectFragment.newInstance(),
                    R.id.fragment_container, "SmartScaleReConnectFragment"
                )
            }

            GarbeRioEnum.TIMEOUT_SCALE -> {
                FragmentUtils.replaceFragmentWithTag(
                    supportFragmentManager, GarbeRioTimeoutFragment.newInstance(),
                    R.id.fragment_container, "SmartScaleTimeoutFragment"
                )
            }

            else -> {}
        }
    }
}
