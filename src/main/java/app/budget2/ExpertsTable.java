/*
 * Defines the experts table: its column names, a CREATE statement with every column, and ALTER
 * statements that add columns to tables from older schema versions. createTable builds the full
 * table. upgradeTable steps from the old version to the new one, one version at a time, and runs
 * the ALTERs tied to each version it passes. Every method takes its SQLiteDatabase from the
 * caller. Failed ALTERs are logged to CrashReporter instead of stopping the upgrade, and versions
 * without a case change nothing.
 */
package app.budget2;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.database.DbUtils;

import com.obvivio.base.utils.CrashReporter;

public class ExpertsTable {
	
	/**
	 * The table name and the column names used by every statement here; TABLE_NAME sits among the
	 * columns but names the table.
	 */
	public static class Cols
	{
		public static final String TABLE_NAME = "experts";
		public static final String _ID = "_id";
		public static final String EXPERT_ID = "expert_id";
		public static final String NAME = "name";
		public static final String PROFILE_ID ="profile_id";
		public static final String EMAIL = "email";
		public static final String PROFILE_PIC = "profile_pic";
		public static final String COVER_PIC = "cover_pic";
		public static final String VIDEO_URL = "video_url";
		public static final String OTHER_DESCRIPTION = "other_description";
		public static final String TESTIMONIAL="testimonial";
		public static final String BIO = "bio";
		public static final String DESIGNATION = "designation";
		public static final String EXPERT_TYPE_KEY = "expert_type_key";
		public static final String EXPERT_TYPE_NAME = "expert_type_name";
		public static final String IS_ALLOCATED = "is_allocated";
		public static final String IS_ACTIVE = "is_active";
		public static final String IS_FEATURED = "is_featured";
		public static final String PHONE_NO = "phone_no";
		public static final String RATING = "rating";
		public static final String IS_ELIGIBLE = "is_eligible";
		public static final String MAX_MESSAGE_COUNT = "max_message_count";
		public static final String MESSAGING_ENABLED = "messaging_enabled";
		public static final String EXPERIENCE="experience";
		public static final String TAGS="tags";
		public static final String TOTAL_CLIENTS="total_clients";
		public static final String AVERAGE_RATING= "average_rating";
		public static final String CONSULTATION_COUNT="consultation_count";
		public static final String MAX_CONSULTATION_COUNT="max_consultation_count";
		public static final String CONSULTATION_ENABLED="consultation_enabled";
		public static final String EXPERT_QUALITY="expert_quality";
		public static final String LANGUAGES="languages";
		public static final String COUNTRIES="countries";
		public static final String OTHER_DESCRIPTION_JSON="other_description_json";
		public static final String SHIFT_TIMINGS="shift_timings";
		public static final String ALLOCATED_AT="allocated_at";
		public static final String VACATION_START_DATE="vacation_start_date";
		public static final String VACATION_END_DATE="vacation_end_date";
	}

	/**
	 * Placeholders are filled in argument order, which differs from the order of Cols, so a new
	 * column needs its type text and its argument at the same position. There is no IF NOT EXISTS,
	 * so this throws if experts already exists. Columns written as a bare %s, such as
	 * max_message_count and average_rating, get no declared type. Some columns have defaults, for
	 * example total_clients 1000 and experience 5.
	 */
	private static final String CREATE_SQL = String.format("CREATE TABLE %s (%s INTEGER NOT NULL primary key, %s TEXT , %s VARCHAR(50), %s INTEGER , %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s VARCHAR(20), %s TEXT, %s TEXT, %s INTEGER, %s INTEGER DEFAULT 0, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER DEFAULT 0, %s, %s INTEGER DEFAULT 1,%s INTEGER DEFAULT 5, %s TEXT, %s INTEGER DEFAULT 1000, %s,%s, %s, %s, %s INTEGER DEFAULT 0, %s TEXT, %s TEXT, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT);", 
					Cols.TABLE_NAME,
					Cols._ID,
					Cols.NAME,
					Cols.EMAIL,
					Cols.PROFILE_ID,
					Cols.PROFILE_PIC,
					Cols.COVER_PIC,
					Cols.BIO,
                    Cols.VIDEO_URL,
					Cols.DESIGNATION,
					Cols.EXPERT_TYPE_KEY,
					Cols.EXPERT_TYPE_NAME,
					Cols.IS_ALLOCATED,
					Cols.IS_ACTIVE,
					Cols.IS_FEATURED,
					Cols.PHONE_NO,
					Cols.OTHER_DESCRIPTION,
					Cols.TESTIMONIAL,
					Cols.IS_ELIGIBLE,
					Cols.RATING,
					Cols.MAX_MESSAGE_COUNT,
					Cols.MESSAGING_ENABLED,
					Cols.EXPERIENCE,
					Cols.TAGS,
					Cols.TOTAL_CLIENTS,
					Cols.AVERAGE_RATING,
					Cols.MAX_CONSULTATION_COUNT,
					Cols.CONSULTATION_COUNT,
					Cols.CONSULTATION_ENABLED,
					Cols.EXPERT_QUALITY,
					Cols.LANGUAGES,
					Cols.COUNTRIES,
					Cols.EXPERT_ID,
					Cols.OTHER_DESCRIPTION_JSON,
					Cols.SHIFT_TIMINGS,
					Cols.ALLOCATED_AT,
					Cols.VACATION_START_DATE,
					Cols.VACATION_END_DATE
					);
	
