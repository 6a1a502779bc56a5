/*
 * Stores challenges in a local SQLite database, challenges.db, and reads them back as Challenge
 * objects. saveChallenges replaces the stored set with a server response in one transaction: first
 * it deletes rows whose ids the response lacks, then it inserts each challenge. The query methods
 * hand their cursor to parseChallenges or parseChallenge, which build the models, log failures to
 * CrashReporter and close the cursor. ChallengesTable handles table creation and upgrades.
 */
package app.budget2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.database.ChallengesTable;
import app.database.DbUtils;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.models.challenge_leaderboard.Challenge;
import com.obvivio.basic.models.challenge_leaderboard.ChallengesResponse;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

public class ChallengeDb extends SQLiteOpenHelper{

	/**
	 * The shared helper returned by getInstance; it is created on the first call and then kept in
	 * this static field.
	 */
	private static ChallengeDb instance;
	
	public ChallengeDb(Context c) {
		super(c, "challenges.db", null, 1);
	}
	
	/**
	 * Builds one Challenge per row, in cursor order. It returns null rather than an empty list
	 * when the cursor has no rows or a read throws, and it closes the cursor in every case.
	 */
	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	@Nullable
	private List<Challenge> parseChallenges(Cursor challengesCursor) {
		try {
			if (DatabaseUtils2.hasRows(challengesCursor) && challengesCursor.moveToFirst()) {
				List<Challenge> challengeList = new ArrayList<>(challengesCursor.getCount());
				do {
					Challenge challenge = new Challenge(challengesCursor);
					challengeList.add(challenge);
				} while (challengesCursor.moveToNext());
				return challengeList;
			}
		} catch (Exception e) {
			CrashReporter.logException(e);
		} finally {
			DbUtils.closeCursor(challengesCursor);
		}
		return null;
	}

	private void deleteStaleChallenges(Challenge[] challenges) {
		if (challenges != null && challenges.length >= 1) {
			List<String> ids = new ArrayList<>();
			for (Challenge challenge : challenges) {
				ids.add(String.valueOf(challenge.getId()));
			}

			String deleteQuery = "DELETE FROM " + "challenges" + " WHERE " +
					"_id" + " NOT IN (" + ObvivioUtils.StringListToCommaSeparatedStrings(ids, "'") + ")";
			getWritableDatabase().execSQL(deleteQuery);
		}
	}

	/**
	 * Lazily creates the single instance on the application context, so the helper does not keep
	 * the caller's Activity or Service context alive.
	 */
	public static ChallengeDb getInstance(Context aContext)
	{
		if(null == instance){
			Context appContext = aContext.getApplicationContext();
			instance = new ChallengeDb(appContext);
		}
		return instance;
	}

	/**
	 * Reads only the first row, so when several rows match, the rest are ignored; it returns null
	 * when there are no rows or a read fails.
	 */
	@Nullable
	private Challenge parseChallenge(Cursor challengeCursor) {
		try {
			if (DatabaseUtils2.hasRows(challengeCursor)) {
				challengeCursor.moveToFirst();
				return new Challenge(challengeCursor);
			}
		} catch (Exception e) {
			CrashReporter.logException(e);
		} finally {
			DbUtils.closeCursor(challengeCursor);
		}
		return null;
	}

	public void clearData() {
		ChallengesTable.clearChallenges(getWritableDatabase());
	}

	@Nullable
	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	public List<Challenge> getChallenges() {
		Cursor challengesCursor = null;
		try {
			String currentSqlDateStr = ObvivioUtils.getStorageDateStringFromDate(DateUtils2.getCalendar());
			// BETWEEN includes both ends, so a challenge whose start_date or end_date equals
			// today's storage date string is returned.
			String query = "? BETWEEN " + "start_date" + " AND " + "end_date";
			challengesCursor = getReadableDatabase().query("challenges", null, query,
					new String[]{currentSqlDateStr}, null, null, null);
			return parseChallenges(challengesCursor);
        } catch (Exception e) {
			CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(challengesCursor);
        }
		return null;
	}

	/**
	 * The query runs only when the Single is subscribed to. RxJava does not emit null, so a null
	 * from getChallenges reaches subscribers as an error.
	 */
	public Single<List<Challenge>> getChallengesObservable() {
		return Single.fromCallable(this::getChallenges);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ChallengesTable.createChallenges(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		 ChallengesTable.upgradeTable(db, oldV, newV);
	}
	
	@SuppressWarnings("resource")
	@Nullable
	public Challenge getChallenge(int id) {
		Cursor challengeCursor = null;
        try {
            challengeCursor = getReadableDatabase().query("challenges", null,
                    "_id" + "=?",
                    new String[]{"" + id}, null, null, null);
            return parseChallenge(challengeCursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(challengeCursor);
        }
		return null;
	}
	
	public Challenge getChallengeByName(String name) {
		// A null name becomes the text "null" through the string concatenation.
		Cursor challengeCursor = getReadableDatabase().query("challenges", null, "name" + "=?",
                new String[] { "" + name }, null, null, null);
		return parseChallenge(challengeCursor);
	}

	public void saveChallenges(ChallengesResponse challengesResponse) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		try {
			// The delete and the inserts share one transaction: if anything throws,
			// setTransactionSuccessful is skipped and endTransaction rolls both back.
			sqLiteDatabase.beginTransaction();
			// Delete local challenges that are not in the server response
			Challenge[] challenges = challengesResponse.getChallenges();
			// Example: local ids 1, 2 and 3 with response ids 2, 3 and 4 delete row 1 before the
			// inserts; a null or empty array deletes nothing, so every local row stays.
			deleteStaleChallenges(challenges);

			if (challenges != null) {
				for (Challenge challenge : challenges) {
					sqLiteDatabase.insert("challenges", null, challenge.getContentValues());
				}
			}

			sqLiteDatabase.setTransactionSuccessful();
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

}
