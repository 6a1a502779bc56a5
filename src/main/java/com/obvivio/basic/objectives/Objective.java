/*
 * Base for rules. Each subclass gives a numeric id and checks whether one day satisfies it.
 */
package com.obvivio.basic.objectives;

import java.util.Calendar;

public abstract class Objective {

    public abstract int getId();
    public abstract boolean isSatisfied(Calendar cal, String otherParams);

}
