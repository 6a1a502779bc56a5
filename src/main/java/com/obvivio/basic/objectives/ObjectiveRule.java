package com.obvivio.basic.objectives;

import java.util.Calendar;

/**
 * Base class for objective rules; each subclass returns a fixed id and decides achievement for one
 * date.
 */
public abstract class ObjectiveRule {
    public abstract int getId();

    /**
     * @param calendar date
     * @param configuration pass the configuration on which objective is to be validated
     * @return true if the task is achieved for date
     */
    public abstract boolean isAchieved(Calendar calendar, String configuration);
}
