/*
 * Declares a subclass of Answer that adds no fields or methods of its own.
 */
package app.analytics4;

public class ClientErrorEvent extends Answer {

}
