/*
 * Process-wide singleton, created on the first getInstance call through the holder class, that
 * keeps the most recently set RegistryCallback.
 */
package app.session;

public class Registry {
    private RegistryCallback delegate;

    private Registry() {
    }

    public static Registry getInstance() {
        return Holder.instance;
    }

    public void setDelegate(RegistryCallback delegate) {
        this.delegate = delegate;
    }

    private static class Holder {
        private static Registry instance = new Registry();
    }
}
