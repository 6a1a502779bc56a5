/*
 * Empty final class with no fields, methods or constructors declared.
 */
package app.reserved;

public  final class ReservedMarkerG {}
