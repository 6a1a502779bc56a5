/*
 * Lets the user switch weight, height, distance and volume units between metric and imperial, then
 * save them to the profile. The toggles start from the profile's current units. Each user tap
 * stores the chosen unit in a nullable field and calls updateSaveButton, which compares every
 * touched field with the units captured from the profile and slides the save button in or out.
 * Saving passes the chosen units to saveUnits, then runs the profile save in the background behind
 * a progress dialog. It either finishes with a toast or shows the returned error text, and each
 * user-made toggle also sends an analytics event.
 */
package com.obvivio.basic.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.obvivio.auth.model.UserUnits
import com.obvivio.base.extensions.formatForAnalytics
import app.util5.isViewVisible
import com.obvivio.base.extensions.safeDispose
import com.obvivio.base.extensions.setGone
import com.obvivio.base.extensions.setVisible
import com.obvivio.base.rx.NullableWrapper
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashLogger
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.BaseActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.constants.UserProfileConstants.DistanceUnit
import com.obvivio.basic.constants.UserProfileConstants.HeightUnit
import com.obvivio.basic.constants.UserProfileConstants.VolumeUnit
import com.obvivio.basic.constants.UserProfileConstants.WeightUnit
import com.obvivio.basic.rx.BaseNullableObserver
import com.obvivio.basic.rx.RxTransformers
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.MetricAndImperialUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.widgets.SlidingToggleSwitchView

import io.reactivex.disposables.Disposable
import io.reactivex.w

class UnitSettingsActivity : BaseActivity() {
    /**
     * Each unit field stays null until the user taps that toggle; a null unit counts as unchanged
     * and is passed as null to saveUnits.
     */
    private var heightUnit: HeightUnit? = null
    private var weightUnit: WeightUnit? = null
    private var distanceUnit: DistanceUnit? = null
    private var volumeUnit: VolumeUnit? = null
    /**
     * Subscription of the running save, held so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * The animation listener reads this when the animation starts and ends, so it must be set
     * before the animation is started.
     */
    private var hasChanges = false
    private val interpolator: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()

    /**
     * Captured once, on first use in updateSaveButton, so profile changes made while the screen is
     * open don't move the baseline. The constructor takes distance, height, volume, weight in that
     * order.
     */
    private val originalUnits: UserUnits by lazy {
            UserUnits(getProfile().distanceUnit.value,  getProfile().heightUnit.value,  getProfile().volumeUnit.value, getProfile().weightUnit.value)
    }

    // Slides the save button in only while a selected unit differs from the saved profile
    fun updateSaveButton() {
        val dUnit = distanceUnit
        val wUnit = weightUnit
        val hUnit = heightUnit
        val vUnit = volumeUnit
        // Example: the profile is in KG and the user picks POUNDS, so hasChanges is true and the
        // button slides to 0. Picking KG again with nothing else touched makes every clause true,
        // so hasChanges is false and the button slides down by its own height.
        hasChanges = !((dUnit == null || originalUnits.distanceUnit == dUnit.value) &&
                (wUnit == null || originalUnits.weightUnit == wUnit.value) &&
                (hUnit == null || originalUnits.heightUnit == hUnit.value) &&
                (vUnit == null || originalUnits.volumeUnit == vUnit.value))

        // Any earlier save error is cleared on every change of selection.
        findViewById<TextView>(R.id.tv_unit_save_error).setGone()

        findViewById<MaterialButton>(R.id.btn_unit_save)
                .animate()
                .translationY(if (hasChanges) 0f else findViewById<MaterialButton>(R.id.btn_unit_save).height.toFloat())
                .setDuration(400)
                .setInterpolator(interpolator)
                .setListener(object : AnimatorListenerAdapter() {
                    // Settles visibility once the slide stops: it hides a button that slid out and
                    // reveals one that should be shown. This also runs when a newer call cancels
                    // the animation.
                    private fun syncSaveButtonVisibility() {
                        try {
                            if (!hasChanges && findViewById<MaterialButton>(R.id.btn_unit_save).isViewVisible()) {
                                findViewById<MaterialButton>(R.id.btn_unit_save).setGone()
                                return
                            }
                            if (hasChanges && !findViewById<MaterialButton>(R.id.btn_unit_save).isViewVisible()) {
                                findViewById<MaterialButton>(R.id.btn_unit_save).setVisible()
                            }
                        } catch (e: Exception) {
                            CrashLogger.logException(e)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        syncSaveButtonVisibility()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        syncSaveButtonVisibility()
                    }

                    // The button is made visible before it slides in, otherwise the slide-in would
                    // not be seen; hiding waits for the end so the slide-out stays visible.
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        try {
                            if (hasChanges) {
                                findViewById<MaterialButton>(R.id.btn_unit_save).setVisible()
                            }
                        } catch (e: Exception) {
                            CrashLogger.logException(e)
                        }
                    }
                })
    }

    override fun checkArguments(arguments: Bundle) {
        // No-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<SlidingToggleSwitchView>(R.id.stsv_unit_weight).setToggleListener(object :
                SlidingToggleSwitchView.ToggleListener {
            override fun onToggled(view: View, selection: Int) {
                // Only presses by the user change the unit and send an event; any other toggle
                // leaves the unit untouched and only refreshes the save button.
                if (view.isPressed) {
                    weightUnit = if (selection == 1) {
                        WeightUnit.POUNDS
                    } else {
                        WeightUnit.KG
                    }
                    // Weight events use the unit's display name, while the other three toggles
                    // send the enum name.
                    sendUnitEvent("weight_measure", weightUnit?.displayName?.formatForAnalytics())
                }
                updateSaveButton()
            }

            override fun isToggleAllowed(): Boolean {
                return true
            }
        })

