package com.obvivio.returninguser.presentation;

/**
 * Feature flag for the returning-user flow.
 */
 public final class ReturningUserFlags {
    /**
     * Always returns true, so any branch for a disabled flow never runs.
     */
    public static boolean isReturningUserEnabled() {
        return true;
    }
}
