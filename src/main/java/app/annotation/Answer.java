/*
 * Runtime-retained annotation for methods, constructors and fields that carries one boolean flag,
 * true unless set otherwise.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface Answer {
    boolean value() default true;
}
