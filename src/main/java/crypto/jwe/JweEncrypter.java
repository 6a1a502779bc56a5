/*
 * Declares encryption of clear bytes under a JWE header into a JweParts result.
 */
package crypto.jwe;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;

public interface JweEncrypter extends JweProvider {

    JweParts encrypt(JWEHeader header, byte[] clearText) throws JOSEException;
}
