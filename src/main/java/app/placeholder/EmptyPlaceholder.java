/*
 * Empty class with no members; it only declares a type.
 */
package app.placeholder;

public class EmptyPlaceholder {
}
