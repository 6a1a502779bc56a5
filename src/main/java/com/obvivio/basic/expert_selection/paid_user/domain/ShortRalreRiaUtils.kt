/*
 * Decides whether the shortened coach-selection onboarding should open at app launch and, once
 * inside it, which numbered step comes next. checkAndShowRalreRiaOnAppLaunch runs local guards
 * first, then calls shouldShowRalreRia on an IO thread; that method fetches allocated experts and
 * compares them with the purchased plan through needsMoreExperts. getRalreRiaState reads the
 * repository and sends Pro plan users to resolveProUserStep, which also weighs call bookings, and
 * all other users to getRalreRiaStep. Steps 1 to 3 pair with the diet, fitness and yoga checks, 4
 * with pending address collection, and 5 with every remaining case. Coach preference ids 1, 2 and
 * 5 pair with diet, fitness and yoga in the same order.
 */
package com.obvivio.basic.expert_selection.paid_user.domain

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import callbooking.CoachCallBookingFactory
import coachmodels.CoachCallBookingStatus
import coachmodels.CoachPreferenceOptions
import coachrepository.CoachSelectionRepo
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import extensions.logError
import com.obvivio.basic.expert_selection.ExpertFetchApi
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference
import com.obvivio.basic.expert_selection.paid_user.views.ShortRalreRiaLandingActivity
import com.obvivio.basic.models.ExpertStatus
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.fa.FaPreference
import eventlog.EventLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ordermanagement.OrderManagementRepo
import kotlin.Triple

object ShortRalreRiaUtils {

    /** Checks if short OB flow is needed. If yes, launches it. */
    @JvmStatic
    fun checkAndShowRalreRiaOnAppLaunch(
        context: Context,
        profile: Profile,
        faPreference: FaPreference,
        orderManagementRepo: OrderManagementRepo,
        lastSyncPreference: BucketPreferences
    ): Disposable? {
        // The guards run in order: plan type, the onboarding flag, network state, then the sync
        // throttle. If any guard fails, the method returns null, so no background work starts and
        // the caller has nothing to dispose.
        if (!ObvivioUtils.isOnCoachPlan(profile)) {
            return null
        }

        if (!faPreference.isShortenedOnboarding) {
            return null
        }

        val isNetworkAvailable = BaseUtils.isNetworkAvailable()
        if (!isNetworkAvailable) {
            return null
        }

        // The stored coach_selection_last_sync_ts value is read, and the flow proceeds only when
        // SyncUtils allows a sync for it. Nothing in this method updates that value.
        val canSync = SyncUtils.checkCanSyncForFiveMinutes(
            lastSyncPreference.get("coach_selection_last_sync_ts")
        )
        if (!canSync) {
            return null
        }

        // shouldShowRalreRia blocks on a network call, so it runs on the IO scheduler. Its result
        // moves to the main thread before the activity starts. The returned Disposable lets the
        // caller cancel the chain.
        return Single.fromCallable {
            shouldShowRalreRia(profile, orderManagementRepo)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                if (it) {
                    ShortRalreRiaLandingActivity.start(context)
                    EventLogger.i("", "ShortRalreRiaLandingActivity")
                }
            }
            .doOnError {
                it.logError()
            }
            .subscribe()
    }

    /**
     * Picks the next step for Pro plan users. When expertToPickCount is 0, only unbooked calls and
     * address collection matter; otherwise pending picks and unbooked calls are both checked.
     * Example: expertToPickCount 0, diet chosen, id 1 selected and no diet call booked make
     * canHaveDiet true, which gives step 1.
     */
    private fun resolveProUserStep(
        expertStatus: ExpertStatus,
        ralreRiaPref: RalreRiaPreference,
        coachPreferences: List<Option>,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
    ): Int {
        val canPickDiet = canPickExpert(expertStatus.canHaveNutritionExpert, expertStatus.isNutritionExpertChosen)
        val canPickFitness = canPickExpert(expertStatus.canHaveFitnessExpert, expertStatus.isFitnessExpertChosen)
        val canPickYoga = canPickExpert(expertStatus.canHaveYogaExpert, expertStatus.isYogaExpertChosen)

        // The booking flags come from the allocated expert count together with the stored
        // preference; the debug logs below record each flag.
        val coachCallBookingStatus = CoachCallBookingFactory.create(
            expertStatus.allocatedExpertCount,
            ralreRiaPref
        )
        Logger.d("RalreRia", "Short OB DietCallBooked: ${coachCallBookingStatus.isDietCallBooked}")
        Logger.d("RalreRia", "Short OB FitnessCallBooked: ${coachCallBookingStatus.isFitnessCallBooked}")
        Logger.d("RalreRia", "Short OB YogaCallBooked: ${coachCallBookingStatus.isYogaCallBooked}")
        Logger.d("RalreRia", "Short OB Group call booked: ${coachCallBookingStatus.isGroupCallBooked}")

        // Collects the ids of options marked selected and drops entries without an id. For
        // example, [selected id 1, unselected id 2, selected with a null id] yields [1].
        val selectedCoachIds = coachPreferences
            .filter { it.isSelected && it.extraInfo?.id != null }
            .map { it.extraInfo?.id ?: -1 }

        // Each flag needs the matching id in the selection and that expert already chosen; for
        // fitness, that means id 2 and isFitnessExpertChosen.
        val canHaveDiet = selectedCoachIds.contains(1) && expertStatus.isNutritionExpertChosen
        val canHaveFitness = selectedCoachIds.contains(2) && expertStatus.isFitnessExpertChosen
        val canHaveYoga = selectedCoachIds.contains(5) && expertStatus.isYogaExpertChosen

        val step = if (expertStatus.expertToPickCount == 0) {
            getStepFromCallBookings(
                canHaveDiet,
                coachCallBookingStatus,
                canHaveFitness,
                canHaveYoga,
                isAddressCollectionRequired,
                isAddressCollectionDone
            )
        } else {
            getStepFromSelectedCoaches(
                canPickDiet,
                canPickFitness,
                canPickYoga,
                selectedCoachIds,
                canHaveDiet,
                canHaveFitness,
                canHaveYoga,
                coachCallBookingStatus
            )
        }

        return step
    }

