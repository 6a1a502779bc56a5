/*
 * Fetches the user's upcoming consultations and call history from the scheduler API and stores one
 * booking row per expert in the local booking database. On success, the records are written first,
 * then the last-fetch time is saved, and only then is the list passed to
 * GarlaNixUtils.fetchUpcomingConsultation together with the caller's listener. On failure, the
 * listener gets the error. An expert record becomes a row for its earliest upcoming call, or a row
 * with DEFAULT_SLOT_ID and DEFAULT_TIME when it has none, and isFirstTimeBooking later ignores
 * those rows. saveAllocatedExpertsInformation separately brings expert allocation flags in line
 * with a server response through the content provider.
 */
package com.obvivio.basic.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse;
import com.obvivio.basic.helpers.ExpertConnectHelper;
import com.obvivio.basic.models.premium_scheduler.BookingData;
import com.obvivio.basic.models.premium_scheduler.BookingHistoryResponse;
import com.obvivio.basic.models.premium_scheduler.UpcomingCall;
import com.obvivio.basic.providers.LogProvider;
import com.obvivio.basic.rest.PremiumSchedulerApi;
import com.obvivio.basic.rest.models.BookingSlot;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.rx.ErrorAwareObserver;
import app.base.rx.LoggingObserver;

import garlanix.GarlaNixPrefs;
import com.obvivio.basic.free_consultations.GarlaNixUtils;

import app.budget2.BookingDatabaseHelper;

import app.database.DbUtils;

public class PremiumSchedulerUtil {

    /**
     * Start and end time written for experts that have no upcoming call.
     */
    private static final String DEFAULT_TIME = "1970-01-01 00:00:00+00:00";
    /**
     * Slot id of rows written for experts with no upcoming call; isFirstTimeBooking's query
     * excludes this id, so these rows never count as a booking.
     */
    private static final int DEFAULT_SLOT_ID = -1;

    /**
     * Callback for fetchUpcomingCallAndHistory; on success it is handed to
     * GarlaNixUtils.fetchUpcomingConsultation, so that code decides when onSuccess fires.
     */
    public interface ResponseListener {
        void onSuccess(List<BookingData> bookingData);

        void onFailure(Throwable throwable);
    }

    /**
     * Package-level entry to the same storage path the fetch's success handler uses.
     */
    static void saveBookingsToDb(Context context, List<BookingData> bookingData) {
        getDataAndStoreToDB(context, bookingData);
    }

