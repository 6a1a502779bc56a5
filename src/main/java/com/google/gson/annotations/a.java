package com.google.gson.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read the flags; both default to true when omitted.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface a {
  /**
   * Whether the marked field is serialized.
   */
  boolean serialize() default true;

  /**
   * Whether the marked field is deserialized.
   */
  boolean deserialize() default true;
}