    /**
     * Returns 4 while address collection is required and not yet done, otherwise 5.
     * getRalreRiaStep inlines the same rule.
     */
    private fun getAddressCollectionStep(
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
    ): Int = if (isAddressCollectionRequired && !isAddressCollectionDone) 4 else 5

    private fun canPickExpert(
        canHaveExpert: Boolean,
        isExpertChosen: Boolean,
    ) = canHaveExpert && !isExpertChosen

    /**
     * Returns three values together: the step, the expert status it was computed from, and the
     * address requirement flag. expertStatus.value is read once and must be non-null, because a
     * null value throws NullPointerException at the !! below. Address collection counts as done
     * when either the repo or the profile has an address.
     */
    @WorkerThread
    fun getRalreRiaState(
        ralreRiaRepo: CoachSelectionRepo,
        coachPreferences: List<Option>,
    ): Triple<Int, ExpertStatus?, Boolean> {
        val expertStatus = ralreRiaRepo.expertStatus.value
        val isAddressCollectionRequired = ralreRiaRepo.isAddressCollectionRequired
        val isAddressCollectionDone = ralreRiaRepo.hasAddress || ralreRiaRepo.hasAddressOnProfile
        val step = if (ralreRiaRepo.profile.isCpProPlanUser) {
            resolveProUserStep(
                expertStatus!!,
                ralreRiaRepo.ralreRiaPreference,
                coachPreferences,
                isAddressCollectionRequired,
                isAddressCollectionDone,
            )
        } else {
            getRalreRiaStep(
                expertStatus!!,
                coachPreferences,
                isAddressCollectionRequired,
                isAddressCollectionDone,
            )
        }
        return Triple(step, expertStatus, isAddressCollectionRequired)
    }

    /**
     * Computes the step for non-Pro users and ignores call bookings. With nothing left to pick, it
     * returns the address step; otherwise it returns the first of diet, fitness and yoga that can
     * still be picked and was selected. Example: diet already chosen, fitness allowed and
     * unchosen, and selected ids [1, 2] give step 2.
     */
    @VisibleForTesting
    fun getRalreRiaStep(
        expertStatus: ExpertStatus,
        coachPreferences: List<Option>,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
    ): Int {
        if (expertStatus.expertToPickCount == 0) {
            return if (isAddressCollectionRequired && !isAddressCollectionDone) 4 else 5
        }

        val selectedCoachIds = coachPreferences
            .filter { it.isSelected && it.extraInfo?.id != null }
            .map { it.extraInfo?.id ?: -1 }

        val canSelectDiet = expertStatus.canHaveNutritionExpert && !expertStatus.isNutritionExpertChosen
        val canSelectFitness = expertStatus.canHaveFitnessExpert && !expertStatus.isFitnessExpertChosen
        val canSelectYoga = expertStatus.canHaveYogaExpert && !expertStatus.isYogaExpertChosen

        return when {
            canSelectDiet && selectedCoachIds.contains(1) -> 1
            canSelectFitness && selectedCoachIds.contains(2) -> 2
            canSelectYoga && selectedCoachIds.contains(5) -> 3
            else -> 5
        }
    }

