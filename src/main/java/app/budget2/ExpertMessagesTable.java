/*
 * Defines the expert_messages table: its column names, a CREATE statement with every column, and
 * one ALTER statement per column added later. createTable, clearTable and dropTable act on the
 * database the caller passes in. upgradeTable turns the old schema version into an entry point of
 * a fall-through switch, so a database from an older version gets every later column in order.
 * Each migration group has its own try block, so a failed ALTER (for example one adding a column
 * that already exists) is logged and the later groups still run.
 */
package app.budget2;

import android.database.sqlite.SQLiteDatabase;

import app.database.DbUtils;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;

public class ExpertMessagesTable {
	public static final String TABLE_NAME = "expert_messages";

	/**
	 * Column names shared by the create and ALTER statements; the SYNCED constant holds the column
	 * name synched.
	 */
	public static class ExpertMessagesSchema{
		public static final String ID = "_id";
		public static final String SERVER_ID = "server_id";
		public static final String IS_FROM_EXPERT = "is_from_expert";
		public static final String IS_READ = "is_read";
		public static final String MESSAGE = "message";
		public static final String SENT_TIME = "sent_time";
		public static final String EXPERT_USERNAME = "expert_username";
		public static final String LOCAL_FILE = "local_file";
		public static final String LINK = "link";
		public static final String CAPTION = "caption";
		public static final String UPLOADED_BY_ID = "uploaded_by_id";
		public static final String FILE_TYPE = "file_type";
		public static final String IMAGE_UPLOAD_STATUS = "image_upload_status";
		public static final String FILE_HEIGHT = "file_height";
		public static final String FILE_WIDTH = "file_width";
		public static final String SYNCED = "synched";
		public static final String RATING = "rating";
		public static final String META_DATA = "meta_data";
		public static final String AUDIO_UPLOAD_STATUS = "audio_upload_status";
		public static final String VIDEO_UPLOAD_STATUS = "video_upload_status";
		public static final String DOCUMENT_UPLOAD_STATUS = "document_upload_status";
		public static final String FILE_NAME = "file_name";
	}

	/**
	 * Log tag for the debug messages from createTable and upgradeTable.
	 */
	private static final String TAG = "h";

