/*
 * Immutable holder for a JWE header and its four Base64URL parts, the type JweEncrypter.encrypt
 * returns; each getter hands back the stored reference unchanged.
 */
package crypto.jwe;

import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.util.Base64URL;

public final class JweParts {

    private final JWEHeader header;
    private final Base64URL encryptedKey;
    private final Base64URL initVector;
    private final Base64URL cipherText;
    private final Base64URL authTag;

    public JweParts(JWEHeader header, Base64URL encryptedKey, Base64URL initVector, Base64URL cipherText, Base64URL authTag) {
        this.header = header;
        this.encryptedKey = encryptedKey;
        this.initVector = initVector;
        // Only the cipher text is required: header, encrypted key, initialization vector and tag
        // may each be null, while a null cipher text throws IllegalArgumentException and no
        // instance is created.
        if (cipherText == null) {
            throw new IllegalArgumentException("The cipher text must not be null");
        } else {
            this.cipherText = cipherText;
            this.authTag = authTag;
        }
    }

    public Base64URL getAuthTag() {
        return this.authTag;
    }

    public Base64URL getCipherText() {
        return this.cipherText;
    }

    public Base64URL getEncryptedKey() {
        return this.encryptedKey;
    }

    public JWEHeader getHeader() {
        return this.header;
    }

    public Base64URL getInitVector() {
        return this.initVector;
    }
}
