/*
 * Room data access object for message receipts. Each row holds a message id, a cid and a creation
 * time stored as a Long produced by DateConverter. Batch insert-or-replace, delete by ids and
 * delete all run as suspending calls through CoroutinesRoom.execute inside explicit transactions.
 * The oldest-first query reads rows by ascending creation time with a limit, and it can be
 * cancelled. The insertion adapter and the shared delete statement are built once in the
 * constructor and reused. The delete-by-ids SQL is built on each call, because its placeholder
 * count depends on the list size.
 */
package messaging.receipts;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.converters.DateConverter;
import db.receipts.MessageReceiptEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `message_receipt` table.
 */
public final class ReceiptDaoImpl implements MessageReceiptDao {

    private final RoomDatabase database;

    /**
     * Binds entity fields to the three placeholders of an INSERT OR REPLACE, so a row that
     * conflicts on a unique or primary key replaces the stored one instead of failing.
     */
    private final EntityInsertionAdapter<MessageReceiptEntity> insertAdapter;

    /**
     * One converter instance serves both the insert binding and the query mapping, so the
     * Date-to-Long conversion and its reverse must agree.
     */
    private final DateConverter converters = new DateConverter();

    /**
     * Compiled once from createQuery and lent out with acquire/release, so deleteAll does not
     * recompile its SQL on each call.
     */
    private final SharedSQLiteStatement deleteStatement;

    public ReceiptDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<MessageReceiptEntity>(database) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull MessageReceiptEntity entity) {
                // Indices are 1-based and must follow the column list in createQuery; messageId
                // and cid are bound with no null check.
                statement.bindString(1, entity.getMessageId());
                statement.bindString(2, entity.getCid());
                final Long value = converters.dateToTimestamp(entity.getCreatedAt());
                // A null createdAt is stored as SQL NULL; otherwise the converter's Long is
                // stored.
                if (value == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value);
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `message_receipt` (`messageId`,`cid`,`createdAt`) VALUES (?,?,?)";
            }
        };

        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM message_receipt";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertReceipts(final List<MessageReceiptEntity> entities, Continuation<? super Unit> continuation) {
        // The true argument marks the call as transactional for CoroutinesRoom.execute.
        return CoroutinesRoom.execute(
                database,
                true,
                new Callable<Unit>() {
                    @Override
                    @NonNull
                    public Unit call() throws Exception {
                        // The whole batch shares one transaction. If any insert throws,
                        // setTransactionSuccessful is skipped and endTransaction rolls back, so
                        // either every entity is stored or none is.
                        database.beginTransaction();
                        try {
                            insertAdapter.insert(entities);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                },
                continuation
        );
    }

    @Override
    public Object deleteByMessageIds(final List<String> ids, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
                database,
                true,
                new Callable<Unit>() {
                    @Override
                    @NonNull
                    public Unit call() throws Exception {
                        // For three ids this builds "DELETE FROM message_receipt WHERE messageId
                        // IN (?,?,?)", with one placeholder per id.
                        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
                        stringBuilder.append("DELETE FROM message_receipt WHERE messageId IN (");
                        StringUtil.appendPlaceholders(stringBuilder, ids.size());
                        stringBuilder.append(")");
                        final String _sql = stringBuilder.toString();
                        // Compiled on each call, because the SQL text changes with ids.size().
                        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                        int _argIndex = 1;
                        // Placeholders are bound from index 1 in list order, so index n holds the
                        // n-th id.
                        for (String _item : ids) {
                            _stmt.bindString(_argIndex, _item);
                            _argIndex++;
                        }
                        database.beginTransaction();
                        try {
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                },
                continuation
        );
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(
                database,
                true,
                new Callable<Unit>() {
                    @Override
                    @NonNull
                    public Unit call() throws Exception {
                        // The statement is acquired before the transaction and released in the
                        // outer finally, so it goes back to the shared statement even when the
                        // delete or the transaction fails.
                        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                        try {
                            database.beginTransaction();
                            try {
                                _stmt.executeUpdateDelete();
                                database.setTransactionSuccessful();
                                return Unit.INSTANCE;
                            } finally {
                                database.endTransaction();
                            }
                        } finally {
                            deleteStatement.release(_stmt);
                        }
                    }
                },
                continuation
        );
    }

    @Override
    public Object getOldestReceipts(int limit, Continuation<? super List<MessageReceiptEntity>> continuation) {
        // Oldest first; the limit is bound as a parameter, and in SQLite a negative LIMIT means no
        // upper bound.
        final String _sql = "SELECT * FROM message_receipt ORDER BY createdAt ASC LIMIT ?";
        // One argument slot for the limit; the query is released in the finally below once the
        // cursor is closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        query.bindLong(1, limit);

        // Lets a cancelled coroutine abort the running query.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false argument marks this read as non-transactional.
        return CoroutinesRoom.execute(
                database,
                false,
                signal,
                new Callable<List<MessageReceiptEntity>>() {
                    @Override
                    @NonNull
                    public List<MessageReceiptEntity> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, query, false, null);
                        try {
                            // Column indexes are looked up once by name and reused for every row;
                            // a missing column throws before any row is read.
                            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                            final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
                            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                            // The result list is pre-sized to the row count.
                            final List<MessageReceiptEntity> _result = new ArrayList<MessageReceiptEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final String _tmpMessageId;
                                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                                final String _tmpCid;
                                _tmpCid = _cursor.getString(_cursorIndexOfCid);
                                final Long _tmpCreatedAt;
                                // Checked with isNull first, because what getLong returns for a
                                // NULL column is left to the implementation.
                                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                                    _tmpCreatedAt = null;
                                } else {
                                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                                }
                                final Date _tmpCreatedAt_1 = converters.fromTimestamp(_tmpCreatedAt);
                                // A NULL createdAt, or one the converter maps to null, aborts the
                                // whole read with IllegalStateException; no entity is built with a
                                // null date.
                                if (_tmpCreatedAt_1 == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                                }
                                _result.add(new MessageReceiptEntity(_tmpMessageId, _tmpCid, _tmpCreatedAt_1));
                            }
                            return _result;
                        } finally {
                            // The cursor is closed and the query released whether the mapping
                            // finishes or throws.
                            _cursor.close();
                            query.release();
                        }
                    }
                },
                continuation
        );
    }
}
