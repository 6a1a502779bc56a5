/*
 * Holds the booking table's column names and builds its CREATE TABLE statement from them; only
 * createSql is visible outside the class.
 */
package app.database;

public class BookingTable {
    private static final String TABLE_NAME = "booking";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_SLOT_ID = "slot_id";
    private static final String COLUMN_START_TIME = "start_time";
    private static final String COLUMN_END_TIME = "end_time";
    private static final String COLUMN_EXPERT_DEFAULT_ID = "expert_id";
    private static final String COLUMN_EXPERT_DEFAULT_USERNAME = "expert_username";
    private static final String COLUMN_SLOT_TOPIC = "fallback_msg";
    private static final String COLUMN_USER_ID = "user_id";


    /**
     * The format arguments fill the %s slots in order, so adding a column means adding it to both
     * lists at the same place; start_time, end_time, expert_username and fallback_msg get no
     * declared type.
     */
    public static final String createSql = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER, %s, %s, %s INTEGER, %s, %s, %s INTEGER)",
            TABLE_NAME, COLUMN_ID, COLUMN_SLOT_ID, COLUMN_START_TIME, COLUMN_END_TIME, COLUMN_EXPERT_DEFAULT_ID,
            COLUMN_EXPERT_DEFAULT_USERNAME, COLUMN_SLOT_TOPIC, COLUMN_USER_ID);

}
