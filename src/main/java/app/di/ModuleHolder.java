/*
 * Empty final class that declares no fields or methods.
 */
package app.di;

public final class ModuleHolder {
}
