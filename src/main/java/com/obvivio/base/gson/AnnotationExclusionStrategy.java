/*
 * Makes Gson skip every field annotated with GsonExclude wherever this strategy is registered;
 * shouldSkipClass returns false, so no class is excluded as a whole.
 */
package com.obvivio.base.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.obvivio.base.gson.annotations.GsonExclude;

/**
 * Class used for registering the annotation exclusion strategy
 */

public class AnnotationExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getAnnotation(GsonExclude.class) != null);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
