/*
 * Declares an empty final class with no fields or methods.
 */
package com.obvivio.basic.whats_new;

public final class WhatsNewStub {
}
