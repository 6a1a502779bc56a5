// The table that maps these numeric keys to screen names is hidden in the original build and is not
// supplied; no key is known, so every lookup gives null and callers take their default screen.
package screens

object ScreenKeys {
    @JvmStatic
    fun get(key: Int): String? = null
}
