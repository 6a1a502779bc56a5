/*
 * Reads and writes a food catalogue in an SQLCipher database: a foods table holding nutrition and
 * per-meal relevance, a foodnames_v2 table whose rows point at foods through food_id, and small
 * version and metadata tables. Lookups join foodnames_v2 to foods and turn each row into a
 * FoodItem through cursorToFoodItem. Free-text search cleans the query, folds spellings with
 * normalizeName, builds a LIKE query with buildSearchQuery, then scores each hit with
 * FoodMatchScorer and FoodScore and keeps the best few. Writes go through saveFoodItem, which
 * inserts or updates both tables, or updateFoodItem, which only updates. Every query reaches the
 * database through getDatabase, and most failures are logged through CrashReporter while a default
 * value is returned.
 */
package com.obvivio.basic.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.helpers.FoodMatchScorer;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.models.FoodSearchResult;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.database.DbUtils;

/**
 * Has only static members, so callers use it without creating an instance.
 */
public class FoodNameDatabaseHelper {

    /**
     * Pairs a FoodItem with its text-match score and its meal-context score, so search hits can be
     * ranked and passed between Android components as a Parcelable.
     */
    public static class FoodScore implements Comparable<FoodScore>, Parcelable {

        FoodItem item;
        /**
         * matchValue comes from FoodMatchScorer in searchFoodsWithLimit, and contextScore comes
         * from the item for the requested meal type. Ranking uses their sum.
         */
        double matchValue, contextScore;

        /**
         * Gives an empty instance with a fresh FoodItem and both scores at zero, so its combined
         * score is 0.0.
         */
        public FoodScore() {
            item = new FoodItem();
            matchValue = 0.0;
            contextScore = 0.0;
        }

        public FoodScore(FoodItem item, double weightedValue, String mealType) {
            this.item = item;
            this.matchValue = weightedValue;
            // The context score is fixed here at construction. Later changes to the item's
            // relevance values do not update it.
            this.contextScore = item.getScore(mealType);
        }

        @Override
        public final int compareTo(FoodScore arg0) {
            final double scoreA = this.contextScore + this.matchValue;
            final double scoreB = arg0.contextScore + arg0.matchValue;
            if (scoreA < scoreB) return -1;
            if (scoreA > scoreB) return 1;
            return 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeParcelable(item, i);
            parcel.writeDouble(matchValue);
            parcel.writeDouble(contextScore);
        }

        protected FoodScore(Parcel in) {
            // The FoodItem class loader is passed so the nested parcelable can be rebuilt.
            item = in.readParcelable(FoodItem.class.getClassLoader());
            matchValue = in.readDouble();
            contextScore = in.readDouble();
        }

        /**
         * Factory that Android uses to rebuild FoodScore instances and arrays from a Parcel.
         */
        public static final Parcelable.Creator<FoodScore> CREATOR
                = new Parcelable.Creator<FoodScore>() {
            @Override
            public FoodScore createFromParcel(Parcel in) {
                return new FoodScore(in);
            }

            @Override
            public FoodScore[] newArray(int size) {
                return new FoodScore[size];
            }
        };
    }

    /**
     * Holds four public mutable ints, with an ordering that looks only at first.
     */
    public static class IntQuad implements Comparable<IntQuad> {

        public int first;
        public int second;
        public int third;
        public int fourth;

        public IntQuad(int first, int second, int third, int fourth) {

            this.first  = first;
            this.second = second;
            this.third  = third;
            this.fourth = fourth;
        }

        public IntQuad() {

            first  =  0;
            second =  0;
            third  =  0;
            fourth =  0;
        }

        @Override
        public final int compareTo(IntQuad arg0) {

            if (this.first < arg0.first)
                return -1;

            if (this.first > arg0.first)
                return 1;

            return 0;
        }
    }

    public static long lastSyncTime = 0L;

