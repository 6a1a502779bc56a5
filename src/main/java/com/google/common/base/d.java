/*
 * Empty abstract class that declares no members for subclasses to implement.
 */
package com.google.common.base;

public abstract class d {
}
