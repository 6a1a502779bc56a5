/*
 * Builds a debug string such as Foo[a=1, b=2] from a class, a list of values in matching order and
 * semicolon-separated field names.
 */
package com.obvivio.basic.utils;

public final class FieldsFormatter {
    public static String formatFields(Object[] fieldValues, Class clazz, String fieldNames) {
        String[] split;
        // An empty name string gives Foo[]; fieldValues needs at least one entry per name, or the
        // indexing below throws.
        if (fieldNames.length() == 0) {
            split = new String[0];
        } else {
            split = fieldNames.split(";");
        }

        StringBuilder sb = new StringBuilder();
        sb.append(clazz.getSimpleName());
        sb.append("[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(fieldValues[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
