/*
 * Mutable holder for one logged workout: a MET value, a duration in minutes, a set count and a
 * WorkoutDetails reference, exposed through plain getters and setters.
 */
package app.workout;

import com.obvivio.basic.models.WorkoutDetails;

public class WorkoutEntry {
    private double metValue;
    private int durationMinutes;
    private WorkoutDetails details;
    private int sets;

    public double getMetValue() {
        return this.metValue;
    }

    public int getDurationMinutes() {
        return this.durationMinutes;
    }

    public WorkoutDetails getDetails() {
        return this.details;
    }

    public int getSets() {
        return this.sets;
    }

    /**
     * Setters store values as given, with no range checks; fields that are never set stay 0.0, 0
     * or null.
     */
    public void setMetValue(double metValue) {
        this.metValue = metValue;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public void setDetails(WorkoutDetails details) {
        this.details = details;
    }

    public void setSets(int sets) {
        this.sets = sets;
    }
}
