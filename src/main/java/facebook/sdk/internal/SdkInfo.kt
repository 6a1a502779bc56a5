/*
 * Holds a volatile SDK name. isUnitySdk is true only when that name starts with "Unity.", and
 * false when it is null.
 */
package facebook.sdk.internal

object SdkInfo {
    @Volatile
    private var sdkName: String? = null

    @JvmStatic
    fun getSdkName(): String? = sdkName

    fun isUnitySdk(): Boolean {
        return getSdkName()?.startsWith("Unity.") ?: false
    }
}
