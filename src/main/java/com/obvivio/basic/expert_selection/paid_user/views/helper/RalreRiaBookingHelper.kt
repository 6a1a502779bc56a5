/*
 * Runs booking work for an expert's slots: it fetches and caches a default available slot,
 * migrates or assigns a coach and then books a slot, or assigns a coach alone. Each public method
 * does its network work on the io scheduler and reports back on the main thread through the
 * BookingListener. Each subscription is added to one shared CompositeDisposable. The combined
 * flows run blocking calls inside Single.fromCallable, so the booking request is made only after
 * the coach step succeeds. Their result is a pair: the coach flag first, then the booking flag.
 */
package com.obvivio.basic.expert_selection.paid_user.views.helper

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModel
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.ProfileRefresher
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import models.FetchedSlotData
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as ApiCompletableObserver
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import requests.MigrateCoachRequest
import slots.BookingSlotGrouper

class RalreRiaBookingHelper(private val listener: BookingListener) {

    /**
     * Holds every subscription this helper starts, so that clearSubscriptions or
     * disposeSubscriptions can cancel pending requests before the listener is called.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holds the last successful fetch. It stays null until fetchSlotData succeeds, and a failed
     * fetch leaves the earlier value in place.
     */
    private var fetchedSlotData: FetchedSlotData? = null

