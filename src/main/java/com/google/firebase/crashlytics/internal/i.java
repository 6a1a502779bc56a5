/*
 * Empty final class with no fields, constructors or methods.
 */
package com.google.firebase.crashlytics.internal;

public final class i {
}
