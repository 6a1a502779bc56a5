/*
 * Stores booked consultation slots in one SQLite table, one row per slot keyed by slot_id and
 * tagged with expert_id and user_id. Callers share one helper obtained from getInstance. Reads
 * either return a value directly or wrap a cursor query in Single.defer, so the query runs at
 * subscription time on whatever scheduler subscribes. The per-expert lookups getUserId,
 * getSlotForExpertAsync and getFallbackMsgAsync all go through queryByExpert, which picks the row
 * with the highest slot_id for that expert. Query failures are logged through CrashReporter and
 * turned into an empty result, 0 or false rather than thrown.
 */
package app.budget2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.BookingTable;
import app.database.DbUtils;

import com.obvivio.base.rx.OptionalValue;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.free_consultations.FcUpcomingConsultation;
import com.obvivio.basic.rest.models.BookingSlot;

import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * Manages the booking database.
 */
public class BookingDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared helper, created on the first getInstance call and reused after that.
     */
    private static BookingDatabaseHelper instance;

    private BookingDatabaseHelper(Context context) {
        // Schema version 3; a device holding an older file gets onUpgrade with its stored version
        // before the first query.
        super(context, "booking.db", null, 3);
    }

    public static BookingDatabaseHelper getInstance(Context context) {
        if (instance == null) instance = new BookingDatabaseHelper(context);
        return instance;
    }

    public Single<OptionalValue<FcUpcomingConsultation>> getLatestConsultationAsync() {
        // The query is rebuilt for each subscriber, so every subscription sees the table as it is
        // at that moment.
        return Single.defer(this::queryLatestConsultation);
    }

    private SingleSource<OptionalValue<FcUpcomingConsultation>> queryLatestConsultation() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Sorting by slot_id descending with limit 1 yields the single row with the largest
            // slot_id, e.g. rows with slots 12 and 30 give the one with 30.
            cursor = db.query("booking", null, null, null, null, null, "slot_id DESC", "1");
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                FcUpcomingConsultation consultation = FcUpcomingConsultation.CREATOR.fromCursor(cursor);
                return Single.just(new OptionalValue<>(consultation));
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        // Reached both when the table is empty and after a logged exception, so callers cannot
        // tell these two apart.
        return Single.just(new OptionalValue<>(null));
    }

    public long insertBooking(final int slotId, String startTime, String endTime, final long expertId,
                              String expertUsername, String fallBackMsg, int userId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("slot_id", slotId);
        cv.put("start_time", startTime);
        cv.put("end_time", endTime);
        cv.put("expert_id", expertId);
        cv.put("expert_username", expertUsername);
        cv.put("fallback_msg", fallBackMsg);
        cv.put("user_id", userId);
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return db.insert("booking", null, cv);
    }

    public long insertBookingSlot(BookingSlot slot, final long expertId, String expertUsername,
                                  String fallBackMsg, int userId) {
        return insertBooking(slot.getSlotId(), slot.getStartTime(), slot.getEndTime(), expertId, expertUsername, fallBackMsg, userId);
    }

    public boolean hasSlot(final int slotId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            // Only slot_id is fetched because the method only checks whether a matching row
            // exists.
            c = db.query("booking", new String[] {"slot_id"},
                    "slot_id =?", new String[] {slotId + ""}, null, null, null);
            if (DatabaseUtils2.hasRows(c)) {
                return true;
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(c);
        }
        // Also returned when the query throws, so an error reads as slot not present.
        return false;
    }

    public long updateBooking(int slotId, String startTime, String endTime, final long expertId, String expertUsername,
                              String fallBackMsg, boolean isSlotAvailable, int userId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("slot_id", slotId);
        cv.put("start_time", startTime);
        cv.put("end_time", endTime);
        cv.put("expert_id", expertId);
        cv.put("expert_username", expertUsername);
        cv.put("fallback_msg", fallBackMsg);
        cv.put("user_id", userId);
        // When the slot is known, the row is matched by its slot_id and the count of updated rows
        // is returned, widened to long. Otherwise, because cv also carries slot_id, the matched
        // placeholder row gets its slot_id replaced: expertId 7 and slotId 42 turn row (7, -1)
        // into (7, 42).
        if (isSlotAvailable) {
            return db.update("booking", cv, "slot_id=?", new String[] {slotId + ""});
        } else {
            // This branch matches expert_id against expertId, and slot_id against the
            // literal -1.
            return db.update("booking", cv, "expert_id=? AND slot_id=?",
                    new String[] {expertId + "", "-1"});
        }
    }

    public long updateBookingSlot(BookingSlot slot, final long expertId, String expertUsername,
                                  String fallBackMsg, boolean isSlotAvailable, int userId) {
        return updateBooking(slot.getSlotId(), slot.getStartTime(), slot.getEndTime(), expertId, expertUsername,
                fallBackMsg, isSlotAvailable, userId);
    }

    public void clearBookings() {
        DbUtils.clearTable(getWritableDatabase(), "booking");
        // The helper is closed after clearing; the next getReadableDatabase or getWritableDatabase
        // call opens the file again.
        this.close();
    }

    /**
     * expertId is bound exactly as given, so it must match the stored value's text form; returns
     * the number of rows removed.
     */
    public int deleteByExpertId(String expertId) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("booking", "expert_id=?", new String[] {expertId});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BookingTable.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no break after case 1, so a version-1 file runs both ALTER groups in order,
        // while a version-2 file runs only the user_id one.
        switch (oldVersion) {
        case 1:
            // Existing rows receive '' for each new text column.
            db.execSQL("ALTER TABLE booking ADD COLUMN expert_username TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE booking ADD COLUMN fallback_msg TEXT DEFAULT ''");

        case 2:
            // Rows that existed before this column read back user_id 0.
            db.execSQL("ALTER TABLE booking ADD COLUMN user_id INTEGER DEFAULT 0");
        }
    }

    public void deleteBySlotId(int mSlotId) {
        // Removes every row with this slot_id; the removed count is discarded.
        getWritableDatabase().delete("booking", "slot_id=?", new String[]{Integer.toString(mSlotId)});
    }

    /**
     * Returns user_id of the expert's row with the highest slot_id, or 0 when the expert has no
     * row or the query fails.
     */
    public int getUserId(long expertId) {
        Cursor cursor = null;
        try {
            cursor = queryByExpert(expertId);
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex("user_id"));
            } else {
                return 0;
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return 0;
    }

    public Single<OptionalValue<String>> getFallbackMsgAsync(long expertId) {
        return Single.defer(() -> queryFallbackMsg(expertId));
    }

    public Single<OptionalValue<BookingSlot>> getSlotForExpertAsync(long expertId) {
        return Single.defer(() -> queryExpertSlot(expertId));
    }

    private SingleSource<OptionalValue<BookingSlot>> queryExpertSlot(long expertId) {
        Cursor cursor = null;
        try {
            cursor = queryByExpert(expertId);
            //if slot exists return it else return null
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                // Builds the slot from the same top row that getUserId and queryFallbackMsg read.
                BookingSlot slot = BookingSlot.fromCursor(cursor);
                return Single.just(new OptionalValue<>(slot));
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return Single.just(new OptionalValue<>(null));
    }

    /**
     * The caller owns the returned cursor and must close it; it holds at most one row, the
     * expert's highest slot_id.
     */
    public Cursor queryByExpert(long expertId) {
        return getReadableDatabase().query("booking", null, "expert_id =?",
                new String[] {expertId + ""}, null, null, "slot_id DESC", "1");
    }

    private SingleSource<OptionalValue<String>> queryFallbackMsg(long expertId) {
        Cursor cursor = null;
        try {
            cursor = queryByExpert(expertId);
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                // The text can be '' for rows that predate the column, and null if the column
                // holds NULL.
                return Single.just(new OptionalValue<>(
                        cursor.getString(cursor.getColumnIndex("fallback_msg"))));
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return Single.just(new OptionalValue<>(null));
    }
}
