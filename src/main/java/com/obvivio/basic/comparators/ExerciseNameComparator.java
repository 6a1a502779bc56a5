/*
 * Orders exercise names by the length of their name text, shortest first, without looking at the
 * letters, so two different names of equal length compare equal.
 */
package com.obvivio.basic.comparators;

import com.obvivio.basic.models.ExerciseName;

import java.util.Comparator;

public class ExerciseNameComparator implements Comparator<ExerciseName> {

    @Override
    public int compare(ExerciseName exerciseName1, ExerciseName exerciseName2) {
        // A null entry, or an entry whose name is null, compares equal to any other entry.
        if (exerciseName1 == null || exerciseName2 == null || exerciseName1.getName() == null || exerciseName2.getName() == null) {
            return 0;
        }

        int exerciseNameLength1 = exerciseName1.getName().length();
        int exerciseNameLength2 = exerciseName2.getName().length();

        if (exerciseNameLength1 > exerciseNameLength2) {
            return 1;
        } else if (exerciseNameLength1 == exerciseNameLength2) {
            return 0;
        } else {
            return -1;
        }
    }
}
