package queries;

import android.database.Cursor;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Runs one read query on an opened (SQLCipher) database to prove it can be read; the rows are not
 * kept. A database that can't be read throws from here.
 */
public final class Answer {

    private Answer() {
    }

    public static void runQuery(SQLiteDatabase database, String sql) {
        Cursor cursor = database.rawQuery(sql, null);
        try {
            cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
