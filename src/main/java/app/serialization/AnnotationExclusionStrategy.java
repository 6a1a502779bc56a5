/*
 * Gson exclusion strategy that skips any field carrying the Exclude annotation and never skips a
 * whole class.
 */
package app.serialization;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import annotations.Exclude;

/**
 * Annotation-based exclusion strategy for fields.
 */
public class AnnotationExclusionStrategy implements ExclusionStrategy {
    
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
    
    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        // Only the annotation's presence decides; its values are not read.
        return field.getAnnotation(Exclude.class) != null;
    }
}
