/*
 * Decides through a chain of asynchronous checks whether a dietitian or trainer questionnaire
 * should be shown, and reports the outcome to the listener. checkExpertEligibility starts the
 * chain. It gates on the premium plan, fetches the expert status, and then either starts a diet
 * plan sync whose DietPlanEvent drives the diet checks, or checks today's workout plan and the
 * workout preferences. Every Rx request runs on the io scheduler, delivers on the main thread, and
 * adds its disposable to one shared CompositeDisposable. release cancels those requests and leaves
 * the event bus.
 */
package com.obvivio.basic.helpers

import android.content.Context
import app.base.rx.ErrorAwareObserver
import app.media.workout.MediaWorkoutApi
import app.ui.events.DietPlanEvent
import app.workout.data.WorkoutDayRepository
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem
import workoutplan.sync.WorkoutDayPlanHelper
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.freetrial.QuestionnaireApi
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreferenceModel
import com.obvivio.basic.models.ExpertStatus
import com.obvivio.basic.utils.DietPlanUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.QuestionnaireStatusUtils
import com.obvivio.questionnaire_data.models.AllAnswersStatus
import com.obvivio.questionnaire_data.models.QuestionnaireStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.java.KoinJavaComponent

/**
 * The listener gets a show flag and an expert type: "dietitian", "trainer", or empty when no
 * expert applies. The context is used only to fetch the expert status.
 */
class LoadingContent(private val context: Context, private val listener: ExpertQuestionnaireListener) {
    private val profile: Profile = ObvivioApp.getInstance().profile
    /**
     * Koin resolves the repository lazily, on the first access to value.
     */
    private val trainerPlanService: Lazy<WorkoutDayRepository> = KoinJavaComponent.inject(WorkoutDayRepository::class.java)
    /**
     * Shared by every observer below. Once it is disposed, RxJava disposes any disposable added
     * later straight away, so checks started after dispose() are cancelled as they subscribe.
     */
    private var subscriptions: CompositeDisposable = CompositeDisposable()
    private val workoutPreferenceSource = MediaWorkoutApi.create()

    interface ExpertQuestionnaireListener {
        fun onQuestionnaireResult(shouldShowQuestionnaireView: Boolean, expertType: String)
    }

