/*
 * Holds public static int arrays of large increasing constants, each paired with a group of int
 * fields whose values run from zero up to that array's last index. The field groups and array
 * lengths are 19 for attrGroupIdsA, 41 for attrGroupIdsB, 3 for quadIds and 1 for pairIds. So a
 * field's value can serve as a position into its matching array. Nothing is computed at run time;
 * every value comes from an initializer or the int default. None of the fields is final, so any
 * code can reassign them.
 */
package com.obvivio.base;

/**
 * A final class whose members are all static, so a created instance carries no state of its own.
 */
public final class AppTheme {

    /**
     * altCode0 through altCode19 hold 0 to 19, covering the 20 positions of attrGroupIdsA;
     * altCode0 has no initializer and gets the int default of zero.
     */
    public static int altCode0;
    public static int altCode1 = 1;
    public static int altCode2 = 2;
    public static int altCode3 = 3;
    public static int altCode4 = 4;
    public static int altCode5 = 5;
    public static int altCode6 = 6;
    public static int altCode7 = 7;
    public static int altCode8 = 8;
    public static int altCode9 = 9;
    public static int altCode10 = 10;
    public static int altCode11 = 11;
    public static int altCode12 = 12;
    public static int altCode13 = 13;
    public static int altCode14 = 14;
    public static int altCode15 = 15;
    public static int altCode16 = 16;
    public static int altCode17 = 17;
    public static int altCode18 = 18;
    public static int altCode19 = 19;

    /**
     * Twenty values rising by exactly one from first to last, so entry i equals the first entry
     * plus i, for example entry 19 is 2130969329 + 19 = 2130969348.
     */
    public static int[] attrGroupIdsA = new int[] {
         2130969329,  2130969330,  2130969331,  2130969332,  2130969333,  2130969334,  2130969335,  2130969336,  2130969337,  2130969338, 
         2130969339,  2130969340,  2130969341,  2130969342,  2130969343,  2130969344,  2130969345,  2130969346,  2130969347,  2130969348
    };

    /**
     * Forty-two values rising by one, from 2130969985 at index 0 to 2130970026 at index 41; the
     * code group's largest value, 41, matches that last index.
     */
    public static int[] attrGroupIdsB = new int[] {
         2130969985,  2130969986,  2130969987,  2130969988,  2130969989,  2130969990,  2130969991,  2130969992,  2130969993,  2130969994, 
         2130969995,  2130969996,  2130969997,  2130969998,  2130969999,  2130970000,  2130970001,  2130970002,  2130970003,  2130970004, 
         2130970005,  2130970006,  2130970007,  2130970008,  2130970009,  2130970010,  2130970011,  2130970012,  2130970013,  2130970014, 
         2130970015,  2130970016,  2130970017,  2130970018,  2130970019,  2130970020,  2130970021,  2130970022,  2130970023,  2130970024, 
         2130970025,  2130970026
    };

    /**
     * Declared in the string order of their names, so code10 through code19 come before code2;
     * each field's value still equals its numeric suffix, and code0 defaults to zero.
     */
    public static int code0;
    public static int code1 = 1;
    public static int code10 = 10;
    public static int code11 = 11;
    public static int code12 = 12;
    public static int code13 = 13;
    public static int code14 = 14;
    public static int code15 = 15;
    public static int code16 = 16;
    public static int code17 = 17;
    public static int code18 = 18;
    public static int code19 = 19;
    public static int code2 = 2;
    public static int code20 = 20;
    public static int code21 = 21;
    public static int code22 = 22;
    public static int code23 = 23;
    public static int code24 = 24;
    public static int code25 = 25;
    public static int code26 = 26;
    public static int code27 = 27;
    public static int code28 = 28;
    public static int code29 = 29;
    public static int code30 = 30;
    public static int code31 = 31;
    public static int code32 = 32;
    public static int code33 = 33;
    public static int code34 = 34;
    public static int code35 = 35;
    public static int code36 = 36;
    public static int code37 = 37;
    public static int code38 = 38;
    public static int code39 = 39;
    public static int code4 = 4;
    public static int code40 = 40;
    public static int code41 = 41;
    public static int code5 = 5;
    public static int code6 = 6;
    public static int code7 = 7;
    public static int code8 = 8;
    public static int code9 = 9;

    /**
     * Four increasing but not consecutive values, unlike the two larger arrays; quadCode0 to
     * quadCode3 hold their positions 0 to 3.
     */
    public static int[] quadIds = new int[] {
         2130968781,  2130969277,  2130969319,  2130970101
    };

    public static int quadCode0;
    public static int quadCode1 = 1;
    public static int quadCode2 = 2;
    public static int quadCode3 = 3;

    /**
     * Two values whose positions 0 and 1 are held by pairCode0 and pairCode1 below.
     */
    public static int[] pairIds = new int[] {
         2130969107,  2130971653
    };

    public static int pairCode0;
    public static int pairCode1 = 1;

    public AppTheme() {
    }

}
