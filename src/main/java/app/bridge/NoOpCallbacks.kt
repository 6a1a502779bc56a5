/*
 * Implements ApplyAndPair with an empty body, so every member keeps its interface default.
 */
package app.bridge

import app.support.ApplyAndPair

class NoOpCallbacks : ApplyAndPair
