/*
 * Accumulates a three-way comparison over a chain of field pairs, for use inside compareTo
 * implementations. Each append call compares its pair only while the stored result is still zero,
 * so the first unequal pair decides and every later call returns at once. appendObjectWith hands
 * non-array objects to compareTo or to a supplied Comparator, and routes arrays to the typed array
 * methods. Those order null first, then by length, then element by element through the matching
 * single-value method. Every append returns the same builder so calls chain, and getComparison
 * reads the outcome at the end.
 */
package app.compare;

import java.util.Comparator;

/**
 * Builder that assists in implementing {@link Comparable#compareTo(Object)}.
 */
public class CompareBuilder {

    /**
     * Zero means every pair so far was equal, and any non-zero value is final because each append
     * method checks it first and returns without comparing. There is no reset, so a reused builder
     * keeps returning its earlier non-zero result.
     */
    private int result = 0;

    public CompareBuilder appendByte(final byte lhs, final byte rhs) {
        if (this.result != 0) {
            return this;
        }
        // Explicit comparisons keep the result in -1..1; for example lhs 3 and rhs 7 gives -1.
        this.result =
                lhs < rhs ? -1 :
                        lhs > rhs ? 1 : 0;
        return this;
    }

    public CompareBuilder appendChar(final char lhs, final char rhs) {
        if (this.result != 0) {
            return this;
        }
        this.result =
                lhs < rhs ? -1 :
                        lhs > rhs ? 1 : 0;
        return this;
    }

    public CompareBuilder appendDouble(final double lhs, final double rhs) {
        if (this.result != 0) {
            return this;
        }
        // Double.compare places NaN above every other value, including positive infinity, and -0.0
        // below 0.0. So NaN paired with NaN counts as equal, unlike with the == operator.
        this.result = Double.compare(lhs, rhs);
        return this;
    }

    public CompareBuilder appendFloat(final float lhs, final float rhs) {
        if (this.result != 0) {
            return this;
        }
        // Float.compare uses the same NaN and signed-zero ordering as Double.compare.
        this.result = Float.compare(lhs, rhs);
        return this;
    }

    public CompareBuilder appendInt(final int lhs, final int rhs) {
        if (this.result != 0) {
            return this;
        }
        // Subtraction would overflow here: Integer.MIN_VALUE minus 1 wraps to a positive number,
        // while this chain correctly gives -1.
        this.result =
                lhs < rhs ? -1 :
                        lhs > rhs ? 1 : 0;
        return this;
    }

    public CompareBuilder appendLong(final long lhs, final long rhs) {
        if (this.result != 0) {
            return this;
        }
        this.result =
                lhs < rhs ? -1 :
                        lhs > rhs ? 1 : 0;
        return this;
    }

    public CompareBuilder appendObject(final Object lhs, final Object rhs) {
        // With a null comparator, any non-array objects must implement Comparable.
        return appendObjectWith(lhs, rhs, null);
    }

    @SuppressWarnings("unchecked")
    public CompareBuilder appendObjectWith(final Object lhs, final Object rhs, final Comparator<?> comparator) {
        if (this.result != 0) {
            return this;
        }
        // The same reference, including both arguments being null, counts as equal and leaves the
        // result at zero.
        if (lhs == rhs) {
            return this;
        }
        // Null sorts before any non-null value: (null, "a") gives -1 and ("a", null) gives 1.
        if (lhs == null) {
            this.result = -1;
            return this;
        }
        if (rhs == null) {
            this.result = 1;
            return this;
        }
        final Class<?> lhsClass = lhs.getClass();
        // Dispatch is by the runtime class of lhs only. rhs is cast to that same array type, so it
        // must be an array of the same kind or the cast throws ClassCastException.
        if (lhsClass.isArray()) {
            if (lhs instanceof long[]) {
                appendLongArray((long[]) lhs, (long[]) rhs);
            } else if (lhs instanceof int[]) {
                appendIntArray((int[]) lhs, (int[]) rhs);
            } else if (lhs instanceof short[]) {
                appendShortArray((short[]) lhs, (short[]) rhs);
            } else if (lhs instanceof char[]) {
                appendCharArray((char[]) lhs, (char[]) rhs);
            } else if (lhs instanceof byte[]) {
                appendByteArray((byte[]) lhs, (byte[]) rhs);
            } else if (lhs instanceof double[]) {
                appendDoubleArray((double[]) lhs, (double[]) rhs);
            } else if (lhs instanceof float[]) {
                appendFloatArray((float[]) lhs, (float[]) rhs);
            } else if (lhs instanceof boolean[]) {
                appendBooleanArray((boolean[]) lhs, (boolean[]) rhs);
            } else {
                // Not an array of primitives
                appendObjectArray((Object[]) lhs, (Object[]) rhs, comparator);
            }
        } else {
            if (comparator == null) {
                // The raw compareTo value is stored as is, so after an object pair the result may
                // be any int, not just -1, 0 or 1. lhs must be Comparable here or the cast throws
                // ClassCastException.
                this.result = ((Comparable) lhs).compareTo(rhs);
            } else {
                // A supplied comparator takes precedence over the objects' own ordering.
                this.result = ((Comparator) comparator).compare(lhs, rhs);
            }
        }
        return this;
    }

