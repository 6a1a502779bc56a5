package com.obvivio.mealtype;

public final class R {

    private R() {
    }

    public static final class string {
        public static int breakfast_timestamp;
        public static int dinner_timestamp;
        public static int evening_snack_timestamp;
        public static int lunch_timestamp;
        public static int morning_snack_timestamp;

        private string() {
        }

        static {
            breakfast_timestamp = 2132017809;
            dinner_timestamp = 2132018693;
            evening_snack_timestamp = 2132019081;
            lunch_timestamp = 2132020422;
            morning_snack_timestamp = 2132020940;
        }
    }
}