    /**
     * Spelling-folding rules that normalizeName applies in array order, each pair mapping a
     * literal substring to its replacement. Order matters because later rules see earlier output:
     * "chee" is listed before "ch", so it becomes "ji" rather than "jee", and "rantha" runs before
     * "th" can alter it. The last four entries turn hyphens, parentheses and commas into spaces
     * without collapsing repeated spaces.
     */
    public static final String[][] spellingRules = {
        {"rantha", "rata"},
        {"aa", "a"},
        {"bh", "b"},
        {"bb", "b"},
        {"pp", "p"},
        {"kk", "k"},
        {"kh", "k"},
        {"gh", "g"},
        {"ck", "k"},
        {"co", "ko"},
        {"ka", "k"},
        {"ke", "ki"},
        {"dh", "d"},
        {"dd", "d"},
        {"fh", "f"},
        {"ff", "f"},
        {"tt", "t"},
        {"th", "t"},
        {"chee", "ji"},
        {"oo", "u"},
        {"ch", "j"},
        {"jj", "j"},
        {"jh", "j"},
        {"nn", "n"},
        {"mm", "m"},
        {"vh", "v"},
        {"ll", "l"},
        {"ly", "li"},
        {"io", "iyo"},
        {"ome", "om"},
        {"wa", "va"},
        {"rh", "r"},
        {"rr", "r"},
        {"-", " "},
        {"(", " "},
        {")", " "},
        {",", " "},   
    };
   
        // HELPER FUNCTIONS
        /**
         * Helper method to bulk insert foodItems in table
         * @param fis - List containing food items which should be inserted in db
         */
        public static void insertFoodItems(List<FoodItem> fis) throws SQLiteException {
            // Wraps every save in one transaction so the batch is written together. endTransaction
            // in the finally block commits only if setTransactionSuccessful was reached; otherwise
            // it rolls back.
            FoodNameDatabaseHelper.getDatabase().beginTransaction();
            try {
                for (int i = 0; i < fis.size(); i++) {
                    // Errors inside saveFoodItem are logged there and do not reach this loop, so
                    // the remaining items are still saved and the transaction still commits.
                    saveFoodItem(fis.get(i));
                }
                FoodNameDatabaseHelper.getDatabase().setTransactionSuccessful();
            } finally {
                FoodNameDatabaseHelper.getDatabase().endTransaction();
            }
        }

    /**
     * Delegates to DbUtils. The synchronized modifier guards only this lookup on the class
     * monitor, not the queries later run on the returned database.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        return DbUtils.getDatabase();
    }

        /**
         * Deletes one name row by its foodnames_v2 _id and leaves the foods row it points to in
         * place. Errors are logged and not rethrown.
         */
        public static void deleteFoodName(long id) {

            try {

                // findFoodNameById joins with foods, so the delete runs only when the name row
                // also has a matching foods row. Otherwise the method returns without deleting
                // anything.
                FoodItem fi = findFoodNameById(id);
                if (fi == null) {
                    return ;
                }

                getDatabase().delete("foodnames_v2", "_id=?",
                        new String[]{""+id});

            } catch (Exception e) {

                CrashReporter.logException(e);
            }

        }

        /**
         * Looks up calories for a food id by matching foodnames_v2.food_id and joining to foods.
         * Returns -1.0 when no row matches or the query fails, so callers must treat a negative
         * value as missing.
         */
        public static double getFoodCalories(long id) throws SQLiteException {

            Cursor cursor = null;
            double val = -1.0;
            try {

                String[] args = new String[]{""+id};
                cursor = getDatabase().rawQuery(
                    "select foods.calories from foods, foodnames_v2 where foodnames_v2.food_id= ? AND foodnames_v2.food_id = foods._id",
                    args);

                if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {

                    val = cursor.getDouble(cursor.getColumnIndex("calories"));
                    // Only the first joined row is read; several name rows for the same food all
                    // carry the same calories.
                    return val;
                }

            } catch (Exception e) {

                CrashReporter.logException(e);

            } finally {

                DbUtils.closeCursor(cursor);
            }

            return val;
        }

