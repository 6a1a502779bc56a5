/*
 * Empty interface that declares no methods, so it can serve only as a type.
 */
package com.google.common.base;

public interface k {
}