    /**
     * Reached only after today's title is "not_generated". Only a day status of "not_generated"
     * goes on to the eligibility check. Any other status, or an error, reports no trainer
     * questionnaire.
     */
    private fun checkTrainerPlanStatus() {
        trainerPlanService.value
            .loadDay(WorkoutDayPlanHelper.getDayIndex(DateUtils2.getCalendar()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<WorkoutDayPlanItem>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    subscriptions.add(disposable)
                }

                override fun onSuccess(workoutDayPlanItem: WorkoutDayPlanItem) {
                    super.onSuccess(workoutDayPlanItem)

                    if ("not_generated" == WorkoutDayPlanHelper.getDayPlanStatus(workoutDayPlanItem)) {
                        handleTrainerFlow()
                    } else {
                        listener.onQuestionnaireResult(false, "trainer")
                    }

                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    listener.onQuestionnaireResult(false, "trainer")
                }
            })
    }


    /**
     * First trainer check. A "not_generated" title leads to the status check, and any other title
     * means a plan exists, so nothing is shown. An error here goes straight to the preference
     * check, while an error in the status check reports false.
     */
    private fun checkTrainerPlanGeneration() {
        trainerPlanService.value
            .getDayTitle(WorkoutDayPlanHelper.getDayIndex(DateUtils2.getCalendar()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<String>() {

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    subscriptions.add(disposable)
                }

                override fun onSuccess(title: String) {
                    super.onSuccess(title)
                    if ("not_generated" == title) {
                        checkTrainerPlanStatus()
                    } else {
                        listener.onQuestionnaireResult(false, "trainer")
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    checkWorkoutPreference()
                }
            })
    }

    /**
     * Only users who have neither activated the free trial nor have the OtmOtc flag go on to the
     * questionnaire checks. Everyone else leaves the event bus, because this path started with a
     * registration.
     */
    private fun handleEmptyDietPlans() {
        val isOtmOtcUser = profile.isOtmOtcUser
        if (!profile.isFreeTrialActivated && !isOtmOtcUser) {
            checkDietQuestionnaireFlow()
        } else {
            EventBusHelper.unregister(this)
            listener.onQuestionnaireResult(false, "dietitian")
        }
    }

    /**
     * Same gate as the diet path, but there is no unregister, because the trainer path never
     * registers on the event bus.
     */
    private fun handleTrainerFlow() {
        val isOtmOtcUser = profile.isOtmOtcUser
        if (!profile.isFreeTrialActivated && !isOtmOtcUser) {
            checkWorkoutPreference()
        } else {
            listener.onQuestionnaireResult(false, "trainer")
        }
    }

    /**
     * An unknown expert type, or an expert that is not chosen, falls through to the final report.
     * That report has an empty type, so the listener cannot tell a trainer from a dietitian there.
     */
    private fun resolveExpertQuestionnaire(expertType: String, expertStatus: ExpertStatus) {
        when (expertType) {
            "dietitian" -> {
                if (QuestionnaireStatusUtils.isDietExpertChosen(expertStatus)) {
                    // Registration must precede the sync so the DietPlanEvent it posts reaches
                    // onEventMainThread; every result reached from that event unregisters again.
                    EventBusHelper.register(this)
                    DietPlanSyncHelper.syncDietPlanAsync(true)
                    return
                }
            }
            "trainer" -> {
                if (QuestionnaireStatusUtils.isFitnessExpertChosen(expertStatus)) {
                    checkTrainerPlanGeneration()
                    return
                }
            }
        }
        listener.onQuestionnaireResult(false, "")
    }

    /**
     * The string passed in is forwarded as the expert type to resolveExpertQuestionnaire. A failed
     * status fetch reports false with an empty type.
     */
    private fun fetchExpertStatus(expertId: String) {
        ExpertConnectUtils.getExpertStatusSingle(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<ExpertStatus>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    subscriptions.add(disposable)
                }

                override fun onSuccess(status: ExpertStatus) {
                    super.onSuccess(status)
                    resolveExpertQuestionnaire(expertId, status)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    listener.onQuestionnaireResult(false, "")
                }
            })
    }


    /**
     * The null-plan check short-circuits before the !! is reached. For example, a premium user
     * whose plan has an expertsCount of 0 gets false with an empty type, and no network call is
     * made.
     */
    fun checkExpertEligibility(expertType: String) {
        if (!profile.isPremiumUser || profile.purchasedPlan == null || profile.purchasedPlan?.expertsCount!! <= 0) {
            listener.onQuestionnaireResult(false, "")
            return
        }

        fetchExpertStatus(expertType)
    }

    /**
     * A show flag of true means some answers are still missing. The unregister is needed because
     * this is reached from the DietPlanEvent path, which registered first. It runs on both success
     * and error.
     */
    fun checkAllQuestionsAnswered() {
        QuestionnaireApi.getAnswerSummary(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<AllAnswersStatus>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    subscriptions.add(disposable)
                }

                override fun onSuccess(data: AllAnswersStatus) {
                    super.onSuccess(data)
                    EventBusHelper.unregister(this@LoadingContent)
                    listener.onQuestionnaireResult(!data.isAllAnswerGiven, "dietitian")
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    EventBusHelper.unregister(this@LoadingContent)
                    listener.onQuestionnaireResult(false, "dietitian")
                }
            })
    }

    /**
     * Shows the trainer questionnaire only when the preferences are not fully answered. A failed
     * request hides it.
     */
    fun checkWorkoutPreference() {
        workoutPreferenceSource.getUserPreferences()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<UserWorkoutPreferenceModel>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    subscriptions.add(disposable)
                }

                override fun onSuccess(data: UserWorkoutPreferenceModel) {
                    super.onSuccess(data)
                    listener.onQuestionnaireResult(!data.isAllAnswerGiven, "trainer")
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    listener.onQuestionnaireResult(false, "trainer")
                }
            })
    }

    /**
     * Full teardown. It cancels every pending request and stops event delivery, so no further
     * listener calls come from either source.
     */
    fun release() {
        RxSchedulers.dispose(subscriptions)
        EventBusHelper.unregister(this)
    }

    /**
     * Cancels requests only and keeps any event bus registration, so a pending DietPlanEvent can
     * still reach onEventMainThread after this call.
     */
    fun dispose() {
        if (subscriptions == null || subscriptions.isDisposed) {
            return
        }
        subscriptions.dispose()
    }

    /**
     * Runs for any DietPlanEvent while this object is registered, not only the one from the sync
     * started here. Today's plans are read after the sync. An empty list continues to the
     * questionnaire checks, and any plan means nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DietPlanEvent) {

        val dietPlansForTheDay = DietPlanUtils.getPlansForTheDay(Singletons.CalendarSingleton.getCalendar())
        if (dietPlansForTheDay.isEmpty()) {
            handleEmptyDietPlans()
        } else {
            EventBusHelper.unregister(this)
            listener.onQuestionnaireResult(false, "dietitian")
        }
    }

    /**
     * The feature flag chooses between the diet plan summary and the general answer summary. Both
     * paths unregister from the event bus when they finish.
     */
    fun checkDietQuestionnaireFlow() {
        if (FeatureFlagPreferences.getInstance().cpDietplanQuestionnaireEnabled)
            checkDietQuestionnaire()
        else
            checkAllQuestionsAnswered()
    }

    /**
     * Shows the dietitian questionnaire when the diet plan questionnaire is not answered. Success
     * and error both leave the event bus before reporting.
     */
    private fun checkDietQuestionnaire() {
        QuestionnaireApi.getDietPlanSummary()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<QuestionnaireStatus>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    subscriptions.add(disposable)
                }

                override fun onSuccess(data: QuestionnaireStatus) {
                    super.onSuccess(data)
                    EventBusHelper.unregister(this@LoadingContent)
                    listener.onQuestionnaireResult(!data.isQuestionnaireAnswered, "dietitian")
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    EventBusHelper.unregister(this@LoadingContent)
                    listener.onQuestionnaireResult(false, "dietitian")
                }
            })
    }

}
