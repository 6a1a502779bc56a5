/*
 * Decides whether a coach-plan user should be sent to the short onboarding landing screen, and
 * works out which numbered onboarding step that user is on. buildRalreRiaSync applies a chain of
 * gates, then runs isPelmeTorPending on the IO scheduler and opens the landing screen on the main
 * thread when more experts or an address are still needed. loadStepState fetches the expert status
 * and sends CP Pro users through resolveStepWithPreferences, which also considers call bookings,
 * and all other users through nextStepForPreferences. The object holds no state of its own; every
 * input arrives as a parameter or comes from a repository or a static API.
 */
package app.coach.onboarding

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.analytics5.AppEventTracker
import app.featureflags2.FeatureFlagPreferences
import coach.booking.CoachCallBookingStatus
import coach.booking.RalreRiaPreferences
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.expert_selection.PelmeTorApi
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference
import com.obvivio.basic.expert_selection.paid_user.views.ShortRalreRiaLandingActivity
import com.obvivio.basic.models.ExpertStatus
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.SyncUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import order.address.OrderAddressApi
import app.coach6.CoachCallBookingStatusFactory

/**
 * Stores & compute logic relate to Onboarding.
 *
 * Steps: 1 diet coach, 2 fitness coach, 3 yoga coach, 4 address collection, 5 finish.
 * Expert types in the coach preferences: 1 diet, 2 fitness, 5 yoga.
 */
object RalreRiaFlow {

