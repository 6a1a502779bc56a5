package crypto.jca;

import java.security.Provider;
import java.security.SecureRandom;

/**
 * Generic Java Cryptography Architecture (JCA) param class, providing a hook for JCA based init params.
 * <p>This class holds the JCA Provider and the Source of Randomness if required.</p>

 */
public class JcaParams {

    private Provider provider;

    private SecureRandom random;

    /**
     * Default constructor.
     */
    public JcaParams() {
        // Both null: no fixed provider, and getRandom() creates a fresh source on demand.
        this(null, null);
    }

    /**
     * Creates a JcaParams object with the provided provider and random source set.
     */
    public JcaParams(Provider provider, SecureRandom random) {
        this.provider = provider;
        this.random = random;
    }

    /**
     * Returns the associated JCA Provider if set.
     */
    public Provider getProvider() {
        return provider;
    }

    /**
     * Returns the SecureRandom source if set, otherwise a new SecureRandom.
     */
    public SecureRandom getRandom() {
        // Without a stored source each call returns a new SecureRandom, so repeated calls do not
        // share one instance.
        if (random != null) {
            return random;
        }
        return new SecureRandom();
    }

    /**
     * Sets the provider to the passed in JCA Provider.
     */
    public void setProvider(Provider provider) {
        // Also changes the fallback for the MAC, cipher and digest getters of the subclass.
        this.provider = provider;
    }
}
