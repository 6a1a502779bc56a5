/*
 * Builds ProviderContract instances through a builder with a private constructor; the result is a
 * private class whose only member is a field that points at itself.
 */
package app.di;

public final class NoOpProviderFactory {
  /**
   * Each call makes a new builder and a new instance, and nothing is cached.
   */
  public static ProviderContract create() {
    return new NoOpProviderFactory.NoOpBuilder().create();
  }

  public static final class NoOpBuilder {
    public ProviderContract create() {
      return new NoOpProviderFactory.NoOpImpl();
    }

    private NoOpBuilder() {
    }
  }

  private static final class NoOpImpl implements ProviderContract {
    private final NoOpProviderFactory.NoOpImpl self = this;

    NoOpImpl() {
    }
  }
}