    /**
     * isRetry goes to ErrorAwareObserver, and responseListener may be null, in which case results
     * are only stored; threading comes from app.base.rx.Schedulers.applySchedulers.
     */
    public static void fetchUpcomingCallAndHistory(boolean isRetry, @Nullable ResponseListener responseListener) {
        // The response is reduced to its per-expert call list before it reaches the observer.
        PremiumSchedulerApi.getUpcomingConsultationAndHistory()
                .map(BookingHistoryResponse::getIndividualCalls)
                .compose(app.base.rx.Schedulers.applySchedulers())
                .subscribe(new ErrorAwareObserver<List<BookingData>>(isRetry) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The failure is handed to the listener from the completion of an empty
                        // Completable from RxSchedulers, not directly inside onError.
                        RxSchedulers.emptyCompletable().subscribe(new LoggingObserver<Object>() {
                            @Override
                            public void onComplete() {
                                if (responseListener != null) {
                                    responseListener.onFailure(throwable);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<BookingData> bookingData) {
                        super.onSuccess(bookingData);
                        // Storage comes before the fetch time is saved and before the listener is
                        // involved, so downstream code already sees the new rows.
                        saveBookingsToDb(ObvivioApp.getInstance(), bookingData);
                        GarlaNixPrefs.getInstance()
                                .setLastFetchTime(DateUtils2.getCalendar())
                                .applyChanges();
                        GarlaNixUtils.fetchUpcomingConsultation(ObvivioApp.getInstance(), bookingData, responseListener);
                    }
                });
    }

    /**
     * A null list does nothing and null records are skipped; every other record leads to exactly
     * one insert or update.
     */
    private static void getDataAndStoreToDB(Context context, @Nullable List<BookingData> consultationRecordList) {
        if (consultationRecordList != null) {
            BookingDatabaseHelper bookingDatabaseHelper = BookingDatabaseHelper.getInstance(context);
            for (BookingData consultationRecord : consultationRecordList) {
                if (consultationRecord == null) {
                    continue;
                }
                List<UpcomingCall> upcomingCalls = consultationRecord.getUpcomingCallList();
                if (upcomingCalls != null && upcomingCalls.size() > 0) {
                    // Sorts the list returned by getUpcomingCallList in place, ascending by start
                    // time in milliseconds, so index 0 is the earliest call; e.g. calls starting
                    // 10:00 and 09:00 end up with 09:00 first.
                    Collections.sort(upcomingCalls, (o1, o2) -> {
                        long o1StartTime = CalendarUtils.getDateTimeStringInMillis(o1.getStartTime());
                        long o2StartTime = CalendarUtils.getDateTimeStringInMillis(o2.getStartTime());
                        return Long.valueOf(o1StartTime).compareTo(o2StartTime);
                    });

                    UpcomingCall call = upcomingCalls.get(0);

                    // Only the earliest call is stored; both flags are false for the slot.
                    BookingSlot slot = new BookingSlot(call.getSlotId(), call.getStartTime(), call.getEndTime(), false, false);

                    // A row that already has this slot id is updated, with the extra flag set to
                    // true, instead of inserting a duplicate.
                    if (!bookingDatabaseHelper.hasSlot(slot.getSlotId())) {
                        bookingDatabaseHelper.insertBookingSlot(slot,
                                consultationRecord.getExpertProfileId(),
                                consultationRecord.getExpertName(),
                                consultationRecord.getUpcomingCallFallbackMessage(),
                                consultationRecord.getExpertId());
                    } else {
                        bookingDatabaseHelper.updateBookingSlot(
                                slot,
                                consultationRecord.getExpertProfileId(),
                                consultationRecord.getExpertName(),
                                consultationRecord.getUpcomingCallFallbackMessage(),
                                true,
                                consultationRecord.getExpertId());
                    }
                } else {
                    // With no upcoming calls, the expert's existing rows are deleted and a single
                    // DEFAULT_SLOT_ID row carrying the fallback message replaces them.
                    String fallbackMessage = consultationRecord.getUpcomingCallFallbackMessage();
                    BookingSlot slot = new BookingSlot(
                            DEFAULT_SLOT_ID, DEFAULT_TIME, DEFAULT_TIME, false, false);
                    // The profile id is turned into text by concatenation before the delete.
                    bookingDatabaseHelper.deleteByExpertId(consultationRecord.getExpertProfileId() + "");
                    bookingDatabaseHelper.insertBookingSlot(
                            slot,
                            consultationRecord.getExpertProfileId(),
                            consultationRecord.getExpertName(),
                            fallbackMessage,
                            consultationRecord.getExpertId());
                }
            }
        }
    }

    /**
     * Emits true when the booking table holds no row with a slot_id other than DEFAULT_SLOT_ID,
     * i.e. it is empty or has only no-call rows. Single.defer runs the query at subscription time,
     * and any exception is reported and also yields true.
     */
    public static Single<Boolean> isFirstTimeBooking(Context context) {
        return Single.defer(() -> {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = BookingDatabaseHelper.getInstance(context).getReadableDatabase();
                cursor = db.query("booking",
                        new String[]{"slot_id"},
                        "slot_id != ?",
                        new String[]{String.valueOf(DEFAULT_SLOT_ID)},
                        null, null, null, null);
                return Single.just(!DatabaseUtils2.hasRows(cursor));
            } catch (Exception e) {
                CrashReporter.logException(e);
            } finally {
                // Only the cursor is closed here; the database handle is left open.
                DbUtils.closeCursor(cursor);
            }
            return Single.just(true);
        });
    }

    /**
     * Each response updates that expert's allocation and adds its username to a list. Then every
     * expert still marked allocated whose email is not in the list is set to is_allocated 0 and
     * is_active 0. Example: usernames a and b give the clause "email NOT IN (?,?) AND IS_ALLOCATED
     * = 1" with arguments [a, b].
     */
    public static void saveAllocatedExpertsInformation(Context context, List<AllocatedExpertResponse> responseList) {
        List<String> statusUpdatedEmailIDs = new ArrayList<>();
        for (AllocatedExpertResponse response : responseList) {
            String emailID = response.getUsername();

            ExpertConnectHelper.updateExpertAllocation(context, response);
            // String.valueOf turns a null username into the text "null", so no bound argument is
            // null.
            statusUpdatedEmailIDs.add(String.valueOf(emailID));
        }
        // An empty response omits the "NOT IN ()" part, since it is not valid SQL; every expert
        // already marked allocated is then marked unallocated and inactive.
        String whereClause = "IS_ALLOCATED = 1";
        if (!statusUpdatedEmailIDs.isEmpty()) {
            // One bound argument per e-mail instead of quoting them into the clause
            String placeholders = TextUtils.join(",", Collections.nCopies(statusUpdatedEmailIDs.size(), "?"));
            whereClause = "email NOT IN (" + placeholders + ") AND IS_ALLOCATED = 1";
        }
        ContentValues statusUpdateValues = new ContentValues();
        statusUpdateValues.put("is_allocated", 0);
        statusUpdateValues.put("is_active", 0);
        // The argument array always has exactly as many entries as the clause has placeholders,
        // including zero for the empty case.
        context.getContentResolver().update(LogProvider.expertsUri, statusUpdateValues, whereClause,
                statusUpdatedEmailIDs.toArray(new String[0]));
    }
}
