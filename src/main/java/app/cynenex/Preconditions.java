package app.cynenex;

/** Argument checks of the Play Core registries. */
final class Preconditions {

  private Preconditions() {}

  static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }
}
