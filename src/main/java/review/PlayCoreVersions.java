package review;

import logging.PlayCoreLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Holds version information for the PlayCore library.
 */
public final class PlayCoreVersions {

  /**
   * A shared mutable map; every caller of getVersions gets this same instance.
   */
  private static final Map versions;

  static {
    // The set and the logger made here are not kept, so these lines only run for their side
    // effects.
    new HashSet<>(Arrays.asList(new String[] {"native", "unity"}));
    versions = new HashMap<>();
    new PlayCoreLogger("PlayCoreVersion");
  }

  /**
   * Registers the Java version and returns the map of PlayCore library versions.
   *
   * @return Map with PlayCore library versions.
   */
  public static synchronized Map getVersions() {
    // Put runs on every call; it is idempotent because the same key and value are written each
    // time.
    Map versions = PlayCoreVersions.versions;
    versions.put("java", 20002);
    return versions;
  }
}