	/**
	 * Placeholders are filled strictly in argument order, so a new column needs its type text and
	 * its argument at the same position. expert_username and synched are declared with no type.
	 * sent_time defaults to SQLite's strftime('%s','now'), the current Unix time in seconds. That
	 * expression is passed as an argument so that String.format does not read its %s as a
	 * placeholder.
	 */
	public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER NOT NULL primary key, %s INTEGER, %s INTEGER, %s INTEGER DEFAULT 0,%s TEXT,%s DATETIME NOT NULL DEFAULT %s ,%s, %s,%s TEXT DEFAULT '', %s TEXT DEFAULT '', %s TEXT DEFAULT '', %s TEXT DEFAULT '', %s TEXT DEFAULT '', %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0, %s TEXT, %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0, %s TEXT DEFAULT '');",
			TABLE_NAME,
			ExpertMessagesSchema.ID,
			ExpertMessagesSchema.SERVER_ID,
			ExpertMessagesSchema.IS_FROM_EXPERT,
			ExpertMessagesSchema.IS_READ,
			ExpertMessagesSchema.MESSAGE,
			ExpertMessagesSchema.SENT_TIME,
			"(strftime(\'%s\',\'now\'))",
			ExpertMessagesSchema.EXPERT_USERNAME,
			ExpertMessagesSchema.SYNCED,
			ExpertMessagesSchema.LOCAL_FILE,
			ExpertMessagesSchema.LINK,
			ExpertMessagesSchema.CAPTION,
			ExpertMessagesSchema.UPLOADED_BY_ID,
			ExpertMessagesSchema.FILE_TYPE,
			ExpertMessagesSchema.IMAGE_UPLOAD_STATUS,
			ExpertMessagesSchema.FILE_HEIGHT,
			ExpertMessagesSchema.FILE_WIDTH,
			ExpertMessagesSchema.RATING,
			ExpertMessagesSchema.META_DATA,
			ExpertMessagesSchema.AUDIO_UPLOAD_STATUS,
			ExpertMessagesSchema.VIDEO_UPLOAD_STATUS,
			ExpertMessagesSchema.DOCUMENT_UPLOAD_STATUS,
			ExpertMessagesSchema.FILE_NAME);

	/**
	 * Each ALTER repeats the type and default that CREATE_TABLE_SQL gives the same column, so an
	 * upgraded table and a freshly created one end with matching definitions for these columns.
	 */
	private static final String ADD_LOCAL_FILE_SQL = String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';",
			TABLE_NAME,
			ExpertMessagesSchema.LOCAL_FILE);

	private static final String ADD_LINK_SQL = String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';",
			TABLE_NAME,
			ExpertMessagesSchema.LINK);

	private static final String ADD_CAPTION_SQL = String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';",
			TABLE_NAME,
			ExpertMessagesSchema.CAPTION);

	private static final String ADD_UPLOADED_BY_ID_SQL = String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';",
			TABLE_NAME,
			ExpertMessagesSchema.UPLOADED_BY_ID);

	private static final String ADD_FILE_TYPE_SQL = String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';",
			TABLE_NAME,
			ExpertMessagesSchema.FILE_TYPE);

	private static final String ADD_IMAGE_UPLOAD_STATUS_SQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			TABLE_NAME,
			ExpertMessagesSchema.IMAGE_UPLOAD_STATUS);

	private static final String ADD_FILE_HEIGHT_SQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			TABLE_NAME,
			ExpertMessagesSchema.FILE_HEIGHT);

	private static final String ADD_FILE_WIDTH_SQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			TABLE_NAME,
			ExpertMessagesSchema.FILE_WIDTH);

	private static final String ADD_FILE_NAME_SQL = String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';",
			TABLE_NAME,
			ExpertMessagesSchema.FILE_NAME);

	private static final String ADD_RATING_SQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			TABLE_NAME,
			ExpertMessagesSchema.RATING);

	/**
	 * meta_data has no default, so rows that existed before this column was added read it as NULL.
	 */
	private static final String ADD_META_DATA_SQL = String.format("ALTER TABLE %s ADD COLUMN %s TEXT;",
			TABLE_NAME,
			ExpertMessagesSchema.META_DATA);

	private static final String ADD_AUDIO_UPLOAD_STATUS_SQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			TABLE_NAME,
			ExpertMessagesSchema.AUDIO_UPLOAD_STATUS);

	private static final String ADD_VIDEO_UPLOAD_STATUS_SQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			TABLE_NAME,
			ExpertMessagesSchema.VIDEO_UPLOAD_STATUS);

	private static final String ADD_DOCUMENT_UPLOAD_STATUS_SQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
			TABLE_NAME,
			ExpertMessagesSchema.DOCUMENT_UPLOAD_STATUS);

	public static void clearTable(SQLiteDatabase db)
	{
		DbUtils.clearTable(db, TABLE_NAME);
	}

	/**
	 * IF EXISTS lets this run without throwing on a database that never had the table.
	 */
	public static void dropTable(SQLiteDatabase db)
	{
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME+";");
	}

	/**
	 * IF NOT EXISTS in CREATE_TABLE_SQL makes a repeat call a no-op, leaving an existing table and
	 * its rows untouched.
	 */
	public static void createTable(SQLiteDatabase db) {
		AppLogger.debug(TAG, "OnCreate called");
		db.execSQL(CREATE_TABLE_SQL);
	}

	public static void upgradeTable(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // oldV is the first version still to apply. Example: oldVersion 12 gives 13, which enters
        // at case 13 and adds rating, meta_data, the audio, video and document status columns, and
        // file_name. oldVersion 22 gives 23, which adds only the last two.
        int oldV = oldVersion + 1;
        // Cases fall through so that every later migration runs as well
        switch (oldV) {
            // Old versions 2 through 11 all enter here and get the eight media columns. Old
            // version 1, or any version from 23 up, reaches default and changes nothing.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                // The eight ALTERs share one try block. If one throws, the rest of this group is
                // skipped, but the later cases still run.
                try {
                    db.execSQL(ADD_LOCAL_FILE_SQL);
                    db.execSQL(ADD_LINK_SQL);
                    db.execSQL(ADD_CAPTION_SQL);
                    db.execSQL(ADD_UPLOADED_BY_ID_SQL);
                    db.execSQL(ADD_FILE_TYPE_SQL);
                    db.execSQL(ADD_IMAGE_UPLOAD_STATUS_SQL);
                    db.execSQL(ADD_FILE_HEIGHT_SQL);
                    db.execSQL(ADD_FILE_WIDTH_SQL);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            case 13:
                try {
                    db.execSQL(ADD_RATING_SQL);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                try {
                    db.execSQL(ADD_META_DATA_SQL);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            case 19:
            case 20:
                try {
                    db.execSQL(ADD_AUDIO_UPLOAD_STATUS_SQL);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            case 21:
            case 22:
                try {
                    db.execSQL(ADD_VIDEO_UPLOAD_STATUS_SQL);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            case 23:
                try {
                    db.execSQL(ADD_DOCUMENT_UPLOAD_STATUS_SQL);
                    db.execSQL(ADD_FILE_NAME_SQL);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }

                // This is the only break in the chain, reached after the newest migration.
                break;

            default:

                break;
        }

        AppLogger.debug(TAG, "OnUpgrade called");
    }
}