    /**
     * A booked group call skips every per-coach check and goes straight to the address step.
     * Otherwise, the first chosen coach without a booked call, checked in diet, fitness, yoga
     * order, gives 1, 2 or 3. Example: diet chosen and booked plus fitness chosen and unbooked
     * give 2.
     */
    @VisibleForTesting
    fun getStepFromCallBookings(
        canHaveDietExpertAndIsChosen: Boolean,
        coachCallBookingStatus: CoachCallBookingStatus,
        canHaveFitnessExpertAndIsChosen: Boolean,
        canHaveYogaExpertAndIsChosen: Boolean,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
    ): Int {
        return when {
            coachCallBookingStatus.isGroupCallBooked -> getAddressCollectionStep(isAddressCollectionRequired, isAddressCollectionDone)
            canHaveDietExpertAndIsChosen && !coachCallBookingStatus.isDietCallBooked -> 1
            canHaveFitnessExpertAndIsChosen && !coachCallBookingStatus.isFitnessCallBooked -> 2
            canHaveYogaExpertAndIsChosen && !coachCallBookingStatus.isYogaCallBooked -> 3
            else -> getAddressCollectionStep(isAddressCollectionRequired, isAddressCollectionDone)
        }
    }

    /**
     * A branch fires when its coach can still be picked and was selected, or when that coach is
     * chosen but its call is not booked; branches are checked in diet, fitness, yoga order. Unlike
     * getStepFromCallBookings, the fallback is a plain 5, and neither address collection nor group
     * calls are considered. Example: pickDiet false, but diet chosen with no call booked, gives 1.
     */
    @VisibleForTesting
    fun getStepFromSelectedCoaches(
        pickDiet: Boolean,
        pickFitness: Boolean,
        pickYoga: Boolean,
        selectedCoaches: List<Int>,
        canHaveDietExpertAndIsChosen: Boolean,
        canHaveFitnessExpertAndIsChosen: Boolean,
        canHaveYogaExpertAndIsChosen: Boolean,
        coachCallBookingStatus: CoachCallBookingStatus
    ): Int {
        return when {
            (pickDiet && selectedCoaches.contains(1)) ||
                    (canHaveDietExpertAndIsChosen && !coachCallBookingStatus.isDietCallBooked) -> 1
            (pickFitness && selectedCoaches.contains(2)) ||
                    (canHaveFitnessExpertAndIsChosen && !coachCallBookingStatus.isFitnessCallBooked) -> 2
            (pickYoga && selectedCoaches.contains(5)) ||
                    (canHaveYogaExpertAndIsChosen && !coachCallBookingStatus.isYogaCallBooked) -> 3
            else -> 5
        }
    }

    /**
     * Writes four option lists under fixed keys. A null list from preferences is stored as an
     * empty list, and the gender list always comes from defaultGenderOptions.
     */
    @WorkerThread
    fun saveCoachPreferences(
        ralreRiaRepo: CoachSelectionRepo,
        preferences: CoachPreferenceOptions,
        defaultGenderOptions: List<Option>
    ) {
        ralreRiaRepo.apply {
            saveOptions(
                "coach_preference",
                preferences.getCoachPreferences() ?: emptyList()
            )
            saveOptions(
                "language_preference",
                preferences.getLanguagePreferences() ?: emptyList()
            )
            saveOptions(
                "time_preference",
                preferences.getTimePreferences() ?: emptyList()
            )
            saveOptions(
                "gender_preference",
                defaultGenderOptions
            )
        }
    }

    /**
     * Returns true when the plan covers more experts than are allocated, or when address
     * collection is still pending. Entries typed csm, in any letter case, are not counted as
     * allocated. Example: expertsCount 2 with allocated types [csm, X] leaves one expert, and 2 >
     * 1 is true. A null plan counts as 0 experts, so only the address condition can make the
     * result true.
     */
    @VisibleForTesting
    fun needsMoreExperts(
        purchasedPlan: PremiumPlan?,
        allocatedExperts: List<AllocatedExpertResponse>,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean,
    ): Boolean {
        val filteredExperts = allocatedExperts.filter { allocatedExpert ->
            !"csm".equals(allocatedExpert.type, ignoreCase = true)
        }

        return (purchasedPlan?.expertsCount ?: 0) > filteredExperts.size ||
                (isAddressCollectionRequired && !isAddressCollectionDone)
    }

    /** Return true if short OB flow needs to be shown */
    @WorkerThread
    fun shouldShowRalreRia(profile: Profile, orderManagementRepo: OrderManagementRepo): Boolean {
        // blockingGet waits for the fetch on the calling thread. Any exception from the fetch or
        // the order sync is logged and turned into false, so the flow is not shown when the data
        // cannot be loaded.
        return try {
            val allocatedExperts = ExpertFetchApi.fetchAllocatedExperts()
                .blockingGet()

            val purchasedPlan = profile.purchasedPlan
            val isAddressCollectionRequired = purchasedPlan?.isAddressCollectionRequired ?: false
            // The Boolean from RalreRiaUtils.syncOrderStatus is taken as whether address
            // collection is done.
            val isAddressCollectionDone = RalreRiaUtils.syncOrderStatus(orderManagementRepo)

            needsMoreExperts(purchasedPlan, allocatedExperts, isAddressCollectionRequired, isAddressCollectionDone)
        } catch (e: Exception) {
            e.logError()
            false
        }
    }

}
