/*
 * Declares a final class that has no fields or methods of its own.
 */
package com.obvivio.basic.fragments;

public final class EmptyGroupChatHolder {
}
