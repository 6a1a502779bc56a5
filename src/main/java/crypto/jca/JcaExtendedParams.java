package crypto.jca;

import java.security.Provider;
import java.security.SecureRandom;

/**
 * Extended JCA params class, covering the specific provider setting case for digest, MAC and cipher algorithms.
 */
public final class JcaExtendedParams extends JcaParams {

    private Provider digestProvider;
    private Provider cipherProvider;
    private Provider macProvider;

    /**
     * Default constructor.
     */
    public JcaExtendedParams() {
        // All providers null, so every getter falls back to getProvider(), which is also null.
        this(null, null, null, null, null);
    }

    /**
     * Creates a JcaExtendedParams object with the provided providers and secure random source.
     */
    public JcaExtendedParams(Provider genericProvider, Provider cipherProvider, Provider macProvider, Provider digestProvider, SecureRandom random) {
        // The generic provider is the fallback for any specific provider left null.
        super(genericProvider, random);

        this.cipherProvider = cipherProvider;
        this.macProvider = macProvider;
        this.digestProvider = digestProvider;
    }

    /**
     * Returns the MAC provider or the general Provider if no MAC provider has been set.
     */
    public Provider getMacProvider() {
        // Checked per call, so a later setProvider() still affects an unset MAC provider.
        if (macProvider != null) {
            return macProvider;
        }
        return getProvider();
    }

    /**
     * Returns the cipher provider or the general Provider if no cipher provider has been set.
     */
    public Provider getCipherProvider() {
        // A null cipher provider defers to the generic provider, which may itself be null.
        if (cipherProvider != null) {
            return cipherProvider;
        }
        return getProvider();
    }

    /**
     * Returns the digest provider or the general Provider if no digest provider has been set.
     */
    public Provider getDigestProvider() {
        // Same fallback rule as the MAC and cipher getters.
        if (digestProvider != null) {
            return digestProvider;
        }
        return getProvider();
    }
}