        /**
         * Produces the spelling-folded form used for LIKE matching. Example: "Chicken" lowercases
         * to "chicken", "ck" makes it "chiken", "ke" makes it "chikin", and "ch" makes it "jikin".
         * Each rule is a literal String.replace of every occurrence, not a regex, and a rule is
         * not revisited after later rules run. A null query throws.
         */
        public static String normalizeName(String query) {

            // Lowercase the query
            query = query.toLowerCase(Locale.US);

            // Scan the set of replacement rules and apply them
            for (String[] rule : spellingRules) {
                query = query.replace(rule[0], rule[1]);
            }

        return query;
        }

        /**
         * Finds the food item for the given food name id
         */
        @Nullable
        public static FoodItem findFoodNameById(long foodNameId) throws SQLiteException {
            // Matches on the name row's own _id joined to its foods row. Returns null when no row
            // matches, and also when the query throws, since the exception is logged and fi stays
            // null.
            FoodItem fi = null;
            Cursor cursor = null;

            try {
                String[] args = new String[]{foodNameId + ""};

                cursor = FoodNameDatabaseHelper.getDatabase().rawQuery(
                        "select foodnames_v2.*, food_rank," +
                                "food_category,food_relevance_breakfast,food_relevance_lunch," +
                                "food_relevance_snack,food_relevance_dinner,calories,protein," +
                                "fats,carbs,fibre "
                                + "from foodnames_v2, foods "
                                + "where foodnames_v2._id= ? " +
                                "AND foodnames_v2.food_id = foods._id", args);

                // Only the first row is converted to a FoodItem.
                if (DatabaseUtils2.hasRows(cursor)) {
                    cursor.moveToFirst();
                    fi = FoodNameDatabaseHelper.cursorToFoodItem(cursor);
                } else {
                    return null;
                }

            } catch (Exception e) {
                CrashReporter.logException(e);
            } finally {
                DbUtils.closeCursor(cursor);
            }

            return fi;
        }

        /**
         * Maps the cursor's current row to a FoodItem. The cursor must already sit on a row that
         * has every column read here, which the select lists in this class provide; a missing
         * column makes getColumnIndex return -1 and the read throw. "_id" is the foodnames_v2 id,
         * because foods._id is not selected.
         */
        public static FoodItem cursorToFoodItem(Cursor cursor) throws SQLiteException {

        FoodItem fi = new FoodItem();

            fi.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            fi.setFoodId(cursor.getLong(cursor.getColumnIndex("food_id")));
            fi.setFoodName(cursor.getString(cursor.getColumnIndex("food_name")));
            fi.setFoodCanonicalName(cursor.getString(cursor.getColumnIndex("canonical_food_name")));
            fi.setFoodRank(cursor.getInt(cursor.getColumnIndex("food_rank")));
            fi.setFoodCategory(cursor.getString(cursor.getColumnIndex("food_category")));
            fi.setFoodRelevanceBreakfast(cursor.getDouble(cursor.getColumnIndex("food_relevance_breakfast")));
            fi.setFoodRelevanceLunch(cursor.getDouble(cursor.getColumnIndex("food_relevance_lunch")));
            fi.setFoodRelevanceSnack(cursor.getDouble(cursor.getColumnIndex("food_relevance_snack")));
            fi.setFoodRelevanceDinner(cursor.getDouble(cursor.getColumnIndex("food_relevance_dinner")));
            fi.setFoodCalories(cursor.getDouble(cursor.getColumnIndex("calories")));
            fi.setProteins(cursor.getDouble(cursor.getColumnIndex("protein")));
        fi.setFats(cursor.getDouble(cursor.getColumnIndex("fats")));
            fi.setCarbs(cursor.getDouble(cursor.getColumnIndex("carbs")));
            fi.setFibre(cursor.getDouble(cursor.getColumnIndex("fibre")));

            return fi;
        }

