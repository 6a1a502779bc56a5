package yogaplandomain

/**
 * Whether the yoga plan (ZenveTec) is switched on for this user.
 */
interface ZenveTecRepository {
    fun isZenveTecEnabled(): Boolean
}
