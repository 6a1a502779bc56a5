/*
 * Defines the five meal types, each with a display name and a short code, and converts codes back
 * to types; it also holds minute-of-day ranges for the meals. Codes are matched without regard to
 * case, except for the second morning-snack code "MS", which must match exactly. TIME_ORDER and
 * TIME_BASED_MEAL_TYPE pair up by index, as do ORDER_BASED_MEAL_TYPE and MEAL_TYPE_CHAR.
 */
package com.obvivio.basic.utils;

public interface MealTypeInterface {

    enum MealType {
        BREAKFAST("Breakfast", "B"), MORNING_SNACK("Morning Snack", "SM"), LUNCH("Lunch", "L"), SNACK("Evening Snack", "S"), DINNER(
                "Dinner", "D");

        private final String displayName;
        private final String mealTypeChar;

        private MealType(final String displayName, final String mealTypeChar) {
            this.displayName = displayName;
            this.mealTypeChar = mealTypeChar;
        }

        /**
         * Never returns null: an unknown or null code falls back to BREAKFAST.
         */
        public static MealType getMealTypeFromChar(final String mealTypeChar){
            MealType mealType = getMealTypeFromCharOrNull(mealTypeChar);
            if (mealType == null){
                mealType = MealType.BREAKFAST;
            }
            return  mealType;
        }

        /**
         * Returns null for null or unrecognized codes; equalsIgnoreCase(null) is false, so null
         * passes through every branch. For example, "sm" and "MS" give MORNING_SNACK, but "ms"
         * gives null.
         */
        public static MealType getMealTypeFromCharOrNull(final String mealTypeChar){
            if (MORNING_SNACK_CHAR.equalsIgnoreCase(mealTypeChar) || MORNING_SNACK_CHAR_2.equals(mealTypeChar)){
                return MealType.MORNING_SNACK;
            }else if (BREAKFAST_CHAR.equalsIgnoreCase(mealTypeChar)){
                return MealType.BREAKFAST;
            }else if (LUNCH_CHAR.equalsIgnoreCase(mealTypeChar)){
                return MealType.LUNCH;
            }else if (DINNER_CHAR.equalsIgnoreCase(mealTypeChar)){
                return MealType.DINNER;
            }else if (SNACK_CHAR.equalsIgnoreCase(mealTypeChar)){
                return MealType.SNACK;
            }
            return null;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getMealTypeChar() {
            return mealTypeChar;
        }
    }

    final static String BREAKFAST_CHAR = "B";

    final static String LUNCH_CHAR = "L";

    final static String SNACK_CHAR = "S";

    final static String DINNER_CHAR = "D";

    final static String MORNING_SNACK_CHAR = "SM";
    final static String MORNING_SNACK_CHAR_2 = "MS";

    /**
     * Minutes after midnight, for example 120 is 02:00 and 600 is 10:00. Each range ends where the
     * next one starts, and the day wraps at 1440 back to the late-dinner range starting at 0.
     */
    final static int RANGE_START_BREAKFAST = 120;
    final static int RANGE_END_BREAKFAST = 600;

    final static int RANGE_START_MORNING_SNACK = 600;
    final static int RANGE_END_MORNING_SNACK = 720;

    final static int RANGE_START_LUNCH = 720;
    final static int RANGE_END_LUNCH = 930;

    final static int RANGE_START_SNACK_FIRST = 930;
    final static int RANGE_END_SNACK_FIRST = 1170;

    final static int RANGE_START_DINNER = 1170;
    final static int RANGE_END_DINNER = 1440;

    final static int RANGE_START_LATE_DINNER = 0;
    final static int RANGE_END_LATE_DINNER = 120;

    final static int MAX_MINUTE_IN_A_DAY = 1440;

    /**
     * Ascending range ends, paired by index with TIME_BASED_MEAL_TYPE; for example, index 0 (end
     * 120) pairs with DINNER for late dinner, and index 2 (end 720) pairs with MORNING_SNACK.
     */
    final static int[] TIME_ORDER = new int[] { RANGE_END_LATE_DINNER, RANGE_END_BREAKFAST, RANGE_END_MORNING_SNACK,
            RANGE_END_LUNCH, RANGE_END_SNACK_FIRST, RANGE_END_DINNER };

    final static MealType[] TIME_BASED_MEAL_TYPE = new MealType[] { MealType.DINNER, MealType.BREAKFAST, MealType.MORNING_SNACK, MealType.LUNCH, MealType.SNACK, MealType.DINNER };

    final static MealType[] ORDER_BASED_MEAL_TYPE = new MealType[] { MealType.BREAKFAST, MealType.MORNING_SNACK, MealType.LUNCH, MealType.SNACK, MealType.DINNER };

    /**
     * Same order as ORDER_BASED_MEAL_TYPE, so MEAL_TYPE_CHAR[i] equals
     * ORDER_BASED_MEAL_TYPE[i].getMealTypeChar().
     */
    final static String[] MEAL_TYPE_CHAR = new String[] { BREAKFAST_CHAR, MORNING_SNACK_CHAR, LUNCH_CHAR, SNACK_CHAR,
            DINNER_CHAR };
}
