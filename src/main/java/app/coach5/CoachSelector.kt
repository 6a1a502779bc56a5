/*
 * Runs coach assignment, migration and slot booking on IoScheduler and reports each outcome to a
 * RalreRiaListener after observing on MainScheduler. loadBookingSlots fetches an expert's slots,
 * groups them and stores the last result. assignExpert chains the assignment with a sync of
 * allocated experts. The two booking flows first assign or migrate, then book the slot only if
 * that step succeeded, returning a pair of (step success, booking success). All four subscriptions
 * go into one CompositeDisposable, so clearDisposables or dispose cancels whatever is still in
 * flight.
 */
package app.coach5

import android.content.Context
import androidx.annotation.WorkerThread
import coach.booking.BookingSlotUIData
import com.obvivio.basic.coach_migration.data.model.MigrationCoachPostData
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.ProfileFetcher
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.AssignExpertResponse
import com.obvivio.basic.rest.models.BookingSlot
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.SingleSource
import app.schedulers.android.MainScheduler
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import retrofit2.Response
import schedulers.IoScheduler
import app.booking.slots.BookingSlotFilter
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModel

class CoachSelector(
    private val listener: RalreRiaListener
) {

    /**
     * Shared by all four calls. After dispose() a CompositeDisposable disposes anything added
     * later at once, so later calls on this instance never reach the listener.
     */
    private val disposables = CompositeDisposable()

    /**
     * Stays null until the first successful loadBookingSlots and is replaced on each later
     * success. A failed load leaves the previous value in place.
     */
    private var _selectionResult: BookingSlotUIData? = null

    val selectionResult: BookingSlotUIData?
        get() = _selectionResult

    // Booking Slots ====================================

    fun loadBookingSlots(expertUsername: String) {
        // The map to BookingSlotUIData comes after observeOn, so grouping runs on MainScheduler.
        // Only onSuccess is overridden here, so from this code a failed load never reaches the
        // listener.
        User.getBookingSlotsForExpertSingle(expertUsername)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .map(::createSelectionResult)
            .subscribeWith(object : ErrorAwareObserver<BookingSlotUIData>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering the subscription lets clearDisposables or dispose cancel a load
                    // still in progress.
                    disposables.add(d)
                }

                override fun onSuccess(data: BookingSlotUIData) {
                    super.onSuccess(data)
                    _selectionResult = data
                    // Availability is just whether createSelectionResult found an available slot;
                    // an empty list gives onSlotAvailability(false, null).
                    listener.onSlotAvailability(data.nextAvailableSlot != null, data.nextAvailableSlot)
                }
            })
    }

    private fun createSelectionResult(slotsList: List<BookingSlot>): BookingSlotUIData {
        val groupedSlots = BookingSlotFilter.groupByDisplayDate(slotsList)
        // Takes the first available slot in list order, not in grouped order. For slots [A
        // unavailable, B available, C available] it picks B.
        val bookingSlot = slotsList.firstOrNull { it.isAvailable }
        // Copying into a LinkedHashMap keeps the iteration order of the grouped map.
        return BookingSlotUIData(LinkedHashMap<String, Set<BookingSlot>>(groupedSlots), bookingSlot)
    }

    // Assign Coach ======================================

    fun assignExpert(
        context: Context,
        expertUsername: String
    ) {
        // The assignment response is checked before fetching expert connect data; an unsuccessful
        // HTTP response ends the chain with an error and reports failure.
        User.assignExpert(expertUsername)
            .flatMap { fetchConnectSingle(context, it) }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .ignoreElement() // Converting it to Completable
            .subscribeWith(object : CompletableObserverAdapter() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Added so a pending assignment can be cancelled through the shared
                    // disposables.
                    disposables.add(d)
                }

                // Reached only after both the assignment and the allocated-expert sync succeed;
                // the sync's value is discarded by ignoreElement.
                override fun onComplete() {
                    super.onComplete()
                    listener.onCoachSelected(true, null)
                }

                // Covers a failed assignment request, a non-2xx response turned into an error by
                // fetchConnectSingle, and a failed sync.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener.onCoachSelected(false, e)
                }
            })
    }

    /**
     * The response is only checked for success; the helper fetches connect data from the context alone.
     */
    private fun fetchConnectSingle(
        context: Context,
        response: Response<AssignExpertResponse>
    ): SingleSource<out Any> {
        // Retrofit counts only codes 200 to 299 as successful. A 404, for example, ends the chain
        // with "Assign expert failed with HTTP 404".
        if (!response.isSuccessful) {
            return Single.error<Any>(IllegalStateException("Assign expert failed with HTTP ${response.code()}"))
        }
        return ExpertConnectHelper.syncAllocatedExperts(context)
    }

    // Coach Selector ========================================

    fun selectCoachAndBookSlot(
        context: Context,
        expertUsername: String,
        bookingSlot: BookingSlot
    ) {
        // The blocking method catches most of its own failures and encodes them in the pair. Only
        // exceptions thrown outside its try blocks reach onError.
        Single.fromCallable { selectCoachAndBookSlotBlocking(context, expertUsername, bookingSlot) }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribeWith(object : ErrorAwareObserver<Pair<Boolean, Boolean>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(t: Pair<Boolean, Boolean>) {
                    super.onSuccess(t)
                    // first is the assignment result and second is the booking result; (true,
                    // false) means the coach was assigned but the slot was not booked.
                    listener.onBookingResult(bookingSlot, t.first, t.second, null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener.onBookingResult(bookingSlot, false, false, e)
                }
            })
    }

    /**
     * Same shape as selectCoachAndBookSlot, except the first step is a migration through the view
     * model instead of an assignment.
     */
    fun migrateCoachAsync(
        migrationReason: String,
        newAllocExpertId: Int,
        previouslyAllocExpertId: Int,
        bookingSlot: BookingSlot,
        coachMigrationViewModel: CoachMigrationViewModel
    ) {
        Single.fromCallable {
            migrateCoach(migrationReason, newAllocExpertId, previouslyAllocExpertId, bookingSlot, coachMigrationViewModel)
        }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribeWith(object : ErrorAwareObserver<Pair<Boolean, Boolean>>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(t: Pair<Boolean, Boolean>) {
                    super.onSuccess(t)
                    listener.onBookingResult(bookingSlot, t.first, t.second, null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener.onBookingResult(bookingSlot, false, false, e)
                }
            })
    }

    @WorkerThread
    private fun migrateCoach(
        migrationReason: String,
        newAllocExpertId: Int,
        previouslyAllocExpertId: Int,
        bookingSlot: BookingSlot,
        coachMigrationViewModel: CoachMigrationViewModel
    ): Pair<Boolean, Boolean> {
        val migrationCoachPostData = MigrationCoachPostData(
            newAllocExpertId,
            previouslyAllocExpertId,
            migrationReason
        )
        val tag = "debug-cs"

        // Both flags start false, so any exception before they are set reports (false, false).
        var isRalreRiaSuccess = false
        var isBookingSelected = false
        try {
            // The migration flag is set before the FAQ and profile refreshes. If one of those
            // throws, the migration still counts and the slot can still be booked.
            isRalreRiaSuccess = coachMigrationViewModel.migrateCoach(migrationCoachPostData).blockingGet().isSuccessful

            HelpAndSupportUtils.fetchFaqs()

            AppLogger.debug(tag, "selectCoachAndBookSlotBlockingGet: Fetching Profile")
            ProfileFetcher.fetchProfileNow(false, true)
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
            AppLogger.debug(tag, "selectCoachAndBookSlotBlockingGet: Error= ${ex.message}")
        }

        // Booking is attempted only after a successful migration; otherwise the result is (false,
        // false).
        if (isRalreRiaSuccess) {
            try {
                // A thrown booking call is logged and leaves isBookingSelected false, keeping the
                // migration result intact.
                isBookingSelected = User.bookSlotSingle(bookingSlot.getSlotId()).blockingGet().isSuccessful
            } catch (ex: Exception) {
                CrashReporter.logException(ex)
            }
        }

        return Pair(isRalreRiaSuccess, isBookingSelected)
    }

    @WorkerThread
    private fun selectCoachAndBookSlotBlocking(
        context: Context,
        expertUsername: String,
        bookingSlot: BookingSlot
    ): Pair<Boolean, Boolean> {
        val tag = "debug-cs"

        val assignExpertSingle: Single<retrofit2.Response<AssignExpertResponse>> = User.assignExpert(expertUsername)
        // Both Singles are built before any request runs. The booking one is subscribed only by
        // the blockingGet further down, after assignment succeeded.
        val bookSlotSingle: Single<retrofit2.Response<Void>> = User.bookSlotSingle(bookingSlot.getSlotId())

        var isRalreRiaSuccess = false
        var isBookingSelected = false
        try {
            // Blocking Call
            val response = assignExpertSingle.blockingGet()
            // Success depends on the HTTP status alone, so a 2xx response with a null body still
            // counts as assigned.
            isRalreRiaSuccess = response.isSuccessful
            val info = response.body()?.info

            // With no info in the body, the local expert allocation is left unchanged.
            if (info != null) {
                AppLogger.debug(tag, "selectCoachAndBookSlotBlockingGet: Has expert info to update")
                ExpertConnectHelper.updateExpertAllocation(context, info)
            }

            AppLogger.debug(tag, "selectCoachAndBookSlotBlockingGet: Fetching Profile")
            // A thrown refresh does not undo isRalreRiaSuccess, which was set before it, so
            // the slot can still be booked.
            ProfileFetcher.fetchProfileNow(false, true)
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
            AppLogger.debug(tag, "selectCoachAndBookSlotBlockingGet: Error= ${ex.message}")
        }

        // Without a successful assignment the slot is never booked, and the method returns (false,
        // false).
        if (isRalreRiaSuccess) {
            try {
                // Blocking Call
                isBookingSelected = bookSlotSingle.blockingGet().isSuccessful
            } catch (ex: Exception) {
                CrashReporter.logException(ex)
            }
        }

        // For example, a successful assignment and a booking that returns HTTP 409 gives (true,
        // false).
        return Pair(isRalreRiaSuccess, isBookingSelected)
    }

    // Disposable =============================

    fun dispose() {
        // Terminal: the container also rejects later subscriptions, so use clearDisposables if
        // this instance will be reused.
        disposables.dispose()
    }

    fun clearDisposables() {
        // Cancels current work but keeps the container usable for later calls.
        disposables.clear()
    }

    // Listener ============================

    interface RalreRiaListener {
        /**
         * error is non-null only on the failure path of assignExpert.
         */
        fun onCoachSelected(isRalreRiaSuccess: Boolean, error: Throwable?)
        fun onSlotAvailability(isSlotAvailable: Boolean, bookingSlot: BookingSlot?)
        /**
         * error is set only when the whole flow failed, and both flags are then false.
         */
        fun onBookingResult(bookingSlot: BookingSlot, isRalreRiaSuccess: Boolean, isBookingSuccess: Boolean, error: Throwable?)
    }
}
