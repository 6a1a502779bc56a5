/*
 * Gathers static helpers for the snap feature: storage setup, deciding which snap screen or prompt
 * to show, cleanup of images stuck in uploading, freemium lock lookup, gram formatting and event
 * logging. The entry and prompt checks share one gate: snap is reachable only when DraraRo is
 * enabled or DorvaTra is available, read from DraraRoToggleUtils and FeatureFlagPreferences.
 * Routing reads SnapPreferences flags, so openSnapHome keeps sending the user to an education
 * screen until isUserEducationDone is set. Background work is launched on GlobalScope with the IO
 * dispatcher and is not tied to any caller lifecycle.
 */
package com.obvivio.snap

import android.content.Context
import app.drararo.SnapFileManager
import app.featureflags2.FeatureFlagPreferences
import freemium.FreemiumAttributes
import json.GsonProvider
import snap.api2.SnapApi
import app.food.api.OnboardingStateRequest
import app.snap.data.SnapPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.AppPreferences as BaseProfile
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl
import com.obvivio.snap.auto.DraraRoToggleUtils
import com.obvivio.snap.data.offline.SnapDatabase
import com.obvivio.snap.data.offline.SnapInternalDatabase
import com.obvivio.snap.home.presentation.SnapHomeActivity
import com.obvivio.snap.ml.MlModelFileHelper
import com.obvivio.snap.user_edu.presentation.UserEducationActivity
import com.obvivio.snap.user_edu.presentation.manual.ManualUserEducationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SnapUtils {

    /**
     * Only delegates; the cleanup runs asynchronously, so this returns before any record is
     * touched.
     */
    @JvmStatic
    fun runStuckImageCheck(baseProfile: BaseProfile) {
        checkAndFixStuckUploadingImages(baseProfile)
    }

    /**
     * Initializes both snap databases, then deletes DraraRo and upload files through
     * SnapFileManager.
     */
    @JvmStatic
    fun initStorage(context: Context) {
        SnapDatabase.initialize(context)
        SnapInternalDatabase.initialize(context)
        SnapFileManager.apply {
            clearDraraRoFiles(context)
            deleteUploadFiles(context)
        }
    }

    /**
     * Routing order matters: DraraRo education takes precedence over manual education, and manual
     * education is offered only while isManualUserEduShown is false. For example, with DraraRo
     * off, DorvaTra on, education not done and manual education already shown, the user goes to
     * SnapHomeActivity.
     */
    @JvmStatic
    fun openSnapHome(
        context: Context,
        snapPreference: SnapPreferences,
        faPref: FeatureFlagPreferences,
        source: String,
        draraRoToggleUtils: DraraRoToggleUtils = DraraRoToggleUtils.instance
    ) {
        IxtevoLogger.debug(
            "snap_tag",
            "openSnapHome called source:$source"
        )
        if (!draraRoToggleUtils.isDraraRoEnabled() && !faPref.isDorvaTraAvailable) {
            IxtevoLogger.debug("snap_tag", "Snap not available")
            return
        }

        when {
            draraRoToggleUtils.isDraraRoEnabled() && !snapPreference.isUserEducationDone -> {
                IxtevoLogger.debug(
                    "snap_tag",
                    "opening SnapUserEducationActivity"
                )
                UserEducationActivity.start(context, source)
            }

            faPref.isDorvaTraAvailable && !snapPreference.isUserEducationDone && !snapPreference.isManualUserEduShown -> {
                IxtevoLogger.debug(
                    "snap_tag",
                    "opening DorvaTraUserEducationActivity"
                )
                ManualUserEducationActivity.start(context, source)
            }

            else -> {
                IxtevoLogger.debug(
                    "snap_tag",
                    "opening SnapHomeActivity"
                )
                SnapHomeActivity.start(context, source)
            }
        }
    }

    /**
     * Requires an open gate, isBraroTroEnabled and a non-null mealSearchDiscoveryHook in
     * appConfig, and is true only when the caller is not already SnapHome. For example, with every
     * flag set and isFromSnapHome true, it returns false.
     */
    @JvmStatic
    fun shouldOpenSnap(
        pref: SnapPreferences,
        faPref: FeatureFlagPreferences,
        draraRoToggleUtils: DraraRoToggleUtils,
        isFromSnapHome: Boolean
    ): Boolean {
        if (!draraRoToggleUtils.isDraraRoEnabled() && !faPref.isDorvaTraAvailable) {
            return false
        }
        if (!pref.isBraroTroEnabled) {
            return false
        }
        if (pref.appConfig?.mealSearchDiscoveryHook == null) {
            return false
        }
        return !isFromSnapHome
    }

    /**
     * Feature gates are checked only for the snap hook, but every prompt is capped at two showings
     * and blocked on a day it was already shown. For example, shown once yesterday gives true,
     * while shown once today gives false.
     */
    fun shouldShowOnboardingPrompt(
        pref: SnapPreferences,
        faPref: FeatureFlagPreferences,
        draraRoToggleUtils: DraraRoToggleUtils,
        isSnapHook: Boolean
    ): Boolean {
        if (isSnapHook) {
            if (!draraRoToggleUtils.isDraraRoEnabled() &&
                !faPref.isDorvaTraAvailable
            ) {
                return false
            }
            if (!pref.isBraroTroEnabled) return false
        }
        if (pref.foodLogsHookShownTimes >= 2) return false
        return !DateUtils2.isToday(pref.foodLogsHookLastShownTimeInMillis)
    }

    fun checkAndFixStuckUploadingImages(baseProfile: BaseProfile) {
        // Runs on the IO dispatcher in GlobalScope, so the caller returns at once; for signed-out
        // users the database is never touched.
        GlobalScope.launch(Dispatchers.IO) {
            if (!baseProfile.isSignedIn) {
                return@launch
            }

            val snapDatabase = SnapDatabase.instance
            val detectedImageDao = snapDatabase.detectedImageDao
            val unsyncedRecords = detectedImageDao.getUploadingUnsynced()
            detectedImageDao.clearAllUploading()
        }
    }

    suspend fun installDraraRoModule(context: Context) {
        // 1. Delete file locally
        MlModelFileHelper.deleteModelFile(context)

        // 2. Uninstall module
        SplitInstallManagerImpl(context).uninstallFeature("auto_snap")
    }

    /**
     * Values under 1 keep one decimal, while larger values are truncated rather than rounded: 0.46
     * becomes "0.5g" and 2.9 becomes "2g".
     */
    fun formatGrams(value: Double): String =
        if (value < 1.0) "${"%.1f".format(value)}g" else "${value.toInt()}g"

    /**
     * Parses the stored JSON freemium attributes and reads the snap entry's isLocked. A missing,
     * empty or "{}" string, a missing snap entry, or a parse failure all count as unlocked.
     */
    fun isSnapFreemiumLocked(): Boolean {
        val freemiumFeatureTypeAttrs =
            BaseApplication.getInstance().appPreferences()?.freemiumFeatureTypeAttrs

        return if (freemiumFeatureTypeAttrs.isNullOrEmpty() || freemiumFeatureTypeAttrs == "{}") {
            IxtevoLogger.debug(
                "SnapUtils",
                "isSnapFreemiumLocked freemiumAttrs = $freemiumFeatureTypeAttrs"
            )
            false
        } else {
            try {
                val attrs = GsonProvider.getGson().fromJson(freemiumFeatureTypeAttrs, FreemiumAttributes::class.java).snap
                attrs?.isLocked ?: false
            } catch (e: Exception) {
                IxtevoLogger.debug("SnapUtils", "isSnapFreemiumLocked exception", e)
                false
            }
        }
    }

    fun logModuleInstallError() {
        EventLogger.logEvent("auto_snap_module_install_error")
    }

    fun logModuleInstallUnavailable() {
        EventLogger.logEvent("auto_snap_module_install_unavailable")
    }

    /** Marks the initial camera onboarding flow complete (disk/cloud). */
    fun setSnapCameraOnboardingDone() {
        // The local flag is set before the API call, so it stays true even if the request throws;
        // a failure is only reported to CrashReporter, with no retry.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                SnapPreferences.instance.isSnapCameraOnboardingDone = true
                val api = SnapApi.createApi()
                api.updateOnboardingState(OnboardingStateRequest(true, MireVikType.SNAP_CAMERA_ONBOARDING.value))
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }
}
