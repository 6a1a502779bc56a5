/*
 * Declares the content encryption methods and JWE algorithms an implementation supports;
 * JweEncrypter and JweDecrypter inherit it, together with JcaContextHolder typed with
 * JcaExtendedParams.
 */
package crypto.jwe;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JWEAlgorithm;
import crypto.jca.JcaContextHolder;
import crypto.jca.JcaExtendedParams;

import java.util.Set;

/**
 * 提供者
 */
public interface JweProvider extends JcaContextHolder<JcaExtendedParams> {

    Set<EncryptionMethod> supportedEncryptionMethods();

    Set<JWEAlgorithm> supportedJWEAlgorithms();
}
