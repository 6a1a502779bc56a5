/*
 * Empty abstract class that declares no fields, constructors or methods.
 */
package com.google.common.util.concurrent;

public abstract class k {}
