/*
 * Declares decryption of a JWE from its header, encrypted key, initialization vector, cipher text
 * and authentication tag into clear bytes.
 */
package crypto.jwe;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.util.Base64URL;

public interface JweDecrypter extends JweProvider {

    byte[] decrypt(JWEHeader header, Base64URL encryptedKey, Base64URL initializationVector, Base64URL cipherText, Base64URL authTag) throws JOSEException;
}