	/**
	 * Each ALTER adds one column to an existing table, and upgradeTable decides which ones run for
	 * which version. SQLite throws when asked to add a column that already exists.
	 */
	private static final String ADD_COVER_PIC_SQL = String.format("ALTER TABLE %s ADD COLUMN %s TEXT;",
			Cols.TABLE_NAME,
			Cols.COVER_PIC);
	
	private static final String ADD_VIDEO_URL_SQL = String.format("ALTER TABLE %s ADD COLUMN %s TEXT;",
			Cols.TABLE_NAME,
			Cols.VIDEO_URL);

	private static final String ADD_IS_FEATURED_SQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			Cols.TABLE_NAME,
			Cols.IS_FEATURED);

	private static final String ADD_OTHER_DESCRIPTION_SQL= String.format("ALTER TABLE %s ADD COLUMN %s TEXT;",
			Cols.TABLE_NAME,
			Cols.OTHER_DESCRIPTION);

    private static final String ADD_TESTIMONIAL_SQL= String.format("ALTER TABLE %s ADD COLUMN %s TEXT;",
            Cols.TABLE_NAME,
            Cols.TESTIMONIAL);

    private static final String ADD_RATING_SQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
            Cols.TABLE_NAME,
            Cols.RATING);

	private static final String ADD_EXPERT_ID_SQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			Cols.TABLE_NAME,
			Cols.EXPERT_ID);
	/**
	 * Adds max_message_count with no type or default, so existing rows read it as NULL;
	 * average_rating and both consultation counts are added the same way.
	 */
	private static final String ADD_MAX_MESSAGE_COUNT_SQL= String.format("ALTER TABLE %s ADD COLUMN %s",
			Cols.TABLE_NAME,
			Cols.MAX_MESSAGE_COUNT);

	private static final String ADD_MESSAGING_ENABLED_SQL=String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 1;",
			Cols.TABLE_NAME,
			Cols.MESSAGING_ENABLED);
	private static final String ADD_EXPERIENCE_SQL=String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 5",
			Cols.TABLE_NAME,
			Cols.EXPERIENCE);
	private static final String ADD_TAGS_SQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
			Cols.TABLE_NAME,
			Cols.TAGS);
	/**
	 * Existing rows get 1000 here, the same default CREATE_SQL gives new rows.
	 */
	private static final String ADD_TOTAL_CLIENTS_SQL= String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 1000",
			Cols.TABLE_NAME,
			Cols.TOTAL_CLIENTS);
	private static final String ADD_AVERAGE_RATING_SQL=String.format("ALTER TABLE %s ADD COLUMN %s",
			Cols.TABLE_NAME,
			Cols.AVERAGE_RATING);
	private static final String ADD_CONSULTATION_COUNT_SQL=String.format("ALTER TABLE %s ADD COLUMN %s",
			Cols.TABLE_NAME,
			Cols.CONSULTATION_COUNT);
	private static final String ADD_MAX_CONSULTATION_COUNT_SQL=String.format("ALTER TABLE %s ADD COLUMN %s",
			Cols.TABLE_NAME,
			Cols.MAX_CONSULTATION_COUNT);
	private static final String ADD_CONSULTATION_ENABLED_SQL=String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			Cols.TABLE_NAME,
			Cols.CONSULTATION_ENABLED);
	private static final String ADD_EXPERT_QUALITY_SQL=String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			Cols.TABLE_NAME,
			Cols.EXPERT_QUALITY);
	private static final String ADD_LANGUAGES_SQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
			Cols.TABLE_NAME,
			Cols.LANGUAGES);
	private static final String ADD_COUNTRIES_SQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
			Cols.TABLE_NAME,
			Cols.COUNTRIES);
	private static final String ADD_OTHER_DESCRIPTION_JSON_SQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
			Cols.TABLE_NAME,
			Cols.OTHER_DESCRIPTION_JSON);
	private static final String ADD_SHIFT_TIMINGS_SQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
			Cols.TABLE_NAME,
			Cols.SHIFT_TIMINGS);

	private static final String ADD_ALLOCATED_AT_SQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
			Cols.TABLE_NAME,
			Cols.ALLOCATED_AT);

	private static final String ADD_VACATION_START_DATE_SQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
			Cols.TABLE_NAME,
			Cols.VACATION_START_DATE);
	private static final String ADD_VACATION_END_DATE_SQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
			Cols.TABLE_NAME,
			Cols.VACATION_END_DATE);

	public static void clearTable(SQLiteDatabase db)
	{
		DbUtils.clearTable(db, Cols.TABLE_NAME);
	}
	
	/**
	 * Call only when the table is absent, since CREATE_SQL has no IF NOT EXISTS.
	 */
	public static void createTable(SQLiteDatabase db) {
		db.execSQL(CREATE_SQL);
	}

	/**
	 * oldV is the stored version and newV the target; nothing runs when oldV is already at or
	 * above newV.
	 */
	public static void upgradeTable(SQLiteDatabase db, int  oldV, int newV)
	{
		while(oldV < newV )
		{
			// Incrementing first means the case that runs is the version being reached, never the
			// one already stored. Example: oldV 8 with newV 11 runs cases 9, 10 and 11. That adds
			// the nine messaging and consultation columns, then expert_quality, then languages.
			oldV = oldV+1 ;
			// This try covers one version at a time. An SQLException skips the rest of that
			// version's statements, is logged, and the loop goes on to the next version.
			try{
			switch (oldV) {
			case 6:
				db.execSQL(ADD_COVER_PIC_SQL);
				db.execSQL(ADD_VIDEO_URL_SQL);
				db.execSQL(ADD_IS_FEATURED_SQL);
				break;
			case 7:
				db.execSQL(ADD_OTHER_DESCRIPTION_SQL);
				db.execSQL(ADD_TESTIMONIAL_SQL);
				break;
			case 8:
				db.execSQL(ADD_RATING_SQL);
				break;
				// If one of these nine ALTERs throws, the ones after it in this case do not run
				// for this database.
				case 9:
					db.execSQL(ADD_MAX_MESSAGE_COUNT_SQL);
					db.execSQL(ADD_MESSAGING_ENABLED_SQL);
					db.execSQL(ADD_EXPERIENCE_SQL);
					db.execSQL(ADD_TAGS_SQL);
					db.execSQL(ADD_TOTAL_CLIENTS_SQL);
					db.execSQL(ADD_AVERAGE_RATING_SQL);
					db.execSQL(ADD_CONSULTATION_COUNT_SQL);
					db.execSQL(ADD_MAX_CONSULTATION_COUNT_SQL);
					db.execSQL(ADD_CONSULTATION_ENABLED_SQL);
					break;
				case 10:
					db.execSQL(ADD_EXPERT_QUALITY_SQL);
					break;
				case 11:
					db.execSQL(ADD_LANGUAGES_SQL);
					break;
				// Versions 12, 13, 18 and 20, and every version above 21, have no case and fall to
				// default.
				case 14:
					db.execSQL(ADD_EXPERT_ID_SQL);
					break;
				case 15:
					db.execSQL(ADD_COUNTRIES_SQL);
					break;
				case 16:
					db.execSQL(ADD_OTHER_DESCRIPTION_JSON_SQL);
					break;
				case 17:
					// This inner try catches any Exception, not only SQLException, so other
					// failures here are also logged and the upgrade goes on.
					try {
						db.execSQL(ADD_SHIFT_TIMINGS_SQL);
					} catch (Exception e) {
						CrashReporter.logException(e);
					}
					break;
				case 19:
					try {
						db.execSQL(ADD_ALLOCATED_AT_SQL);
					} catch (Exception e) {
						CrashReporter.logException(e);
					}
					break;
				case 21:
					try {
						db.execSQL(ADD_VACATION_START_DATE_SQL);
						db.execSQL(ADD_VACATION_END_DATE_SQL);
					} catch (Exception e) {
						CrashReporter.logException(e);
					}
					break;
			default: break;
			}
			}catch(SQLException e){
				CrashReporter.logException(e);
			}
		}
	}

}
