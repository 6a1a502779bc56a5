/*
 * Declares a single call that supplies an integer tag value.
 */
package calvitra

interface CalviTraProvider {

    fun getTag(): Int
}
