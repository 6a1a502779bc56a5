/*
 * Returns true for the same reference, including two nulls, and otherwise defers to a.equals(b).
 */
package app.maps;

/**
 * Null-safe equality check.
 */
public final class ObjectUtils
{
    public static boolean areEqual(Object a, Object b)
    {
        if (a == b)
        {
            return true;
        }

        return a != null && a.equals(b);

    }
}
