/*
 * Contract for a test on a field and method pair.
 */
package app.classloader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public interface FieldMethodFilter {

    boolean matches(Field field, Method method);
}
