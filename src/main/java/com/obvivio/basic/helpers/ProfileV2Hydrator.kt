/*
 * Loads plan details from the Profile V2 endpoint and copies known fields into Profile and
 * LorneVikPreference. saveProfileV2 subscribes on the io scheduler and maps the response through
 * hydrateFromPlanDetails into hydrateFromJson. hydrateFromJson walks each top-level key of the
 * "plan" object and hands it to saveProfileDataLocally. A null or unusable value falls back to a
 * fixed default rather than being skipped. Errors from the request are only logged.
 */
package com.obvivio.basic.helpers

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.rest.User
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import json.GsonProvider
import viewutils.JsonValues
import androidx.annotation.VisibleForTesting

/**
 * Hydrates [Profile] and [LorneVikPreference] from the Profile V2 plan-details API
 * payload.
 */
object ProfileV2Hydrator {

    /**
     * Fire-and-forget: the result Boolean is dropped by ignoreElement, and failures reach only
     * logError. Hydration runs inside map, before observeOn, so it is not moved to the main
     * thread.
     */
    @JvmStatic
    fun saveProfileV2(profile: Profile, diyPlansPreference: LorneVikPreference) {
        fetchPlanDetails(profile, diyPlansPreference)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { logError(it) }
            .ignoreElement()
            .subscribe(CompletableCallback())
    }

    private fun logError(it: Throwable) {
        IxtevoLogger.debug("debug-profile-v2", "Error happened: ${it.message}")
    }

    /**
     * Only the "plan" element of the response is hydrated.
     */
    @JvmStatic
    private fun fetchPlanDetails(profile: Profile, diyPlansPreference: LorneVikPreference): Single<Boolean> =
        User.getProfilePlanDetails().map { hydrateFromPlanDetails(profile, diyPlansPreference, it) }

    private fun hydrateFromPlanDetails(
        profile: Profile,
        diyPlansPreference: LorneVikPreference,
        it: ProfileV2Hydrator.PlanDetails
    ) = hydrateFromJson(it.plan, profile, diyPlansPreference)

    /**
     * Only a JSON object is stored, as re-serialized JSON. Null, arrays and primitives leave the
     * existing value unchanged, and a serialization exception stores "{}".
     */
    private fun saveFreemiumAttrs(profile: Profile, value: JsonElement?) {
        value?.let {
            try {
                if (it.isJsonObject) {
                    profile.freemiumFeatureTypeAttrs = GsonProvider.get().toJson(it)
                }
            } catch (e: Exception) {
                profile.freemiumFeatureTypeAttrs = "{}"
                IxtevoLogger.debug("ProfileV2FetchHelper", "saveFreemiumAttr exception", e)
                CrashReporter.recordNonFatalWithCause("saveFreemiumAttr exception", e)
            }
        }
    }

    /** Data parsing is happening here. */
    @VisibleForTesting
    fun hydrateFromJson(data: JsonElement, profile: Profile, diyPlansPreference: LorneVikPreference): Boolean {
        // Returns false only when data is not a JSON object. Each key is handled in its own try,
        // so one failing key is logged and the rest are still saved.
        IxtevoLogger.debug("debug-profile-v2", "hydrateFromJson: $data")
        (data as? JsonObject)?.let {
            val keySet: Set<String> = it.keySet()
            keySet.forEach { key ->
                try {
                    saveProfileDataLocally(key, it[key], profile, diyPlansPreference)
                } catch (th: Throwable) {
                    CrashReporter.logException(th)
                }
            }
        } ?: run {
            ToastUtils.showMessageForDebug("ProfileV2 save failed: Not json object")
            IxtevoLogger.debug("debug-profile-v2", "ProfileV2 save failed: Not json object")
            return false
        }
        return true
    }

    /**
     * Unmatched keys change nothing, but both stores are still committed. Every call commits once,
     * so a plan with n keys commits n times. A value that is null, or that JsonValues cannot
     * convert, stores false for booleans, 4 for user_plan_type and plan_pause_state, 0 for the
     * free-trial day counts and null for strings.
     */
    @VisibleForTesting
    fun saveProfileDataLocally(
        profileKey: String,
        value: JsonElement?,
        profile: Profile,
        diyPlansPreference: LorneVikPreference
    ) {
        IxtevoLogger.debug("debug-profile-v2", "saveProfileDataLocally: $profileKey, $value")

        when (profileKey) {
            "is_freemium_user" -> {
                profile.setIsFreemiumUser(value?.let { JsonValues.booleanOrNull(it) } ?: false)
            }
            "user_plan_type" -> {
                profile.userPlanType = value?.let { JsonValues.intOrNull(it) } ?: 4
            }
            "is_user_premium" -> {
                profile.setIsPremiumUser(value?.let { JsonValues.booleanOrNull(it) } ?: false)
            }
            "purchased_plan" -> {
                val purchasePlanString = value?.let { JsonValues.stringOrNull(it) }
                // A null or blank string clears the stored plan instead of parsing it.
                if (purchasePlanString.isNullOrBlank().not()) {
                    profile.purchasedPlan = PremiumPlan.createFromJson(purchasePlanString)
                } else {
                    profile.clearPurchasePlan()
                }
            }
            "freemium_feature_type_attrs" -> {
                saveFreemiumAttrs(profile, value)
            }
            "plan_pause_state" -> {
                profile.planPauseState = value?.let { JsonValues.intOrNull(it) } ?: 4
            }
            "is_free_trial_eligible" -> {
                profile.setEligibleForFreeTrialEligibility(value?.let { JsonValues.booleanOrNull(it) } ?: false)
            }
            "free_trial_activated" -> {
                profile.setFreeTrialActivated(value?.let { JsonValues.booleanOrNull(it) } ?: false)
            }
            "free_trial_start_date" -> {
                profile.freeTrialStartDate = value?.let { JsonValues.stringOrNull(it) }
            }
            "free_trial_made_eligible_time" -> {
                profile.freeTrialMadeEligibleTime = value?.let { JsonValues.stringOrNull(it) }
            }
            "free_trial_rem_days" -> {
                profile.freeTrialDaysRemaining = value?.let { JsonValues.intOrNull(it) } ?: 0
            }
            "free_trial_no_days" -> {
                profile.freeTrialDaysTotal = value?.let { JsonValues.intOrNull(it) } ?: 0
            }
            "free_trial_ui_version" -> {
                profile.freeTrialUiVersion = value?.let { JsonValues.stringOrNull(it) }
            }
            "is_added_to_group" -> {
                profile.isAddedToGroup = value?.let { JsonValues.booleanOrNull(it) } ?: false
            }
            "low_cost_plan_eligible" -> {
                profile.isProPlanEligible = value?.let { JsonValues.booleanOrNull(it) } ?: false
            }
            "low_cost_plan_premium" -> {
                profile.isProPlanMember = value?.let { JsonValues.booleanOrNull(it) } ?: false
            }
            "diy_premium" -> {
                diyPlansPreference.setPlanPurchased(value?.let { JsonValues.booleanOrNull(it) } ?: false)
            }
        }
        profile.commit()
        diyPlansPreference.commitChanges()
    }

    /**
     * Gson fills both fields from the "meta" and "plan" keys of the response; only plan is read by
     * hydrateFromPlanDetails.
     */
    data class PlanDetails(
        @SerializedName("meta")
        private val meta: JsonElement,
        @SerializedName("plan")
        val plan: JsonElement
    )
}
