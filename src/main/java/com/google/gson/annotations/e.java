/*
 * Has the same shape as d in this package: a documented annotation for fields and types, kept at
 * runtime, with one required double element.
 */
package com.google.gson.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface e {
  /**
   * A version number.
   */
  double value();
}
