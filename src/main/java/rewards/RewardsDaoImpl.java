package rewards;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvivio.basic.rewards.data.models.CruiserReward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import rewardsdao.RewardDao;

/**
 * Room DAO for the `RewardsTable` table (RewardsDb). The observed queries emit once on
 * subscription and again each time the table changes, until the subscriber cancels.
 */
public final class RewardsDaoImpl implements RewardDao {

    private static final String TABLE = "RewardsTable";

    private final RoomDatabase database;

    private final EntityInsertionAdapter<CruiserReward> insertAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public RewardsDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<CruiserReward>(database) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull CruiserReward entity) {
                statement.bindLong(1, entity.getRewardId());
                statement.bindLong(2, entity.getUserId());
                statement.bindLong(3, entity.getState());
                statement.bindLong(4, entity.getRewardEventType());
                statement.bindLong(5, entity.getRewardType());
                bindText(statement, 6, entity.getPromotionType());
                bindText(statement, 7, entity.getUpdatedAt());
                bindText(statement, 8, entity.getRewardDescription());
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `RewardsTable` (`_id`,`user_id`,`state`,`reward_event_type`,`reward_type`,`promotion_type`,`updated_at`,`reward_description`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM RewardsTable";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public Single<List<Long>> insertAll(final List<CruiserReward> rewards) {
        return Single.fromCallable(() -> {
            database.beginTransaction();
            try {
                List<Long> ids = insertAdapter.insertAndReturnIdsList(rewards);
                database.setTransactionSuccessful();
                return ids;
            } finally {
                database.endTransaction();
            }
        });
    }

    @Override
    public Flowable<CruiserReward> getById(final int rewardId) {
        return observe(() -> {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RewardsTable WHERE _id = ?", 1);
            query.bindLong(1, rewardId);
            List<CruiserReward> rewards = read(query);
            return rewards.isEmpty() ? null : rewards.get(0);
        });
    }

    @Override
    public Flowable<List<CruiserReward>> observeAll() {
        return observe(() -> read(RoomSQLiteQuery.acquire("SELECT * FROM RewardsTable", 0)));
    }

    @Override
    public void deleteAll() {
        database.assertNotMainThread();
        SupportSQLiteStatement statement = deleteStatement.acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
    }

    private List<CruiserReward> read(RoomSQLiteQuery query) {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            List<CruiserReward> rewards = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rewards.add(new CruiserReward(
                        cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("user_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("state")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("reward_event_type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("reward_type")),
                        text(cursor, "promotion_type"),
                        text(cursor, "updated_at"),
                        text(cursor, "reward_description")));
            }
            return rewards;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private interface Reader<T> {
        T read();
    }

    /** Emits the query's result now and after each change of the table; a missing row emits nothing. */
    private <T> Flowable<T> observe(final Reader<T> reader) {
        return Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(TABLE) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        T value = reader.read();
                        if (value != null) {
                            emitter.onNext(value);
                        }
                    }
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            T value = reader.read();
            if (value != null && !emitter.isCancelled()) {
                emitter.onNext(value);
            }
        }, BackpressureStrategy.LATEST);
    }
}
