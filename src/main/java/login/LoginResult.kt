package login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import kotlin.jvm.JvmOverloads

/**
 * Contains the result of a successful login
 *
 * @property accessToken The Access Token for the logged in user
 */
data class LoginResult @JvmOverloads constructor(val accessToken: AccessToken,
  /**
   * Gets the authentication token for the user that is logged in. May be null.
   *
   * @return The AuthenticationToken object for the signed-in user.
   */
  val authenticationToken:AuthenticationToken?,
  /**
   * Returns the set of permissions the user recently granted to the app.
   *
   * @return the set of permissions recently granted
   */
  val recentlyGrantedPermissions:Set<String>,
  /**
   * Returns the set of permissions the user recently denied to the app.
   *
   * @return the set of permissions recently denied
   */
  val recentlyDeniedPermissions:Set<String>)
