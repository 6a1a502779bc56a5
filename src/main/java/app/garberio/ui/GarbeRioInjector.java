package app.garberio.ui;

/**
 * Entry point that fills the injected fields of GarbeRioUserInfoFragment.
 */
public interface GarbeRioInjector {
    void inject(
            GarbeRioUserInfoFragment fragment);
}
