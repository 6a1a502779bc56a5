/*
 * Public class in this package with no fields or methods.
 */
package app.classloader;

public class PackageMarker {

}
