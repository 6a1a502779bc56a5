/*
 * Empty abstract class, so subclasses inherit nothing beyond the members of Object.
 */
package com.google.common.primitives;

public abstract class a {}
