/*
 * Empty interface that declares no methods or constants.
 */
package com.google.crypto.tink;

public interface s {
}
