package app.di;

/**
 * The app-level provider contract that ObvivioApp holds as its tracker; NoOpProviderFactory hands
 * out the implementation. It declares no members: nothing calls any on it.
 */
public interface ProviderContract {
}
