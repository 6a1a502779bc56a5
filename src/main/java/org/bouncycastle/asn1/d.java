/*
 * Declares a public interface with no methods, so implementing it adds only the type.
 */
package org.bouncycastle.asn1;

public interface d {
}
