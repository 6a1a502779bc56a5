/*
 * Holds the CREATE TABLE statement for the booking table as a string that is built once when the
 * class loads.
 */
package com.obvivio.basic.dbresources;

public class BookingTable {

    /**
     * Nine %s slots take the table name and then eight column names in order; columns written
     * without a type get no declared type in SQLite.
     */
    public static final String createTableSql = String.format("CREATE TABLE %s " +
                    "(%s INTEGER PRIMARY KEY, " +
                    "%s INTEGER, " +
                    "%s, " +
                    "%s, " +
                    "%s INTEGER, " +
                    "%s, " +
                    "%s, " +
                    "%s INTEGER)",
            "booking",
            "_id", "slot_id", "start_time", "end_time", "expert_id", "expert_username", "fallback_msg", "user_id"
    );

}
