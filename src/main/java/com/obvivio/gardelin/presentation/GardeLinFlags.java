/*
 * isEnabled() returns true on every call; it reads no state or input.
 */
package com.obvivio.gardelin.presentation;

public final class GardeLinFlags {
    public static boolean isEnabled() {
        return true;
    }
}
