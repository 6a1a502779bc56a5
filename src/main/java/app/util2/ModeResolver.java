/*
 * Translates a mode code into another small integer, with an optional flag that only code 8 reads.
 */
package app.util2;

public class ModeResolver {

    public static int resolveMode(int mode, boolean... value) {
        // For example, 4 gives 3, 8 with true gives 0, 8 alone gives 2, and an unlisted code such
        // as 1 gives 1.
        switch (mode) {
            case 2:
                return 2;
            case 4:
                return 3;
            case 8:
                if (value.length > 0) {
                    if (value[0] == true) {
                        return 0;
                    }
                }
                return 2;
            case 16:
                return 2;
        }
        return 1;
    }
}