    public CompareBuilder appendShort(final short lhs, final short rhs) {
        if (this.result != 0) {
            return this;
        }
        this.result =
                lhs < rhs ? -1 :
                        lhs > rhs ? 1 : 0;
        return this;
    }

    public CompareBuilder appendBoolean(final boolean lhs, final boolean rhs) {
        if (this.result != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        // false sorts before true: (false, true) gives -1 and (true, false) gives 1.
        if (!lhs) {
            this.result = -1;
        } else {
            this.result = 1;
        }
        return this;
    }

    // Arrays: null sorts first, then the shorter array, then element by element
    public CompareBuilder appendByteArray(final byte[] lhs, final byte[] rhs) {
        if (this.result != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.result = -1;
            return this;
        }
        if (rhs == null) {
            this.result = 1;
            return this;
        }
        // Length decides before contents. For example, [9] against [1, 2] gives -1 because the
        // shorter array sorts first, and 9 and 1 are never compared.
        if (lhs.length != rhs.length) {
            this.result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        // The loop stops as soon as an element pair differs. For example, [1, 5, 0] against [1, 7,
        // 9] sets -1 at index 1 and never reads index 2.
        for (int i = 0; i < lhs.length && this.result == 0; ++i) {
            appendByte(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder appendCharArray(final char[] lhs, final char[] rhs) {
        if (this.result != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.result = -1;
            return this;
        }
        if (rhs == null) {
            this.result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && this.result == 0; ++i) {
            appendChar(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder appendDoubleArray(final double[] lhs, final double[] rhs) {
        if (this.result != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.result = -1;
            return this;
        }
        if (rhs == null) {
            this.result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && this.result == 0; ++i) {
            appendDouble(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder appendFloatArray(final float[] lhs, final float[] rhs) {
        if (this.result != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.result = -1;
            return this;
        }
        if (rhs == null) {
            this.result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && this.result == 0; ++i) {
            appendFloat(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder appendIntArray(final int[] lhs, final int[] rhs) {
        if (this.result != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.result = -1;
            return this;
        }
        if (rhs == null) {
            this.result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && this.result == 0; ++i) {
            appendInt(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder appendLongArray(final long[] lhs, final long[] rhs) {
        if (this.result != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.result = -1;
            return this;
        }
        if (rhs == null) {
            this.result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && this.result == 0; ++i) {
            appendLong(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder appendObjectArray(final Object[] lhs, final Object[] rhs, final Comparator<?> comparator) {
        if (this.result != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.result = -1;
            return this;
        }
        if (rhs == null) {
            this.result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && this.result == 0; ++i) {
            // Each element goes back through appendObjectWith with the same comparator, so nested
            // arrays recurse and null elements sort first.
            appendObjectWith(lhs[i], rhs[i], comparator);
        }
        return this;
    }

    public CompareBuilder appendShortArray(final short[] lhs, final short[] rhs) {
        if (this.result != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.result = -1;
            return this;
        }
        if (rhs == null) {
            this.result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && this.result == 0; ++i) {
            appendShort(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareBuilder appendBooleanArray(final boolean[] lhs, final boolean[] rhs) {
        if (this.result != 0) {
            return this;
        }
        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            this.result = -1;
            return this;
        }
        if (rhs == null) {
            this.result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            this.result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && this.result == 0; ++i) {
            appendBoolean(lhs[i], rhs[i]);
        }
        return this;
    }

    /**
     * Negative when the left side sorts first, positive when the right side does. Zero when all
     * appended pairs were equal or nothing was appended.
     */
    public int getComparison() {
        return this.result;
    }
}
