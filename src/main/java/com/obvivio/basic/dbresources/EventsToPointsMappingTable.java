/*
 * Holds the fixed catalogue of point-earning events and creates the events_points_map table that
 * stores them. onCreate creates the table first and then starts
 * PopulateEventsToPointsMappingTable, so population begins only once the table exists. The three
 * public arrays describe the same 17 events by position.
 */
package com.obvivio.basic.dbresources;

import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.PopulateEventsToPointsMappingTable;

public class EventsToPointsMappingTable {

    /**
     * This is the class's simple name and serves as the log tag; the SQL table itself is named
     * events_points_map.
     */
    public static final String tableName = EventsToPointsMappingTable.class.getSimpleName();
    /**
     * Index i here, in eventLabels and in eventPoints describes one event; for example, index 8 is
     * food_daily_balance, labelled as the nutrient-balance bonus and worth 10 points. All three
     * arrays must keep the same length and order.
     */
    public static final String eventKeys[] = {
            "log_breakfast",
            "log_lunch",
            "log_snack",
            "log_dinner",
            "balanced_breakfast",
            "balanced_lunch",
            "balanced_snack",
            "balanced_dinner",
            "food_daily_balance",
            "inside_daily_food_budget",
            "log_exercise",
            "extra_exercise",
            "log_weight",
            "weight_lost",
            "weight_gained",
            "food_suggestion",
            "log_morning_snack"
    };
    public static final String eventLabels[] = {
            "Tracked Breakfast",
            "Tracked Lunch",
            "Tracked Evening Snack",
            "Tracked Dinner",
            "Balanced Breakfast",
            "Balanced Lunch",
            "Balanced Snack",
            "Balanced Dinner",
            "Bonus for overall nutrient balance",
            "Bonus for staying within calorie budget",
            "Tracked Physical Activity",
            "Bonus for extra Physical Activity",
            "Tracked Weight",
            "Bonus for weight loss",
            "Bonus for weight gain",
            "Bonus for food suggestion",
            "Tracked Morning Snack"
    };

    /**
     * Every event is worth 5 except indexes 8 and 9, the two daily bonuses, which are worth 10.
     */
    public static final int eventPoints[] = {
            5,
            5,
            5,
            5,
            5,
            5,
            5,
            5,
            10,
            10,
            5,
            5,
            5,
            5,
            5,
            5,
            5
    };
    /**
     * Names match the columns created in onCreate, in the same order.
     */
    public static final String[] columns = {"_id", "event_id", "tag", "points", "feed_text"};

    public static void dropTable(SQLiteDatabase db) {
        // TODO: Should I clear on drop?
        HMeDBUtils.clearTable(db, "events_points_map");
    }

    public static void onCreate(SQLiteDatabase db) {
        AppLogger.logDebug(tableName, "oncreate called");
        String sql = "CREATE TABLE events_points_map(_id INTEGER NOT NULL primary " +
                "key AUTOINCREMENT," + "event_id INTEGER NOT NULL, tag TEXT NOT NULL, points INTEGER NOT NULL, feed_text TEXT NOT NULL)";
        db.execSQL(sql);
        // Runs after execSQL so the table exists when population starts; it is given the
        // application instance, not db.
        PopulateEventsToPointsMappingTable.startPopulation(ObvivioApp.getInstance());
    }
}