        @Nullable
        public static FoodItem findFoodItemByFoodId(long foodId) {
            // Works like findFoodNameById but matches on food_id, so when several name rows share
            // a food only the first row returned is mapped. Returns null when none match or the
            // query fails.
            FoodItem fi = null;
            Cursor cursor = null;

            try {
                String[] args = new String[]{"" + foodId};
                cursor = FoodNameDatabaseHelper.getDatabase().rawQuery(
                        "select foodnames_v2.*, food_rank,food_category," +
                                "food_relevance_breakfast,food_relevance_lunch," +
                                "food_relevance_snack,food_relevance_dinner," +
                                "calories,protein,fats,carbs,fibre "
                                + "from foodnames_v2, foods "
                                + "where foodnames_v2.food_id= ? " +
                                "AND foodnames_v2.food_id = foods._id", args);

                if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                    fi = FoodNameDatabaseHelper.cursorToFoodItem(cursor);
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
            } finally {
                DbUtils.closeCursor(cursor);
            }

            return fi;
        }

        /**
         * Queries the name rows of the given food whose food_name begins with the trimmed
         * foodName, using LIKE with a trailing %, so "dal" also matches "dal makhani". SQLite's
         * LIKE ignores ASCII case, and a % or _ inside foodName acts as a wildcard. id stays -1
         * unless a row is read, and errors are logged through logError.
         */
        public static long findFoodNameId(String foodName, long foodId) {

            long id = -1;
            Cursor cursor = null;

            String[] selectionArgs = new String[]{
            foodId+"", foodName.trim()+"%"};

            try {
                String[] columns = new String[]{"foodnames_v2._id", };

                String selection = "foodnames_v2.food_id =? AND food_name like ?";

                cursor = FoodNameDatabaseHelper.getDatabase().query("foodnames_v2", columns, selection, selectionArgs,
                        null, null, null);

                if (!DbUtils.isNotEmpty(cursor) && cursor.moveToFirst()) {
                    id = cursor.getLong(0);
                }
            } catch (Exception e) {
                CrashReporter.logError(e);
            } finally {
                DbUtils.closeCursor(cursor);
            }

            return id;
        }

        /**
         * Builds one SELECT that joins names to foods and keeps rows where any keyword of at least
         * two characters appears anywhere in canonical_food_name or food_name. Keywords are
         * inlined as quoted literals, not bound parameters. Example: "dal makni 2" gives clauses
         * for "dal" and "makni" joined by OR, and "2" is skipped for being shorter than two
         * characters.
         */
        public static String buildSearchQuery(final String keywordsWhole) {
        // Split the keywords
            final String[] keywords = keywordsWhole.split(" ");

        // Create a matching clause for a single keyword
            final String clause =
                    "foodnames_v2.canonical_food_name" + " LIKE '%%%s%%' OR " +
                    "foodnames_v2.food_name" + " LIKE '%%%s%%'";

        // Bootstrap the query
            String query = "SELECT foodnames_v2.*, food_rank," +
                    "food_category,food_relevance_breakfast,food_relevance_lunch," +
                    "food_relevance_snack,food_relevance_dinner," +
                    "calories,protein,fats,carbs,fibre "
                    + "FROM foodnames_v2, foods "
                    + "WHERE (";

            // Append a clause for each keyword
            int i = 0;
            for (String keywordOriginal : keywords) {
                // Splitting on single spaces leaves empty strings where spaces repeat; trimmed
                // empties have length 0 and are dropped by the next check.
                final String keyword = keywordOriginal.toLowerCase().trim();
                if (keyword.length() < 2) {
                    continue;
                }
                // i counts clauses written, not keywords read, so skipped short keywords never
                // leave a leading or doubled OR.
                if (i > 0) {
                    query += " OR ";
                }
                // Escape single quotes so the keyword stays inside the SQL literal
                final String escapedKeyword = keyword.replace("'", "''");
                // In the format string %% becomes a literal %, so each keyword ends up as
                // '%keyword%', a substring LIKE, on both name columns.
                query += String.format(clause, escapedKeyword, escapedKeyword);
                i++;
            }

        // Done with the loop, complete the query
            query += ") AND " + "foodnames_v2.food_id" + " = foods." + "_id";
            // The OR group is closed before the join condition is added with AND, so the join
            // applies to every keyword branch and not only the last one.
            return query;
        }

