package app.budget2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvivio.base.utils.CrashReporter;

import java.util.ArrayList;
import java.util.List;

import app.database.DbUtils;

/**
 * SQLite helper for messages.db, the local copy of the group chats that FirebaseMessageProvider
 * serves: the messages of each group (messages), the groups (group_info), who is in which group
 * (group_members) and the members' profiles (group_members_info). The columns are the ones that
 * NewMessage, GroupV2, GroupInfo and GroupMemberInfo read and write.
 */
public class MessageDatabase extends SQLiteOpenHelper {

    private static MessageDatabase instance;

    public MessageDatabase(Context context) {
        super(context, "messages.db", null, 2);
    }

    /**
     * Lazily creates one shared helper on the application context so no Activity is retained.
     */
    public static synchronized MessageDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "key TEXT,"
                + "ch_id INTEGER,"
                + "grp_id INTEGER,"
                + "confidence INTEGER DEFAULT 0,"
                + "uid TEXT,"
                + "status INTEGER DEFAULT 0,"
                + "timeStamp INTEGER,"
                + "type TEXT,"
                + "text TEXT,"
                + "sender_name TEXT,"
                + "platform TEXT,"
                + "f_upl_status INTEGER DEFAULT 0,"
                + "loc_fp TEXT,"
                + "perc_uploaded INTEGER DEFAULT 0,"
                + "attach_url TEXT,"
                + "img_info TEXT,"
                + "video_info TEXT,"
                + "reply_message_key TEXT,"
                + "is_deleted INTEGER DEFAULT 0,"
                + "is_read INTEGER DEFAULT 0,"
                + "UNIQUE(key, ch_id, grp_id))");
        db.execSQL("CREATE TABLE group_info("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ch_id INTEGER,"
                + "group_id INTEGER,"
                + "desc TEXT,"
                + "has_exited INTEGER DEFAULT 0,"
                + "image_url TEXT,"
                + "ibg INTEGER DEFAULT 0,"
                + "team_group INTEGER DEFAULT 0,"
                + "display_name TEXT,"
                + "name TEXT,"
                + "topic TEXT,"
                + "is_deleted INTEGER DEFAULT 0,"
                + "is_assistant_group INTEGER DEFAULT 0,"
                + "UNIQUE(ch_id, group_id))");
        db.execSQL("CREATE TABLE group_members("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "group_id INTEGER,"
                + "user_id INTEGER,"
                + "is_deleted INTEGER DEFAULT 0,"
                + "has_exited INTEGER DEFAULT 0,"
                + "UNIQUE(group_id, user_id))");
        db.execSQL("CREATE TABLE group_members_info("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id INTEGER UNIQUE,"
                + "name TEXT,"
                + "profile_pic TEXT,"
                + "user_name TEXT,"
                + "user_type TEXT,"
                + "is_deleted INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // The group chat marks its messages read (is_read) and looks up the last one read.
            db.execSQL("ALTER TABLE messages ADD COLUMN is_read INTEGER DEFAULT 0");
        }
    }

    /** Empties all four tables, as on logout. */
    public void clearData() {
        SQLiteDatabase db = getWritableDatabase();
        DbUtils.clearTable(db, "messages");
        DbUtils.clearTable(db, "group_info");
        DbUtils.clearTable(db, "group_members");
        DbUtils.clearTable(db, "group_members_info");
    }

    /**
     * The ids of the groups that have messages, the group with the latest message first.
     */
    public List<String> getRecentGroupIds() {
        List<String> groupIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(
                    "SELECT grp_id FROM messages GROUP BY grp_id ORDER BY MAX(timeStamp) DESC", null);
            while (cursor.moveToNext()) {
                groupIds.add(cursor.getString(0));
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return groupIds;
    }
}
