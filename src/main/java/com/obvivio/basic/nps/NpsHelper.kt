/*
 * Decides whether to show an NPS survey and which screen to open for it. fetchNpsData loads the
 * eligibility config and saves it into FeedbackPreference through saveNpsResult.
 * checkAndShowNpsForUser later reads that saved state and picks one of three paths: the intro
 * screen, the SpNps screen, or a questionnaire fetched in the background. That questionnaire is
 * cached as JSON in NpsPreferences before NpsActivity opens. fetchNpsData must therefore succeed
 * before the check can return true, and getNpsQuestionnaireList only has data after a
 * questionnaire fetch has cached it.
 */
package com.obvivio.basic.nps

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.os.Bundle
import app.analytics5.AppEventTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.diy.nps.view.NpsIntroActivityImpl
import com.obvivio.basic.diy.nps.view.SpNpsActivity
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.Question
import json.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import app.base.rx.ErrorAwareObserver

class NpsHelper(
    private val context: Context,
    private val profile: Profile,
    private val coroutineScope: CoroutineScope,
    private val feedbackPreference: FeedbackPreference
) {
    /**
     * The same Gson instance writes and reads the cached questionnaire JSON, so both sides use the
     * same serialization settings.
     */
    private val gson: Gson = GsonProvider.getInstance()
    private val npsPreferences = NpsPreferences.getInstance()

    /**
     * Does nothing without a network. saveNpsResult runs on the io thread before the result
     * reaches the main thread, so the callback sees the saved state. The callback is invoked only
     * from onSuccess.
     */
    fun fetchNpsData(callback: (() -> Unit)? = null) {
        if (!BaseUtils.isNetworkAvailable()) return
        NpsRepository.fetchConfig()
            .doOnSuccess { saveNpsResult(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SuccessCallbackObserver(callback))

    }

    /**
     * Adds an optional callback to ErrorAwareObserver that fires after the base success handling.
     */
    private class SuccessCallbackObserver(val callback: (() -> Unit)?) :
        ErrorAwareObserver<NpsEligibilityResponse>() {
        override fun onSuccess(t: NpsEligibilityResponse) {
            super.onSuccess(t)
            callback?.invoke()
        }
    }

    /**
     * Changes the type only for coach-plan users. For them, 8 becomes 48, 0 or -3 becomes 48, and
     * 12 stays 12. Other users always get the input back unchanged.
     */
    fun getAdjustedQuestionType(questionType: Int): Int {
        var adjustedQuestionType = questionType
        if (ObvivioUtils.isOnCoachPlan(profile)) {
            adjustedQuestionType = if (adjustedQuestionType == 8) {
                48
            } else {
                if (adjustedQuestionType <= 0) {
                    48
                } else {
                    adjustedQuestionType
                }
            }
        }
        return adjustedQuestionType
    }
    /**
     * Checks if user is eligible to show NPS.
     *
     * @return if user is eligible for NPS
     */
    fun checkAndShowNpsForUser(): Boolean {
        // This reads the flag saved by saveNpsResult, and the later reads use the values saved
        // alongside it.
        val shouldShowNps: Boolean = feedbackPreference.getShouldShowSpNps()
        if (shouldShowNps) {
            val questionType: Int = feedbackPreference.getSpNpsQuestionType()
            val planName: String = feedbackPreference.getNpsPlanName()
            val shouldShowNpsIntro = feedbackPreference.getContainsFlow()
            // The intro flow is checked first, so it wins over the plan-based checks below.
            if (shouldShowNpsIntro) {
                CrashReporter.logMessage("Launch NpsIntro: $questionType, $planName")
                // Launching on Main makes the activity start on the main thread even when the
                // caller is not. The popup tracking below runs right away, before the launched
                // block.
                coroutineScope.launch(Dispatchers.Main) {
                    NpsIntroActivityImpl.startWithQuestion(context, questionType, planName)
                }
                AppEventTracker.trackPopup(
                    "",
                    "NpsIntroActivityImpl ${questionType}"
                )
            } else if (profile.userPlanType == 1 || "smart_plan".equals(
                    planName,
                    ignoreCase = true
                )
            ) {
                CrashReporter.logMessage("Launch SpNps: $questionType")
                coroutineScope.launch(Dispatchers.Main) {
                    SpNpsActivity.start(context, null, questionType)
                }
                AppEventTracker.trackPopup(
                    "",
                    "SpNpsActivity ${questionType}"
                )
            } else {
                // This path is asynchronous and may end with nothing shown, but the method still
                // returns true.
                checkAndShowNpsForFreeAndPremiumUser(questionType, planName)
            }
        }
        // Returns the saved flag, not whether a screen was actually opened.
        return shouldShowNps
    }

    fun saveLastShownAt(date: String) {
        npsPreferences.setLastNpsShownAt(date)
    }

    /**
     * Get Nps list
     */
    fun getNpsQuestionnaireList(): List<Question>? {
        // Returns null when nothing is cached. Malformed JSON is logged and also gives null.
        val json = npsPreferences.getNpsJson() ?: return null
        val type = object : TypeToken<List<Question>>() {}.type
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * Return the rating type description
     */
    fun getRatingLabel(rate: Int): String {
        // Maps ranges to labels, so rate 3 is a detractor and rate 6 is passive. A rate outside
        // 1..10, such as 0 or 11, keeps an empty label but is still formatted with its number.
        var ratingType = ""
        if (rate == 1) {
            ratingType = context.getString(R.string.strongly_detractor)
        } else if (rate in 2..4) {
            ratingType = context.getString(R.string.detractor)
        } else if (rate in 5..6) {
            ratingType = context.getString(R.string.passive)
        } else if (rate in 7..8) {
            ratingType = context.getString(R.string.promoter)
        } else if (rate in 9..10) {
            ratingType = context.getString(R.string.strongly_promoter)
        }
        return context.getString(R.string.nps_rating_for_user, rate.toString(), ratingType)
    }

    /**
     * Get the message mapped with the rating (rate) using the question's level data.
     * If no level matches the rate, it creates a default text for that rate
     */
    fun getRatingMessage(rate: Int, question: Question?): String {
        // The loop does not stop at the first match, so with overlapping levels the last one wins.
        // For example, with levels 1..5 "Low" and 5..10 "High", rate 5 gives "High". A blank or
        // missing match falls back to getRatingLabel.
        var ratingType = ""

        if (question != null) {
            val levelList = question.extraInfo?.levelData
            if (levelList != null) {
                for (data in levelList) {
                    val minValue = data.range.minValue
                    val maxValue = data.range.maxValue
                    if (rate in minValue..maxValue) {
                        ratingType = data.name
                    }
                }
            }
        }

        if (ratingType.isBlank()) {
            return getRatingLabel(rate)
        }

        return context.getString(R.string.nps_rating_for_user, rate.toString(), ratingType)
    }


    /**
     * Network call to post that nps was seen by user
     */
    fun postNpsSeenDate(apiTransferISOFormat: String) {
        // The state is cleared before the post as well as after it. If the post fails, the stored
        // NPS state is already gone, so checkAndShowNpsForUser will not show it again. The given
        // date goes only into the request body and is not stored by saveLastShownAt.
        if (!BaseUtils.isNetworkAvailable()) return
        coroutineScope.launch {
            try {
                feedbackPreference.clearNpsState()
                val npsPostData = NpsPostData(apiTransferISOFormat)
                NpsRepository.postNps(npsPostData).await()
                feedbackPreference.clearNpsState()
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Fetches the questionnaire for nps in the background and shows it when it has questions
     */
    private fun checkAndShowNpsForFreeAndPremiumUser(questionType: Int, planName: String) {
        // Runs the questionnaire fetch on the IO dispatcher. With no network it returns silently
        // and no screen appears.
        if (!BaseUtils.isNetworkAvailable()) return

        coroutineScope.launch(Dispatchers.IO) {
            fetchAndShowQuestionnaireForNPS(questionType, planName)
        }
    }

    private suspend fun checkAndStartNPSActivity(questionType: Int, planName: String) {
        // When NPS is disabled this stops before logging or opening anything, though the fetched
        // questionnaire has already been cached.
        if (!npsPreferences.isNpsEnabled()) return
        CrashReporter.logMessage("Launch NPS: $questionType, $planName")
        withContext(Dispatchers.Main) {
            // The bundle carries an in-app source flag, the plan name and the question type for
            // NpsActivity.
            val bundle = Bundle()
            bundle.putBoolean("in-app-source", true)
            bundle.putString("plan_name", planName)
            bundle.putInt("question_type", questionType)
            NpsActivity.start(context, bundle)
            AppEventTracker.trackPopup(
                "",
                "NpsActivity ${questionType}"
            )
        }
    }

    private suspend fun fetchAndShowQuestionnaireForNPS(questionType: Int, planName: String) {
        try {
            // Suspends on the Rx call while running on the IO dispatcher.
            val adaptiveResponse =
                QuestionnaireApi.getQuestionnaireResponse(questionType).await()
            // On an unsuccessful response a toast is shown and the cache is left untouched.
            if (!adaptiveResponse.isSuccessful) {
                ApiErrorUtils.showResponseToast(adaptiveResponse)
                return
            }
            val adaptiveDataList = adaptiveResponse.body()
            val type = object : TypeToken<List<Question>>() {}.type
            // A null or empty body is still serialized and overwrites the cache, so
            // getNpsQuestionnaireList then yields null or an empty list.
            val json = gson.toJson(adaptiveDataList, type)
            npsPreferences.setNpsJson(json)
            // The activity opens only when at least one question arrived.
            if (adaptiveDataList.isNullOrEmpty()) return
            checkAndStartNPSActivity(questionType, planName)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Persists the four fields that checkAndShowNpsForUser reads back later.
     */
    private fun saveNpsResult(npsEligibilityResponse: NpsEligibilityResponse) {
        feedbackPreference.saveNpsState(
            npsEligibilityResponse.shouldShowNps,
            npsEligibilityResponse.questionType,
            npsEligibilityResponse.abTestFlow,
            npsEligibilityResponse.planName,
        )
    }
}