        /**
         * Reads current_version from the first row of food_db_version. A value of -1 means there
         * was no row or the query failed.
         */
        public static long getFoodDbVersion() {
            long CURRENT_FOOD_DB_VERSION = -1L;
            Cursor cursor = null;

            try {

                String[] columns = new String[]{"current_version"};
                cursor = FoodNameDatabaseHelper.getDatabase()
                        .query("food_db_version", columns, null, null, null, null, null);

                if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                    CURRENT_FOOD_DB_VERSION = cursor.getLong(cursor.getColumnIndex("current_version"));
                }

            } catch (Exception e) {

                CrashReporter.logException(e);
            } finally {

                DbUtils.closeCursor(cursor);
            }

        return CURRENT_FOOD_DB_VERSION;
        }

        /**
         * Works like getFoodDbVersion on workout_db_version, but the fallback is 0 rather than -1,
         * so callers cannot tell a missing row from a stored 0.
         */
        public static long getWorkoutDbVersion() {
            long CURRENT_WORKOUT_DB_VERSION = 0L;
            Cursor cursor = null;

            try {

                String[] columns = new String[]{"current_version"};
                cursor = FoodNameDatabaseHelper.getDatabase().query("workout_db_version",
                        columns, null, null, null, null, null);

                if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                    CURRENT_WORKOUT_DB_VERSION = cursor.getLong(cursor.getColumnIndex("current_version"));
                }

            } catch (Exception e) {

                CrashReporter.logException(e);
            } finally {

                DbUtils.closeCursor(cursor);
            }

        return CURRENT_WORKOUT_DB_VERSION;
        }

        /**
         * Inserts or updates one food in both tables: first the foods row keyed by the food id,
         * then the foodnames_v2 row keyed by the item's own id. Any failure is logged and not
         * rethrown. The two writes get no transaction here; insertFoodItems supplies one for
         * batches.
         */
        public static void saveFoodItem(FoodItem fi) {
            try {

                ContentValues values = new ContentValues();

                long foodId = fi.getFoodId();
                long id = fi.getId();
                SQLiteDatabase db = FoodNameDatabaseHelper.getDatabase();

                // The foods row's primary key is the item's food id, which is the value
                // foodnames_v2.food_id joins on.
                values.put("_id", foodId);
                values.put("food_category", fi.getFoodCategory());
                values.put("calories", fi.getFoodCalories());
                values.put("food_relevance_breakfast", fi.getFoodRelevanceBreakfast());
                values.put("food_relevance_lunch", fi.getFoodRelevanceLunch());
                values.put("food_relevance_snack", fi.getFoodRelevanceSnack());
                values.put("food_relevance_dinner", fi.getFoodRelevanceDinner());
                values.put("food_rank", fi.getFoodRank());
                values.put("carbs", fi.getCarbs());
                values.put("fats", fi.getFats());
                values.put("fibre", fi.getFibre());
                values.put("protein", fi.getProteins());

                // Checks for an existing row, then updates or inserts; the same ContentValues, _id
                // included, serve both paths.
                if(foodExists(""+foodId))
                {
                    db.update("foods", values, "_id=?", new String[]{foodId+""});
                }
                else
                {
                   db.insert("foods", null, values);
                }
                // 1. put food item details in "foods" table

                // 2. put food item name info in "foodnames_v2" table and update it if it exists already
                values.clear();
                // The ContentValues was cleared just before, so no foods columns leak into the
                // name row.
                values.put("_id", id);
                values.put("food_id", foodId);
                values.put("food_name", fi.getFoodName());
                values.put("canonical_food_name", fi.getFoodCanonicalName());

                try {

                // insertOrThrow raises SQLiteConstraintException on a duplicate _id, and the catch
                // below turns that case into an update. A plain insert would return -1 instead,
                // and the stored name would not be refreshed.
                db.insertOrThrow("foodnames_v2", null, values);

                } catch (SQLiteConstraintException e) { // if foodnames_v2 row already exists

                    db.update("foodnames_v2", values, "_id=?",
                            new String[]{String.valueOf(id)});
                }

            } catch (Exception e) {

                CrashReporter.logException(e);
            }

        }

        /**
         * Returns true when a foods row with this _id exists; the id is passed as text and bound
         * as a query argument. Returns false on an error as well as when the row is absent.
         */
        public static boolean foodExists(String footId)
        {
            boolean exists = false;
            Cursor cursor = null;

            try {

                String[] columns = new String[]{"_id",};

                String selection = "_id"+" =? ";

                String[] selectionArgs = new String[]{footId};

                cursor = FoodNameDatabaseHelper.getDatabase().query("foods", columns,
                        selection, selectionArgs, null, null, null);

            exists = DatabaseUtils2.hasRows(cursor);

            } catch (Exception e) {
                CrashReporter.logError(e);
            } finally {

                DbUtils.closeCursor(cursor);
            }

            return exists;
        }

        /**
         * Makes the same check against foodnames_v2._id, taking a numeric id.
         */
        public static boolean foodNameExists(long id) {

            boolean exists = false;
            Cursor cursor = null;

            try {

                String[] columns = new String[]{"foodnames_v2._id",};

            String selection = "foodnames_v2._id" + " =? ";

                String[] selectionArgs = new String[]{id + ""};

                cursor = FoodNameDatabaseHelper.getDatabase().query("foodnames_v2", columns,
                        selection, selectionArgs, null, null, null);

                exists = DatabaseUtils2.hasRows(cursor);

            }catch (Exception e){
                CrashReporter.logError(e);
            }finally {
            DbUtils.closeCursor(cursor);
        }

        return exists;
        }

        /**
         * Answers whether some stored food_name or canonical_food_name equals the trimmed query,
         * ignoring case. The folded search query only narrows the candidates; the final comparison
         * uses the unfolded query, so a name that matches only after spelling folding does not
         * count. Stops at the first exact match.
         */
        public static boolean containsFoodName(String query) {


            query = query.trim();
            boolean containsFood = false;
            // This path skips normalizeSeparators and stripSpecialChars, so hyphens, parentheses
            // and commas reach normalizeName's rules that turn them into spaces.
            String newQuery = buildSearchQuery(normalizeName(query.toLowerCase()));
            Cursor cursor = null;

            try {

                cursor = FoodNameDatabaseHelper.getDatabase().rawQuery(newQuery, null);
                if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                    do {
                        String foodName = cursor.getString(cursor.getColumnIndex("food_name"));
                        String canonicalFoodName = cursor.getString(cursor.getColumnIndex("canonical_food_name"));

                        if (query.equalsIgnoreCase(foodName.trim())) {
                            containsFood = true;
                            break;
                        }

                        if (query.equalsIgnoreCase(canonicalFoodName.trim())) {
                            containsFood = true;
                            break;
                        }

                    } while (cursor.moveToNext());
                }
            } catch (SQLiteException e) {
                // ignored, treated as not found
            } catch (Exception e) {
                CrashReporter.logException(e);
            } finally {
                DbUtils.closeCursor(cursor);
            }
            return containsFood;
        }

        /**
         * Scans every metadata row for the key "is_min_db", ignoring case; if several rows match,
         * the last one with a non-empty value decides. The result is false by default, when the
         * table is empty, or on failure. UnsatisfiedLinkError is also caught, which the native
         * SQLCipher library raises when it cannot be linked.
         */
        public static boolean isMinDb() {
        boolean isMinDb = false;

        Cursor cursor = null;
        try {

            String[] columns = new String[]{
                    "key",
                    "value"
            };

            String selection = null;
            String[] selectionArgs = null;
            cursor = FoodNameDatabaseHelper.getDatabase().query("metadata", columns, selection,
                    selectionArgs, null, null, null);

            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {

                do {

                String key = cursor.getString(cursor.getColumnIndex("key"));

                if(!ObvivioUtils.isEmpty(key) && "is_min_db".equalsIgnoreCase(key))
                {

                    String value = cursor.getString(cursor.getColumnIndex("value"));

                    if(!ObvivioUtils.isEmpty(value))
                    {
                        isMinDb = !value.equalsIgnoreCase("true");
                    }

                }

            } while (cursor.moveToNext());
        }
        } catch (Exception | UnsatisfiedLinkError e) {
            CrashReporter.logError(e);
        } finally {

            DbUtils.closeCursor(cursor);
        }

        return isMinDb;
        }

        /**
         * Regex patterns that normalizeSeparators replaces with spaces; the parentheses are
         * escaped because they are regex metacharacters.
         */
        private static final String[] separatorPatterns = new String[] {
        "-", "\\(", "\\)", ",", "&"
        };

        /**
         * Regex patterns that stripSpecialChars deletes; each character is backslash-escaped so
         * metacharacters such as $, ^ and . match literally. Apostrophes and digits are not listed
         * and survive, so buildSearchQuery still has to escape quotes.
         */
        private static final String[] stripPatterns = new String[] {
        "\\!", "\\@", "\\#", "\\$", "\\%", "\\^", "\\*", "\\_", "\\+", "\\=", "\\{", "\\[", "\\}", "\\]", "\\|",
        "\\:", "\\;", "\\<", "\\>", "\\?", "\\/", "\\."
        };

        /**
         * Deletes every listed character rather than putting a space in its place, so "a/b"
         * becomes "ab". The result is not trimmed.
         */
        public static String stripSpecialChars(@NonNull String originalString) {
            String s = originalString;
            for (String pattern : stripPatterns) {
            s = s.replaceAll(pattern, "");
            }
            return s;
        }

        /**
         * Turns separators into spaces, then lowercases in the default locale, trims, and
         * collapses runs of whitespace. Example: "Dal-Makhani (2 cups)" becomes "Dal Makhani  2
         * cups " after the replacements and "dal makhani 2 cups" after the cleanup.
         */
        public static String normalizeSeparators(@NonNull String originalString) {
            String s = originalString;   
            for (String pattern : separatorPatterns) {
            s = s.replaceAll(pattern, " ");
            }
            // Lower case the string, trim it and collapse runs of whitespace
            s = s
            .toLowerCase()
            .trim()
            .replaceAll("\\s+", " ");
            return s;
        }

        /**
         * Sets current_version on every row of food_db_version, since the where clause is null,
         * and returns the number of rows changed. An empty table gets no new row and yields 0, as
         * does a failure.
         */
        public static int updateFoodDbVersion(int foodDbVersion) {
            try
            {
                ContentValues values = new ContentValues();
                values.put("current_version", foodDbVersion);

              return FoodNameDatabaseHelper.getDatabase().update("food_db_version", values, null, null);

            }
            catch (Exception e)
            {
                CrashReporter.logException(e);
            }

            return 0;
        }

    /**
     * Picks the result cap from the profile preference: 7 when the reduced-limit flag is set,
     * otherwise 12.
     */
    public static List<FoodSearchResult> searchFoods(String query, String mealType) {

        int searchLimit = 12;
        if (ProfileExtrasPref.getInstance().isSearchLimitReduced())
            searchLimit = 7;

    return FoodNameDatabaseHelper.searchFoodsWithLimit(query, mealType, searchLimit);
    }

    /**
     * Cleaning runs in a fixed order: separators first, then special characters, then stop-word
     * removal. Because stripping comes after the trim, "dal makhani !" becomes "dal makhani " with
     * a trailing space, which the later split drops. Matching rows are scored, those with a
     * negative score are dropped, and the rest are sorted and capped.
     */
    public static List<FoodSearchResult> searchFoodsWithLimit(
            final String queryOriginal, final String mealType, final int searchLimit) {
    // Clean the query and drop stop words
        final String query = HMeStringUtils.getStringWithoutStopWords(stripSpecialChars(normalizeSeparators(
                queryOriginal.toLowerCase().trim())));

    // Normalize the query
        final String queryNormal = FoodNameDatabaseHelper.normalizeName(query);

        // Create the container for the search results
        final List<FoodSearchResult> results = new ArrayList<>();

        // Build the query
        final String sqlQuery = buildSearchQuery(queryNormal);
        // The keyword array given to the scorer comes from the spelling-folded query, while the
        // first argument is the cleaned but unfolded query, so the scorer sees both forms.
        final String[] queryArr = queryNormal.split(" ");
        final FoodMatchScorer fms = FoodMatchScorer.getInstance();
        Cursor cursor = null;
        try {

        cursor = FoodNameDatabaseHelper.getDatabase().rawQuery(sqlQuery, null);

        if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {

            do {

                // The name row _id is read as a string for the scorer.
                final String foodNameId = cursor.getString(cursor.getColumnIndex("_id"));

                // Get the score
                 final double weightedValue = fms.getMatchScore(

                        query, foodNameId,
                        cursor.getString(cursor.getColumnIndex("food_name")),
                        cursor.getString(cursor.getColumnIndex("canonical_food_name")),
                        queryArr);

                // Only a negative score excludes the row; a score of exactly zero is still kept.
                if (weightedValue >= 0.0) {

                    FoodItem foodItem = cursorToFoodItem(cursor);
                    // The FoodScore is built first so the result carries both scores for ranking.
                    FoodScore score = new FoodScore(foodItem, weightedValue, mealType);

                    // Add it to the results
                    results.add(new FoodSearchResult(foodItem.getId(), foodItem.getFoodId(),
                            foodItem.getFoodName(), foodItem.getFoodCategory(), score));
                }

            } while (cursor.moveToNext());

        } else {

            // When nothing matches, a new empty list is returned before any sorting.
            return new ArrayList<FoodSearchResult>(0);
        }

    } catch (SQLiteException e) {
        // return an empty list
        return new ArrayList<FoodSearchResult>(0);
    } catch (Exception | OutOfMemoryError e) {
        // Other exceptions and OutOfMemoryError are logged, and the rows collected so far are
        // still sorted and returned.
        CrashReporter.logException(e);
    } finally {
        DbUtils.closeCursor(cursor);
    }

    // Sort the values
    Collections.sort(results, Collections.reverseOrder());

    // The reversed sort above makes the order descending by FoodSearchResult's natural ordering.
    // subList returns a view backed by results: with 20 hits and a limit of 12, the first 12 after
    // sorting come back.
    return results.subList(0, Math.min(results.size(), searchLimit));
    }

        /**
         * Updates the name row and the foods row of an existing item in two separate statements,
         * each with its own catch, so a failed name update still lets the foods update run. Unlike
         * saveFoodItem it never inserts: a missing row matches nothing, and that part is skipped
         * without error. No transaction covers the two updates.
         */
        public static void updateFoodItem(FoodItem fi) {
            final ContentValues values = new ContentValues();
            final long nameId = fi.getId();
            final long foodId = fi.getFoodId();
            values.put("food_id", foodId);
            values.put("food_name", fi.getFoodName());
            values.put("canonical_food_name", fi.getFoodCanonicalName());

            try
            {
                FoodNameDatabaseHelper.getDatabase().update("foodnames_v2", values,
                        "_id" + "=?", new String[] {"" + nameId,});
            }
            catch (Exception e)
            {
              CrashReporter.logException(e);
            }


            // Clearing the reused ContentValues keeps the name columns out of the foods update.
            values.clear();
            values.put("food_category", fi.getFoodCategory());
            values.put("calories", fi.getFoodCalories());
            values.put("carbs", fi.getCarbs());
            values.put("fats", fi.getFats());
            values.put("fibre", fi.getFibre());
            values.put("food_rank", fi.getFoodRank());
            values.put("protein", fi.getProteins());
            values.put("food_relevance_breakfast", fi.getFoodRelevanceBreakfast());
            values.put("food_relevance_dinner", fi.getFoodRelevanceDinner());
            values.put("food_relevance_lunch", fi.getFoodRelevanceLunch());
            values.put("food_relevance_snack", fi.getFoodRelevanceSnack());

            try
            {
                FoodNameDatabaseHelper.getDatabase().update("foods", values,
                        "_id" + "=?", new String[] { "" + foodId });
            }
            catch (Exception e)
            {
                CrashReporter.logException(e);
            }


        }
}
