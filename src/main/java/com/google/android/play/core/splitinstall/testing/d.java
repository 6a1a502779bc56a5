/*
 * Empty final class with no fields, constructors or methods.
 */
package com.google.android.play.core.splitinstall.testing;

public final class d {}