    fun fetchSlotData(expertUsername: String) {
        val fetchSlotsObservable = User.getBookingSlotsForExpertSingle(expertUsername)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Groups the slots and picks the first available one as the default slot
        fetchSlotsObservable.map {
            // This map sits after observeOn(mainThread), so the grouping runs on the main thread.
            val groupSlots = BookingSlotGrouper.group(it)
            // When no slot is available this is null, which the listener sees as availability
            // false.
            val defaultSlot = it.firstOrNull { it.isAvailable() }
            FetchedSlotData(groupSlots, defaultSlot)
        }.subscribe(object : ApiObserver<FetchedSlotData>() {

            // No onError override here, so a failed fetch never reaches onSlotAvailabilityChecked.
            override fun onSuccess(fetchedSlotData: FetchedSlotData) {
                super.onSuccess(fetchedSlotData)
                this@RalreRiaBookingHelper.fetchedSlotData = fetchedSlotData
                listener.onSlotAvailabilityChecked(fetchedSlotData.slot != null, fetchedSlotData.slot)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposables.add(d)
            }
        })
    }
    /**
     * The value may belong to an earlier expert, because it is replaced only when a new fetch
     * succeeds.
     */
    fun getCurrentFetchedSlotData(): FetchedSlotData? {
        return fetchedSlotData
    }
    fun migrateCoachAndBookSlot(
        migrationReason: String,
        newAllocExpertId: Int,
        previouslyAllocExpertId: Int,
        bookingSlot: BookingSlot,
        coachMigrationViewModel: CoachMigrationViewModel,
    ) {
        // fromCallable delays the blocking work until subscription, and subscribeOn(io) keeps that
        // work off the main thread.
        Single.fromCallable {
            selectCoachAndBookSlotBlocking(
                migrationReason,
                newAllocExpertId,
                previouslyAllocExpertId,
                bookingSlot,
                coachMigrationViewModel,
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<Pair<Boolean, Boolean>>() {
                override fun onSuccess(t: Pair<Boolean, Boolean>) {
                    super.onSuccess(t)
                    // For example, (true, false) means the coach was migrated but the slot booking
                    // failed.
                    listener.onBookingResult(bookingSlot, t.first, t.second, null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Reached only if the callable throws outside its try blocks; both flags are
                    // reported as false along with the error.
                    listener.onBookingResult(bookingSlot, false, false, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }

    /**
     * Must not run on the main thread, because every call here waits on blockingGet.
     */
    @WorkerThread
    private fun selectCoachAndBookSlotBlocking(
        migrationReason: String,
        newAllocExpertId: Int,
        previouslyAllocExpertId: Int,
        bookingSlot: BookingSlot,
        coachMigrationViewModel: CoachMigrationViewModel,
    ): Pair<Boolean, Boolean> {
        val migrateCoachRequest = MigrateCoachRequest(
            newAllocExpertId,
            previouslyAllocExpertId,
            migrationReason,
        )
        // Both flags start false, so a request that throws is reported as a failure.
        var isCoachSuccess = false
        var isBookingSuccess = false
        try {
            val coachMigrationResponseSingle =
                coachMigrationViewModel.migrateCoach(migrateCoachRequest)
            val migrationResponse =
                coachMigrationResponseSingle.blockingGet()
            isCoachSuccess = migrationResponse.isSuccessful

            Logger.d("debug-cs", "selectCoachAndBookSlotBlockingGet: Fetching Profile")
            // The profile refresh runs whenever the migration call returns, even if isSuccessful
            // is false.
            ProfileRefresher.refresh(false, true)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            Logger.d(
                "debug-cs",
                "selectCoachAndBookSlotBlockingGet: Error= ${e.message}"
            )
        }
        // The booking is attempted only after a successful migration; otherwise the result is
        // (false, false).
        if (isCoachSuccess) {
            try {
                val slotBookingObservable = User.bookSlotSingle(bookingSlot.getSlotId())
                isBookingSuccess = slotBookingObservable.blockingGet().isSuccessful
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
        return Pair(isCoachSuccess, isBookingSuccess)
    }

    fun assignExpertAndBookSlot(context: Context, expertUsername: String, bookingSlot: BookingSlot) {
        Single.fromCallable {
            assignExpertAndBookSlotBlocking(context, expertUsername, bookingSlot)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<Pair<Boolean, Boolean>>() {

                override fun onSuccess(t: Pair<Boolean, Boolean>) {
                    super.onSuccess(t)
                    listener.onBookingResult(bookingSlot, t.first, t.second, null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener.onBookingResult(bookingSlot, false, false, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }

    /**
     * Same blocking pattern as selectCoachAndBookSlotBlocking, except that it assigns an expert by
     * username and stores any expert info the response returns.
     */
    @WorkerThread
    private fun assignExpertAndBookSlotBlocking(
        context: Context,
        expertUsername: String,
        bookingSlot: BookingSlot,
    ): Pair<Boolean, Boolean> {
        val assignObservable = User.assignExpert(expertUsername)
        // The booking Single is built before the assignment runs, but it is subscribed only inside
        // the isCoachSuccess branch below.
        val bookingObservable = User.bookSlotSingle(bookingSlot.getSlotId())

        var isCoachSuccess = false
        var isBookingSuccess = false
        try {
            val response = assignObservable.blockingGet()
            isCoachSuccess = response.isSuccessful
            // Expert info is stored only when the response body and its info are both non-null.
            response.body()?.getInfo()?.let {
                Logger.d("debug-cs", "selectCoachAndBookSlotBlockingGet: Has expert info to update")
                ExpertConnectHelper.updateExpertInfo(context, it)
            }
            Logger.d("debug-cs", "selectCoachAndBookSlotBlockingGet: Fetching Profile")
            // As in the migration flow, the refresh follows any response that did not throw,
            // whatever its success flag.
            ProfileRefresher.refresh(false, true)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            Logger.d(
                "debug-cs",
                "selectCoachAndBookSlotBlockingGet: Error= ${e.message}",
            )
        }
        if (isCoachSuccess) {
            try {
                // A thrown booking error is logged and leaves isBookingSuccess false, so the pair
                // becomes (true, false).
                isBookingSuccess = bookingObservable.blockingGet().isSuccessful
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
        return Pair(isCoachSuccess, isBookingSuccess)
    }

    /**
     * The assignment is chained with getRalreRiaSingle, so the second request runs only after a
     * successful assignment.
     */
    fun selectCoachOnly(context: Context, expertUsername: String) {
        val singleResult = User.assignExpert(expertUsername)
            .flatMap {
                // Throwing inside flatMap turns an unsuccessful response into onError, so
                // getRalreRiaSingle is skipped.
                if (!it.isSuccessful) throw IllegalStateException("Expert assignment was not successful")
                ExpertConnectHelper.getRalreRiaSingle(context)
            }
        singleResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .ignoreElement()
            .subscribe(object : ApiCompletableObserver() {
                override fun onComplete() {
                    super.onComplete()
                    listener.onRalreRiaResult(true, null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener.onRalreRiaResult(false, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }

    fun disposeSubscriptions() {
        // After dispose, any later subscription added here is disposed at once, so the helper
        // cannot be used again.
        disposables.dispose()
    }

    fun clearSubscriptions() {
        // Cancels pending work but leaves the container usable, so new requests can still be
        // started.
        disposables.clear()
    }

    /**
     * Every callback is delivered on the main thread, because each chain calls
     * observeOn(mainThread) before subscribe.
     */
    interface BookingListener {
        fun onSlotAvailabilityChecked(isSlotAvailable: Boolean, bookingSlot: BookingSlot?)

        /**
         * isRalreRiaSuccess receives the coach step flag, whether that step was a migration or an
         * assignment.
         */
        fun onBookingResult(bookingSlot: BookingSlot, isRalreRiaSuccess: Boolean, isBookingSuccess: Boolean, error: Throwable?)

        fun onRalreRiaResult(isRalreRiaSuccess: Boolean, error: Throwable?)
    }
}
