/*
 * Annotation kept at runtime for types and fields, holding a required Class value and a nullSafe
 * flag that defaults to true.
 */
package com.google.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface b {
  Class<?> value();

  boolean nullSafe() default true;
}