        findViewById<SlidingToggleSwitchView>(R.id.stsv_unit_height).setToggleListener(object :
                SlidingToggleSwitchView.ToggleListener {
            override fun onToggled(view: View, selection: Int) {
                if (view.isPressed) {
                    heightUnit = if (selection == 1) {
                        HeightUnit.CM
                    } else {
                        HeightUnit.FEET
                    }
                    sendUnitEvent("height_measure", heightUnit?.name?.formatForAnalytics())
                }
                updateSaveButton()
            }

            override fun isToggleAllowed(): Boolean {
                return true
            }
        })

        findViewById<SlidingToggleSwitchView>(R.id.stsv_unit_distance).setToggleListener(object :
                SlidingToggleSwitchView.ToggleListener {
            override fun onToggled(view: View, selection: Int) {
                if (view.isPressed) {
                    distanceUnit = if (selection == 1) {
                        DistanceUnit.MILES
                    } else {
                        DistanceUnit.KM
                    }
                    sendUnitEvent("distance_measure", distanceUnit?.name?.formatForAnalytics())
                }
                updateSaveButton()
            }

            override fun isToggleAllowed(): Boolean {
                return true
            }
        })

        findViewById<SlidingToggleSwitchView>(R.id.stsv_unit_volume).setToggleListener(object :
                SlidingToggleSwitchView.ToggleListener {
            override fun onToggled(view: View, selection: Int) {
                if (view.isPressed) {
                    volumeUnit = if (selection == 1) {
                        VolumeUnit.FL_OZ
                    } else {
                        VolumeUnit.ML
                    }
                    sendUnitEvent("volume_measure", volumeUnit?.name?.formatForAnalytics())
                }
                updateSaveButton()
            }

            override fun isToggleAllowed(): Boolean {
                return true
            }
        })

        findViewById<MaterialButton>(R.id.btn_unit_save).setOnClickListener(::onSaveClicked)

        // Selection index 1 is the imperial side for weight, distance and volume.
        val initialWeightSelection = if (MetricAndImperialUtils.isImperialWeight(getProfile())) 1 else 0
        findViewById<SlidingToggleSwitchView>(R.id.stsv_unit_weight).setSelection(initialWeightSelection)

        // The height toggle lists the metric unit second, so the selection is inverted
        val initialHeightSelection = if (MetricAndImperialUtils.isImperialHeight(getProfile())) 1 else 0
        findViewById<SlidingToggleSwitchView>(R.id.stsv_unit_height).setSelection(
                initialHeightSelection xor 1
        )

        val initialDistanceSelection =
            if (MetricAndImperialUtils.isImperialDistanceOrSpeed(getProfile())) 1 else 0
        findViewById<SlidingToggleSwitchView>(R.id.stsv_unit_distance).setSelection(initialDistanceSelection)

        val initialVolumeSelection = if (MetricAndImperialUtils.isImperialVolume(getProfile())) 1 else 0
        findViewById<SlidingToggleSwitchView>(R.id.stsv_unit_volume).setSelection(initialVolumeSelection)
    }

    private fun onSaveClicked(view: View) {
        findViewById<TextView>(R.id.tv_unit_save_error).setGone()
        // The chosen units go to saveUnits with the profile before the save runs; untouched units
        // are passed as null.
        MetricAndImperialUtils.saveUnits(
            getProfile(), heightUnit, weightUnit,
            distanceUnit, volumeUnit
        )
        // Saving runs through RxTransformers.applySchedulers; the disposable is kept so onDestroy can
        // dispose it and drop the callback if the screen is destroyed mid-save.
        w.u { saveProfileResult() }
            .d(RxTransformers.applySchedulers())
            .b(object : BaseNullableObserver<String>() {
                // The progress dialog appears once the save subscribes and is dismissed on both a
                // result and an error.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                    showProgressDialog("", getString(R.string.saving_your_preference), false)
                }

                override fun onNullableNext(t: String?) {
                    dismissProgressDialog()

                    // A null or blank result means success, and the screen closes with a toast.
                    // Any other text is the failure message: it is formatted into units_save_error
                    // and shown under the button, and the screen stays open so the user can try
                    // again.
                    if (t.isNullOrBlank()) {
                        ToastUtils.showMessage(R.string.saved_preferred_timing)
                        finish()
                    } else {
                        findViewById<TextView>(R.id.tv_unit_save_error).setVisible()
                        findViewById<TextView>(R.id.tv_unit_save_error).text = getString(
                                R.string.units_save_error,
                                t
                        )
                    }
                }

                // Only the dialog is dismissed here; no error text is shown and the screen stays
                // open.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                }
            })
    }

    private fun sendUnitEvent(
        eventName: String,
        unitName: String?
    ) {
        // A null unit name sends no event.
        unitName ?: return

        // Each event carries the chosen unit and the fixed source master_settings.
        AnalyticsUtils.sendEventWithMap(
            eventName,
            MapBuilder.newInstance(2)
                .put("active_unit", unitName)
                .put("source", "master_settings")
                .build()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // disposable is still null when no save was started; safeDispose is called on the nullable
        // reference.
        disposable.safeDispose()
    }

    override fun getLayoutResId() = R.layout.activity_unit_settings

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UnitSettingsActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Runs the save with the application instance rather than the activity. The possibly null
         * result is wrapped, because a null string means the save succeeded.
         */
        private fun saveProfileResult(): NullableWrapper<String> {
            return NullableWrapper(ProfileSaveService.saveProfile(ObvivioApp.getInstance()))
        }
    }
}
