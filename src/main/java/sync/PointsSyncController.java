package sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.rx.BaseApiRequest;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.events.PointsSyncCompleteEvent;
import com.obvivio.basic.rest.PointsApi;
import com.obvivio.basic.rest.models.Point;
import com.obvivio.basic.rest.models.PointsSyncData;
import com.obvivio.basic.utils.Profile;

import java.util.ArrayList;
import java.util.List;

import app.budget2.GamificationDatabase;
import app.database.DbUtils;
import app.schedulers.android.MainScheduler;
import io.reactivex.Observer;
import schedulers.IoScheduler;

/**
 * Singleton that syncs the points log both ways in one call: the points earned on this device
 * and not yet sent go up, the points logged since the last sync token come down into the local
 * points_log table.
 */
public class PointsSyncController extends BaseApiRequest<PointsSyncController.PointsSyncRequest, PointsSyncData> {

    private static PointsSyncController instance;

    private PointsSyncController() {
    }

    public static synchronized PointsSyncController getInstance() {
        if (instance == null) {
            instance = new PointsSyncController();
        }
        return instance;
    }

    @Override
    public void doRequest(PointsSyncRequest request, Observer<PointsSyncData> observer) {
        Profile profile = ObvivioApp.getInstance().getProfile();
        // A forced fetch starts from token 0, so the whole log comes down again.
        long syncToken = request.forceFetch ? 0L : parseToken(profile.getPointsLogSyncToken());
        long maxRowId = maxUnsyncedRowId();
        List<Point> unsynced = getUnsyncedPoints();
        final long sentUpTo = unsynced == null ? -1L : maxRowId;
        PointsSyncData pointsSyncData = new PointsSyncData(syncToken, unsynced == null ? new ArrayList<>() : unsynced);
        PointsApi.syncPoints(pointsSyncData)
                .doOnNext(response -> saveSyncedPoints(response, sentUpTo))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(observer);
    }

    private static long parseToken(String token) {
        try {
            return Long.parseLong(token);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private long maxUnsyncedRowId() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = GamificationDatabase.getInstance(ObvivioApp.getInstance()).getReadableDatabase();
            cursor = db.rawQuery("SELECT MAX(rowid) FROM points_log WHERE is_synced = 0", null);
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : -1L;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return -1L;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    private List<Point> getUnsyncedPoints() {
        List<Point> points = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = GamificationDatabase.getInstance(ObvivioApp.getInstance()).getReadableDatabase();
            cursor = db.query("points_log", null, "is_synced = ?", new String[]{"0"}, null, null, null);
            while (cursor.moveToNext()) {
                points.add(Point.fromCursor(cursor));
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            points = null;
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return points;
    }

    /**
     * The rows sent up are marked synced and the server's rows replace local ones with the same
     * event tag; the new token is kept only after the rows are written.
     */
    private void saveSyncedPoints(PointsSyncData response) {
        saveSyncedPoints(response, Long.MAX_VALUE);
    }

    private void saveSyncedPoints(PointsSyncData response, long sentUpTo) {
        SQLiteDatabase db = GamificationDatabase.getInstance(ObvivioApp.getInstance()).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues synced = new ContentValues();
            synced.put("is_synced", 1);
            db.update("points_log", synced, "is_synced = ? AND rowid <= ?", new String[]{"0", String.valueOf(sentUpTo)});
            List<Point> logs = response.getLogs();
            if (logs != null) {
                for (Point point : logs) {
                    db.insertWithOnConflict("points_log", null, point.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        ObvivioApp.getInstance().getProfile().setPointsLogSyncToken(String.valueOf(response.getSync_token())).apply();
        new PointsSyncCompleteEvent().post();
    }

    public static class PointsSyncRequest {
        final boolean fromUI;
        final boolean forceFetch;

        public PointsSyncRequest(boolean fromUI, boolean forceFetch) {
            this.fromUI = fromUI;
            this.forceFetch = forceFetch;
        }
    }
}
