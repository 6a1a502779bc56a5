package login

import java.util.Collections
import java.util.UUID

/**
 * This class is used to bundles together all the parameters needed to make a login request.
 *
 * @property permissions set of permissions which are being requested, always including "openid"
 *
 * @property nonce       the nonce used for ensuring freshness and security of last token
 *
 * @property codeVerifier the code verifier sent with the request
 *
 */
class LoginRequest @JvmOverloads constructor(permissions: Collection<String>?,
  val nonce:String =UUID.randomUUID().toString(),
  val codeVerifier: String = PkceUtils.generateCodeVerifier()
  ) {

  val permissions: Set<String>

  init {
    // Construction fails with IllegalArgumentException when the nonce is rejected by
    // NonceValidator or the code verifier by PkceUtils.
    require(
      !(!NonceValidator.isValidNonce(nonce) || !PkceUtils.isValidCodeVerifier(
        codeVerifier
      ))
    )
    // A null collection yields just "openid"; duplicates collapse and a caller-supplied "openid"
    // adds nothing.
    val newPermissions = if (permissions != null) HashSet(permissions) else HashSet()
    newPermissions.add("openid")
    this.permissions = Collections.unmodifiableSet(newPermissions)
  }

  companion object
}
