/*
 * Fetches the user's plan details from the server and copies each field of the returned plan
 * object into Profile and DiyPlansPreference. fetchProfilePlanDetails subscribes on the io
 * scheduler, observes on the main thread, logs errors and discards the result. hydrateFromJson
 * walks every key of the plan object and hands each one to saveProfileDataLocally. That method
 * maps known keys to setters with fallback values, ignores unknown keys, and commits both stores
 * after every key.
 */
package com.obvivio.basic.helpers

import androidx.annotation.VisibleForTesting
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.AppLogger as Logger
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.diy.data.persistence.DiyPlansPreference
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.rest.User
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jsonext.getBooleanOrNull
import jsonext.getIntOrNull
import jsonext.getStringOrNull
import json.GsonProvider as JsonMapper

object ProfileV2FetchHelper {
    @JvmStatic
    fun fetchProfilePlanDetails(profile: Profile, diyPlansPreference: DiyPlansPreference) {
        // Fire-and-forget: no Disposable is returned, so the call can't be cancelled, and errors
        // only reach the debug log.
        fetchProfilePlanDetailsAsync(profile = profile, diyPlansPreference = diyPlansPreference)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { Logger.d("debug-profile-v2", "Error happened: ${it.message}") }
            .ignoreElement()
            .subscribe(CompletableCallback())
    }

    @JvmStatic
    private fun fetchProfilePlanDetailsAsync(
        profile: Profile,
        diyPlansPreference: DiyPlansPreference
    ): Single<Boolean> {
        // Only the plan element of the response is hydrated. The emitted Boolean is false only
        // when plan is not a JSON object.
        return User.getProfilePlanDetails()
            .map { hydrateFromJson(it.plan, profile, diyPlansPreference) }
    }

    /**
     * Response shape for the plan details call; this helper reads only plan.
     */
    data class PlanDetails(
        @SerializedName("meta") private val meta: JsonElement,
        @SerializedName("plan") val plan: JsonElement,
    )

    /**
     * Stores the attrs as serialized JSON text only when the value is an object; null or
     * non-object values leave the previous value untouched. On a serialization error, "{}" is
     * stored and the error is reported.
     */
    private fun saveFreemiumAttrs(profile: Profile, value: JsonElement?) {
        try {
            if (value != null && value.isJsonObject) {
                profile.setFreemiumFeatureTypeAttrs(JsonMapper.get().toJson(value))
            }
        } catch (e: Exception) {
            profile.setFreemiumFeatureTypeAttrs("{}")
            Logger.d("ProfileV2FetchHelper", "saveFreemiumAttr exception", e)
            ErrorLogger.logExceptionWithMessage("saveFreemiumAttr exception", e)
        }
    }

    @VisibleForTesting
    fun hydrateFromJson(
        data: JsonElement,
        profile: Profile,
        diyPlansPreference: DiyPlansPreference
    ): Boolean {
        // Stays true even if individual keys fail, because per-key errors are caught inside the
        // loop.
        var isSuccessful = true
        Logger.d("debug-profile-v2", "hydrateFromJson: $data")
        if (data !is JsonObject) {
            isSuccessful = false
            ToastUtils.showMessageForDebug("ProfileV2 save failed: Not json object")
            Logger.d("debug-profile-v2", "ProfileV2 save failed: Not json object")
        } else {
            // Each key is saved on its own, so one bad field is logged and skipped without
            // stopping the rest.
            data.keySet().forEach { profileKey ->
                try {
                    val value = data.get(profileKey)
                    saveProfileDataLocally(profileKey, value, profile, diyPlansPreference)
                } catch (ignored: Throwable) {
                    ErrorLogger.logException(ignored)
                }
            }
        }
        return isSuccessful
    }

    @VisibleForTesting
    fun saveProfileDataLocally(
        profileKey: String,
        value: JsonElement?,
        profile: Profile,
        diyPlansPreference: DiyPlansPreference
    ) {
        Logger.d("debug-profile-v2", "saveProfileDataLocally: $profileKey, $value")
        // A null or unconvertible value falls back per key: 0 for day counts, 4 for plan pause
        // state and user plan type, false for flags. Keys not listed here change nothing but still
        // trigger the commits below.
        when (profileKey) {
            "free_trial_ui_version" -> profile.setFreeTrialUiVersion(value?.getStringOrNull())
            "free_trial_rem_days" -> profile.setFreeTrialDaysRemaining(value?.getIntOrNull() ?: 0)
            "free_trial_no_days" -> profile.setFreeTrialDaysTotal(value?.getIntOrNull() ?: 0)
            "plan_pause_state" -> profile.setPlanPauseState(value?.getIntOrNull() ?: 4)
            "is_user_premium" -> profile.setIsPremiumUser(value?.getBooleanOrNull() ?: false)
            "freemium_feature_type_attrs" -> saveFreemiumAttrs(profile, value)
            "purchased_plan" -> {
                val purchasedPlan = value?.getStringOrNull()
                // A null or blank purchased plan clears the stored plan rather than saving an
                // empty one.
                if (purchasedPlan.isNullOrBlank()) {
                    profile.clearPurchasePlan()
                } else {
                    // The plan arrives as a JSON string and is parsed by
                    // PremiumPlan.createFromJson.
                    profile.setPurchasedPlan(PremiumPlan.createFromJson(purchasedPlan))
                }
            }

            "user_plan_type" -> profile.setUserPlanType(value?.getIntOrNull() ?: 4)
            "free_trial_made_eligible_time" -> profile.setFreeTrialMadeEligibleTime(value?.getStringOrNull())
            "is_free_trial_eligible" -> {
                profile.setEligibleForFreeTrialEligibility(value?.getBooleanOrNull() ?: false)
            }

            "free_trial_start_date" -> {
                profile.setFreeTrialStartDate(value?.getStringOrNull())
            }

            "free_trial_activated" -> profile.setFreeTrialActivated(value?.getBooleanOrNull() ?: false)
            "low_cost_plan_eligible" -> profile.setProPlanEligible(value?.getBooleanOrNull() ?: false)
            "low_cost_plan_premium" -> profile.setProPlanMember(value?.getBooleanOrNull() ?: false)
            "is_added_to_group" -> profile.setAddedToGroup(value?.getBooleanOrNull() ?: false)
            "is_freemium_user" -> profile.setIsFreemiumUser(value?.getBooleanOrNull() ?: false)
            "diy_premium" -> diyPlansPreference.setPlanPurchased(value?.getBooleanOrNull() ?: false)
        }
        // Both stores commit after every key, so a plan object with five keys commits each store
        // five times.
        profile.commit()
        diyPlansPreference.commitChanges()
    }
}
