/*
 * Declares checking a JWS signature over the signed content bytes, guided by the header, with the
 * outcome returned as a boolean.
 */
package crypto.jwe;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.util.Base64URL;
import crypto.jca.JcaContextHolder;

/**
 * JWS签名验证器
 */
public interface JwsVerifier extends JcaContextHolder {

    boolean verify(JWSHeader header, byte[] signedContent, Base64URL signature) throws JOSEException;
}
