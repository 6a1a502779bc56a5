/*
 * Empty final class with no fields, constructors or methods.
 */
package com.google.firebase.crashlytics.internal.common;

public final class g0 {
}
