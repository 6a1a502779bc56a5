/*
 * Declares an empty abstract generic base class with one type parameter.
 */
package app.base;

public abstract class TypedBase<T> {
}
