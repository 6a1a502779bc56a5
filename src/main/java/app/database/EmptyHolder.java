/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package app.database;

public final class EmptyHolder {
}
