/*
 * Declares ViewInjector, a public interface with no members of its own.
 */
package audio.playback

public interface ViewInjector
