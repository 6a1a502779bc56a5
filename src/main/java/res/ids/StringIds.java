/*
 * String resource identifiers stored as public static int fields. Because the fields are not
 * final, they are not compile-time constants: readers fetch the current value at runtime, and an
 * assignment anywhere changes it for every later reader. For the same reason they cannot serve as
 * case labels in a switch statement, which requires constant expressions.
 */
package res.ids;

public final class StringIds {
    public static int string7f141392 = 2132022162;
    public static int string7f141393 = 2132022163;
    public static int string7f141610 = 2132022800;
    public static int string7f141611 = 2132022801;
    public static int string7f141614 = 2132022804;
    public static int string7f14034d = 2132017997;
    public static int string7f14034e = 2132017998;
    public static int string7f14038a = 2132018058;
    public static int string7f14038b = 2132018059;
    public static int string7f140564 = 2132018532;
    public static int string7f140565 = 2132018533;
    public static int string7f1409e9 = 2132019689;
    public static int string7f1409ea = 2132019690;
    public static int string7f1409eb = 2132019691;
    public static int string7f1410db = 2132021467;
    public static int string7f14115b = 2132021595;
    public static int string7f14115c = 2132021596;
    public static int string7f14115d = 2132021597;
    public static int string7f14115f = 2132021599;
    public static int string7f141160 = 2132021600;
    public static int string7f141161 = 2132021601;
    public static int string7f141162 = 2132021602;
    public static int string7f141166 = 2132021606;
    public static int string7f141167 = 2132021607;
    public static int string7f141168 = 2132021608;
    public static int string7f14116a = 2132021610;
    public static int string7f14116b = 2132021611;
    public static int string7f14116c = 2132021612;
    public static int string7f14116d = 2132021613;
    public static int string7f14116e = 2132021614;
    public static int string7f141175 = 2132021621;
}
