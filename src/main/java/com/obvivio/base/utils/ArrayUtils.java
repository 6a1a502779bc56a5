package com.obvivio.base.utils;

import androidx.annotation.NonNull;

import java.lang.reflect.Array;

public class ArrayUtils {

    /**
     * <p>Adds all the elements of the given arrays into a new array.</p>
     * <p>
     * <p>The new array contains all of the element of {@code array1} followed
     * by all of the elements {@code array2}. When an array is returned, it is always
     * a new array.</p>
     *
     * <pre>
     * ArrayUtils.concat(null, null)   = null
     * ArrayUtils.concat(null, {})     = []
     * ArrayUtils.concat({}, null)     = []
     * ArrayUtils.concat({null}, {null}) = [null, null]
     * ArrayUtils.concat({String.valueOf(true)}, {String.valueOf(false)} = ["true", "false"]
     * </pre>
     *
     * @param array1 the first array whose elements are added to the new array, may be {@code null}
     * @param array2 the second array whose elements are added to the new array, may be {@code null}
     * @param <T>    the component type of the array
     * @return The new array, {@code null} if both arrays are {@code null}.
     * The type of the new array is the type of the first array.
     * @throws IllegalArgumentException if the array types are incompatible
     */
    @SuppressWarnings("unchecked") // OK, because array is of type T
    public static <T> T[] concat(T[] array1, T... array2) {
        if (array1 == null) {
            return cloneArray(array2);
        } else if (array2 == null) {
            return cloneArray(array1);
        }
        // The result uses the first array's component type, so storing elements of array2 can fail
        // when its type is wider.
        Class<?> type1 = array1.getClass().getComponentType();
        T[] joinedArray = (T[]) Array.newInstance(type1, array1.length + array2.length);
        System.arraycopy(array1, 0, joinedArray, 0, array1.length);
        try {
            System.arraycopy(array2, 0, joinedArray, array1.length, array2.length);
        } catch (ArrayStoreException ase) {
            // Check if problem was due to incompatible types
            final Class<?> type2 = array2.getClass().getComponentType();
            // Only an incompatible component type becomes an IllegalArgumentException; an
            // element-level store failure between assignable types is rethrown unchanged.
            if (!type1.isAssignableFrom(type2)) {
                throw new IllegalArgumentException("Cannot store " + type2.getName() + " in an array of "
                        + type1.getName(), ase);
            }
            throw ase; // No, so rethrow original
        }
        return joinedArray;
    }

    /**
     * Joins with commas and no spaces, and with no trailing comma: {"a","b"} gives "a,b"; an empty
     * array gives "". Null elements appear as "null".
     */
    public static String join(@NonNull String[] strings) {
        final StringBuilder value = new StringBuilder();
        final int maxi = strings.length;
        for (int i = 0; i < maxi; i++) {
            value.append(strings[i]);
            if (i != maxi - 1)
                value.append(",");
        }
        return value.toString();
    }

    /**
     * <p>Clones an array returning a typecast result and handling
     * {@code null}.</p>
     * <p>
     * <p>This method returns {@code null} for a {@code null} input array.</p>
     *
     * @param array the array to clone, may be {@code null}
     * @param <T>   the component type of the array
     * @return the cloned array, {@code null} if {@code null} input
     */
    public static <T> T[] cloneArray(final T[] array) {
        if (array == null) {
            return null;
        }
        return array.clone();
    }
}
