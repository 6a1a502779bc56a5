package app.support

/**
 * Hooks for the HTTP inspector that CrashReporter.init receives beside the diagnostics reporter;
 * callers use none of its members, so NoOpCallbacks takes it as it is.
 */
interface ApplyAndPair
