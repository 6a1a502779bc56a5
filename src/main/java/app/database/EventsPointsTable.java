/*
 * Defines the events_points_map table and three parallel arrays that pair each event tag with a
 * display title and a point value. The arrays line up by index, so the tag at index i has the
 * title and the points at index i. createTable creates the table and then starts
 * PopulateEventsToPointsMappingTable with the application instance. clearTable empties the table
 * through DbUtils.clearTable.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.PopulateEventsToPointsMappingTable;

public class EventsPointsTable {
    public static final String tag = "c";
    /**
     * Column names, in the same order as the CREATE TABLE statement in createTable.
     */
    public static final String[] columns = {"_id", "event_id", "tag", "points", "feed_text"};
    /**
     * Seventeen tags; tagTitles and tagPoints must keep the same length and order, or the index
     * pairing breaks.
     */
    public static final String[] tagNames = {"log_breakfast",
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

    public static final String[] tagTitles = {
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
     * Points for each tag by index: the two daily bonuses at indexes 8 and 9 earn 10, and every
     * other entry earns 5.
     */
    public static final int[] tagPoints = {
            5, //log_breakfast
            5, //log_lunch
            5, //log_snack
            5, //log_dinner
            5, //balanced_breakfast
            5, //balanced_lunch
            5, //balanced_snack
            5, //balanced_dinner
            10, //food_daily_balance
            10, //inside_daily_food_budget
            5, //log_exercise
            5, //extra_exercise
            5, //log_weight
            5, //weight_lost
            5, //weight_gained
            5, //food_suggestion
            5, //morning_snack
    };

    public static final void createTable(SQLiteDatabase db) {

        AppLogger.debug(tag, "oncreate called");


        // AUTOINCREMENT stops SQLite from reusing the _id of a deleted row, and every column is
        // NOT NULL.
        db.execSQL("CREATE TABLE events_points_map(" +
                "_id INTEGER NOT NULL primary key AUTOINCREMENT," +
                "event_id INTEGER NOT NULL, " +
                "tag TEXT NOT NULL, " +
                "points INTEGER NOT NULL, " +
                "feed_text TEXT NOT NULL)");

        // Runs after CREATE TABLE, so the table already exists when population starts.
        PopulateEventsToPointsMappingTable.startPopulation(ObvivioApp.getInstance());

    }

    public static final void clearTable(SQLiteDatabase db) {
        DbUtils.clearTable(db, "events_points_map");

    }

}
