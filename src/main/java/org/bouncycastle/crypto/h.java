/*
 * Declares a public interface with no methods, so implementors need define nothing.
 */
package org.bouncycastle.crypto;

public interface h {
}