    /**
     *  Start short onboarding flow [ShortRalreRiaLandingActivity] if required.
     */
    @JvmStatic
    fun buildRalreRiaSync(
        context: Context,
        profile: Profile,
        faPreference: FeatureFlagPreferences,
        orderManagementRepo: OrderAddressApi,
        lastSyncPreference: LastSyncPreference
    ) = profile.takeIf {
        // Each takeIf turns the profile into null when its check fails, so the function returns
        // null and starts no work; otherwise run returns the Disposable from subscribe().
        ObvivioUtils.isOnCoachPlan(profile)
    }?.takeIf {
        faPreference.coachPlanOnboarding
    }?.takeIf {
        faPreference.shortenedOnboarding
    }?.takeIf {
        BaseUtils.isNetworkAvailable()
    }?.takeIf {
        // Only reads the stored timestamp under "coach_selection_last_sync_ts"; nothing in this
        // function writes it back.
        SyncUtils.checkCanSyncForFiveMinutes(
            lastSyncPreference.getLastSyncTs("coach_selection_last_sync_ts")
        )
    }?.run {

        // The check makes blocking network calls, so it runs on the IO scheduler; the result is
        // observed on the main thread so the activity is started from there.
        Single.fromCallable {
            checkRalreRiaNeeded(profile, orderManagementRepo)

        }.subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).doOnSuccess {
            // Receives false both when nothing is pending and when isPelmeTorPending caught an
            // exception internally.
            openLandingIfNeeded(context, it)
        }.doOnError {
            CrashReporter.logException(it)
        }.subscribe()
    }

    private fun checkRalreRiaNeeded(
        profile: Profile,
        orderManagementRepo: OrderAddressApi
    ): Boolean {
        return isPelmeTorPending(profile, orderManagementRepo)
    }

    private fun openLandingIfNeeded(context: Context, needed: Boolean) {
        if (needed) {
            ShortRalreRiaLandingActivity.start(context)
            // The popup event is tracked only when the landing activity is actually started.
            AppEventTracker.trackPopup("", "ShortRalreRiaLandingActivity")
        }
    }

    private fun resolveStepWithPreferences(
        expertStatus: ExpertStatus,
        ralreRiaPref: RalreRiaPreference,
        coachPreferences: List<Option>,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean
    ): Int {
        // A coach type is still pickable when the plan allows it and no expert of that type has
        // been chosen yet.
        val canPickDietCoach =
            expertStatus.getCanHaveNutritionExpert() && !expertStatus.isNutritionExpertChosen()
        val canPickFitnessCoach =
            expertStatus.getCanHaveFitnessExpert() && !expertStatus.isFitnessExpertChosen()
        val canPickYogaCoach =
            expertStatus.getCanHaveYogaExpert() && !expertStatus.isYogaExpertChosen()

        // Booking flags are derived from the allocated expert count together with the stored
        // preference, not from the option list.
        val coachCallBookingStatus = CoachCallBookingStatusFactory.buildExpertFlags(
            expertStatus.getAllocatedExpertCount(),
            ralreRiaPref
        )

        IxtevoLogger.debug(
            "RalreRia",
            "Short OB DietCallBooked: ${coachCallBookingStatus.isDietCoachCallBookingDone}"
        )
        IxtevoLogger.debug(
            "RalreRia",
            "Short OB FitnessCallBooked: ${coachCallBookingStatus.isFitnessCoachCallBookingDone}"
        )
        IxtevoLogger.debug(
            "RalreRia",
            "Short OB YogaCallBooked: ${coachCallBookingStatus.isYogaCoachCallBookingDone}"
        )
        IxtevoLogger.debug(
            "RalreRia",
            "Short OB Group call booked: ${coachCallBookingStatus.isGroupCallBookingDone}"
        )


        // Expert types of the options the user selected; the null filter means the -1 fallback in
        // map is never reached.
        val selectedCoaches =
            coachPreferences.filter {
                it.isSelected && it.extraInfo?.expertType != null
            }.map {
                it.extraInfo?.expertType ?: -1
            }

        // True only when the user prefers diet and a diet expert is already chosen, which is the
        // case where a call booking may still be outstanding.
        val pickDiet = selectedCoaches.contains(1) &&
                expertStatus.isNutritionExpertChosen()

        val pickFitness = selectedCoaches.contains(2) &&
                expertStatus.isFitnessExpertChosen()

        val pickYoga = selectedCoaches.contains(5) &&
                expertStatus.isYogaExpertChosen()

        // Example: nothing left to pick, diet preferred and chosen, diet call not booked, group
        // call not booked, so stepFromCallBookings returns 1.
        return if (expertStatus.getExpertToPickCount() == 0) {
            //User picked all coaches
            stepFromCallBookings(
                canHaveDietExpertAndIsChosen = pickDiet,
                coachCallBookingStatus = coachCallBookingStatus,
                canHaveFitnessExpertAndIsChosen = pickFitness,
                canHaveYogaExpertAndIsChosen = pickYoga,
                isAddressCollectionRequired = isAddressCollectionRequired,
                isAddressCollectionDone = isAddressCollectionDone
            )

        } else {
            // Some experts are still unpicked, so both the pick state and the pending bookings
            // decide the step.
            stepFromSelectedCoaches(
                pickDiet = canPickDietCoach,
                pickFitness = canPickFitnessCoach,
                pickYoga = canPickYogaCoach,
                selectedCoaches = selectedCoaches,
                canHaveDietExpertAndIsChosen = pickDiet,
                canHaveFitnessExpertAndIsChosen = pickFitness,
                canHaveYogaExpertAndIsChosen = pickYoga,
                coachCallBookingStatus = coachCallBookingStatus
            )
        }
    }

    private fun addressStep(
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean
    ): Int {
        // Example: required true and done false gives 4; required false gives 5 whatever the done
        // flag says.
        return if (isAddressCollectionRequired && !isAddressCollectionDone) 4 else 5
    }

    @VisibleForTesting
    fun nextStepForPreferences(
        expertStatus: ExpertStatus,
        coachPreferences: List<Option>,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean
    ): Int {
        val canPickDietCoach =
            expertStatus.getCanHaveNutritionExpert() && !expertStatus.isNutritionExpertChosen()
        val canPickFitnessCoach =
            expertStatus.getCanHaveFitnessExpert() && !expertStatus.isFitnessExpertChosen()
        val canPickYogaCoach =
            expertStatus.getCanHaveYogaExpert() && !expertStatus.isYogaExpertChosen()

        // Unlike the CP Pro path, this check ignores call bookings entirely once every expert is
        // picked.
        return if (expertStatus.getExpertToPickCount() == 0) {
            //User picked all coaches
            if (isAddressCollectionRequired && !isAddressCollectionDone) {
                4
            } else {
                5
            }
        } else {
            val selectedCoaches =
                coachPreferences.filter {
                    it.isSelected && it.extraInfo?.expertType != null
                }.map {
                    it.extraInfo?.expertType ?: -1
                }
            when {
                // Priority is diet, then fitness, then yoga. Example: diet not pickable, fitness
                // pickable, selected types [2, 5] gives step 2. With nothing matching the result
                // is 5, never 4.
                canPickDietCoach && selectedCoaches.contains(1) ->
                    1

                canPickFitnessCoach && selectedCoaches.contains(2) ->
                    2

                canPickYogaCoach && selectedCoaches.contains(5) ->
                    3

                else -> 5
            }
        }
    }

    /**
     * Returns a Triple of: current coach_selection step, fetched expert status, isOnboardingComplete.
     * For CP Pro users, step is resolved from pick-state + call-booking status.
     * Otherwise it comes from [nextStepForPreferences].
     */
    @WorkerThread
    fun loadStepState(
        ralreRiaRepo: CoachOnboardingDataSource,
        coachPreferences: List<Option>
    ): Triple<Int, ExpertStatus, Boolean> {

        // blockingGet blocks the calling thread, hence the worker-thread annotation; an error from
        // the Single reaches the caller as an exception.
        val status = ralreRiaRepo.fetchExpertStatus()
            .blockingGet()!!

        val isOnboardingDone = ralreRiaRepo.isOnboardingComplete()
        // Coach selection counts as enabled for first-time users or when the repository reports
        // the feature enabled.
        val isCoachSelectEnabled = ralreRiaRepo.isFirstTimeUser() ||
                ralreRiaRepo.isRalreRiaEnabled()

        // Only CP Pro plan users get a step that takes call-booking status into account.
        val step = if (ralreRiaRepo.profile.isCpProPlanUser) {
            resolveStepWithPreferences(
                status,
                ralreRiaRepo.getRalreRiaPreference(),
                coachPreferences,
                isOnboardingDone,
                isCoachSelectEnabled
            )
        } else {
            nextStepForPreferences(
                status,
                coachPreferences,
                isOnboardingDone,
                isCoachSelectEnabled
            )
        }
        // Returns the fetched status alongside the step so the caller does not need a second
        // fetch.
        return Triple(step, status, isOnboardingDone)
    }

    @VisibleForTesting
    fun stepFromCallBookings(
        canHaveDietExpertAndIsChosen: Boolean,
        coachCallBookingStatus: CoachCallBookingStatus,
        canHaveFitnessExpertAndIsChosen: Boolean,
        canHaveYogaExpertAndIsChosen: Boolean,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean
    ): Int {
        // A booked group call skips all per-coach booking checks and goes straight to the
        // address-or-finish decision.
        return if (coachCallBookingStatus.isGroupCallBookingDone) {
            addressStep(isAddressCollectionRequired, isAddressCollectionDone)
        } else {
            when {
                // Diet is checked before fitness, and fitness before yoga, so the first chosen
                // coach without a booked call wins.
                canHaveDietExpertAndIsChosen && !coachCallBookingStatus.isDietCoachCallBookingDone ->
                    1

                canHaveFitnessExpertAndIsChosen && !coachCallBookingStatus.isFitnessCoachCallBookingDone ->
                    2

                canHaveYogaExpertAndIsChosen && !coachCallBookingStatus.isYogaCoachCallBookingDone ->
                    3

                else -> addressStep(isAddressCollectionRequired, isAddressCollectionDone)
            }
        }
    }

    @VisibleForTesting
    fun stepFromSelectedCoaches(
        pickDiet: Boolean,
        pickFitness: Boolean,
        pickYoga: Boolean,
        selectedCoaches: List<Int>,
        canHaveDietExpertAndIsChosen: Boolean,
        canHaveFitnessExpertAndIsChosen: Boolean,
        canHaveYogaExpertAndIsChosen: Boolean,
        coachCallBookingStatus: CoachCallBookingStatus
    ): Int {
        // Because && binds tighter than ||, each branch matches when the coach is pickable and
        // selected, or when it is chosen but its call is unbooked. Example: pickDiet false, diet
        // chosen, diet call booked, so the check falls through to fitness.
        return when {
            (pickDiet && selectedCoaches.contains(1))
                    || canHaveDietExpertAndIsChosen && !coachCallBookingStatus.isDietCoachCallBookingDone ->
                1

            (pickFitness && selectedCoaches.contains(2))
                    || canHaveFitnessExpertAndIsChosen && !coachCallBookingStatus.isFitnessCoachCallBookingDone ->
                2

            (pickYoga && selectedCoaches.contains(5))
                    || canHaveYogaExpertAndIsChosen && !coachCallBookingStatus.isYogaCoachCallBookingDone ->
                3

            else -> 5
        }
    }

    @WorkerThread
    fun savePreferences(
        ralreRiaRepo: CoachOnboardingDataSource,
        preferences: RalreRiaPreferences,
        defaultGenderOptions: List<Option>
    ) {
        // Every call writes all four sections, using an empty list for any preference list that is
        // null.
        val coachPreferences =
            preferences.coachPreferences
                ?: emptyList()
        ralreRiaRepo.saveOptionsForSection(
            "coach_preference",
            coachPreferences
        )
        val languagePref =
            preferences.languagePreferences
                ?: emptyList()
        ralreRiaRepo.saveOptionsForSection(
            "language_preference",
            languagePref
        )
        val timePref =
            preferences.timePreferences
                ?: emptyList()
        ralreRiaRepo.saveOptionsForSection(
            "time_preference",
            timePref
        )

        // Gender always comes from the caller's default options and never from the preferences
        // object.
        ralreRiaRepo.saveOptionsForSection(
            "gender_preference",
            defaultGenderOptions
        )
    }

    @VisibleForTesting
    fun needsMoreExperts(
        purchasedPlan: PremiumPlan?,
        allocatedExperts: List<AllocatedExpertResponse>,
        isAddressCollectionRequired: Boolean,
        isAddressCollectionDone: Boolean
    ): Boolean {

        // Experts whose type key equals "csm", ignoring case, are not counted toward the plan's
        // expert allowance.
        val allocatedExpertCount = allocatedExperts.filter {
            // Ignore CSM experts
            !"csm".equals(it.expertTypeKey, true)
        }.size

        // A null plan gives 0, so the address condition alone decides. Example: expertsCount 3
        // with allocated diet, fitness and csm gives a count of 2, so the result is true.
        val plan = purchasedPlan?.expertsCount ?: 0

        if(plan > allocatedExpertCount) {
            return  true
        } else {
            return isAddressCollectionRequired && !isAddressCollectionDone
        }
    }

    /**
     * Returns true if sufficient coach selection not done.
     */
    @WorkerThread
    fun isPelmeTorPending(
        profile: Profile,
        orderManagementRepo: OrderAddressApi
    ): Boolean {
        // Stays false if any step below throws, so a failure reports nothing as pending.
        var isPendingFor48Expert = false

        try {
            // Blocking network call; a failed Single throws and is caught below.
            val allocatedExperts =
                PelmeTorApi.getAllocatedExpertsList().blockingGet()!!

            val purchasedPlan = profile.purchasedPlan

            val isAddressDone = RalreRiaUtils.isAddressCollectionDone(orderManagementRepo)
            // When the plan is null, address collection counts as not required.
            isPendingFor48Expert = needsMoreExperts(
                purchasedPlan,
                allocatedExperts,
                purchasedPlan?.isAddressCollectionRequired ?: false,
                isAddressDone
            )
        } catch (e: Exception) {
            // The exception is logged and swallowed rather than passed on to the Rx chain in
            // buildRalreRiaSync.
            CrashReporter.logException(e)
        }

        return isPendingFor48Expert
    }
}
